/*
 * Builds the request for PID 39 and leaves parsing to OxygenSensor34_3BBaseCommand. This class
 * adds only its name, command id and Pids entry. The shorter constructors chain down to the
 * three-argument one with supported, live data and an empty tag.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class OxygenSensor6_39Command extends OxygenSensor34_3BBaseCommand {

    public static final int OXYGEN_SENSOR6_39CMD_ID = 303252006;
    public static final Pids pid=Pids.OxySens2_6;

    /**
     * Defaults to supported, live data and an empty tag.
     */
    public OxygenSensor6_39Command() {
        this(true);
    }

    public OxygenSensor6_39Command(boolean supported) {
        this(supported, false, "");
    }

    public OxygenSensor6_39Command(boolean supported, boolean isFreezeFrame, String srcTag) {

        // The prefix is "01" for live data and "02" for freeze frame, and srcTag is appended with
        // no separator, so (true, false, "") yields "01 39".
        super("" + (isFreezeFrame ? "02" : "01") + " 39" + srcTag, supported);
    }

    public OxygenSensor6_39Command(OxygenSensor6_39Command other, boolean supported) {
        super(other, supported);
    }

    public String getName() {
        return AvailableCommandNames.OXYGEN_SENSOR6_39.getValue();
    }
    public int getCmdId(){ return OXYGEN_SENSOR6_39CMD_ID;}
    public Pids getPid(){return pid;}
}
