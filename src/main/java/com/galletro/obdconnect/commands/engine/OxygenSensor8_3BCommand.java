/*
 * Builds the request for PID 3B and leaves parsing to OxygenSensor34_3BBaseCommand. This class
 * adds only its name, command id and Pids entry. The shorter constructors chain down to the
 * three-argument one with supported, live data and no tag.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class OxygenSensor8_3BCommand extends OxygenSensor34_3BBaseCommand {

    public static final int OXYGEN_SENSOR8_3BCMD_ID = 303252013;
    public static final Pids pid=Pids.OxySens2_8;

    /**
     * Defaults to supported, live data and no tag.
     */
    public OxygenSensor8_3BCommand() {
        this(true);
    }

    public OxygenSensor8_3BCommand(boolean supported) {
        this(supported, false, "");
    }

    public OxygenSensor8_3BCommand(boolean supported, boolean isFreezeFrame, String srcTag) {

        // The prefix is "01" for live data and "02" for freeze frame, and srcTag is appended
        // unspaced, so (true, false, "") yields "01 3B".
        super("" + (isFreezeFrame ? "02" : "01") + " 3B" + srcTag, supported);
    }

    public OxygenSensor8_3BCommand(OxygenSensor8_3BCommand other, boolean supported) {
        super(other, supported);
    }

    public String getName() {
        return AvailableCommandNames.OXYGEN_SENSOR8_3B.getValue();
    }
    public int getCmdId(){ return OXYGEN_SENSOR8_3BCMD_ID;}
    public Pids getPid(){return pid;}
}
