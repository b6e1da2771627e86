/*
 * Builds the request for PID 3A and leaves parsing to OxygenSensor34_3BBaseCommand. This class
 * adds only its name, command id and Pids entry. The shorter constructors chain down to the
 * three-argument one with supported, live data and no tag.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class OxygenSensor7_3ACommand extends OxygenSensor34_3BBaseCommand {

    public static final int OXYGEN_SENSOR7_3ACMD_ID = 303252008;
    public static final Pids pid=Pids.OxySens2_7;

    /**
     * Defaults to supported, live data and no tag.
     */
    public OxygenSensor7_3ACommand() {
        this(true);
    }

    public OxygenSensor7_3ACommand(boolean supported) {
        this(supported, false, "");
    }

    public OxygenSensor7_3ACommand(boolean supported, boolean isFreezeFrame, String srcTag) {

        // The prefix is "01" for live data and "02" for freeze frame, and srcTag is appended
        // unspaced, so (true, true, "") yields "02 3A".
        super("" + (isFreezeFrame ? "02" : "01") + " 3A" + srcTag, supported);
    }

    public OxygenSensor7_3ACommand(OxygenSensor7_3ACommand other, boolean supported) {
        super(other, supported);
    }

    public String getName() {
        return AvailableCommandNames.OXYGEN_SENSOR7_3A.getValue();
    }
    public int getCmdId(){ return OXYGEN_SENSOR7_3ACMD_ID;}
    public Pids getPid(){return pid;}
}
