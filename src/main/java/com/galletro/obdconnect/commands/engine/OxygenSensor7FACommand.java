/*
 * Requests PID 2A and lets OxygenSensorFueAirCommand decode the ratio and voltage byte pairs. This
 * subclass adds the request text, command id and Pids entry, and returns the same OXYGEN_SENSORFA
 * name as the other fuel-air sensors.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class OxygenSensor7FACommand extends OxygenSensorFueAirCommand {

    public static final int OXYGEN_SENSORFA_7_CMD_ID = 1009181845;
    public static final Pids pid = Pids.OxySens1_7;

    public OxygenSensor7FACommand() {
        this(true);
    }

    public OxygenSensor7FACommand(boolean supported) {
        this(supported, false, "");
    }

    public OxygenSensor7FACommand(boolean supported, boolean isFreezeFrame, String srcTag) {

        // "01" or "02" picks live or freeze-frame data, and the tag follows with no space, so
        // (true, false, "") gives "01 2A".
        super("" + (isFreezeFrame ? "02" : "01") + " 2A" + srcTag, supported);
    }

    public OxygenSensor7FACommand(OxygenSensor7FACommand other, boolean supported) {
        super(other, supported);
    }

    public String getName() {
        return AvailableCommandNames.OXYGEN_SENSORFA.getValue();
    }

    public int getCmdId() {
        return OXYGEN_SENSORFA_7_CMD_ID;
    }

    public Pids getPid() {
        return pid;
    }
}
