/*
 * Sends PID 1B and lets OxygenSensorCommand decode the voltage and trim bytes. This subclass fixes
 * only the request text, command id and Pids entry.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

public class OxygenSensor8Command extends OxygenSensorCommand {

    public static final int OXYGEN_SENSOR_8_CMD_ID=0x00000013;
    public static final Pids pid=Pids.OxySens8;

    public OxygenSensor8Command() {
        this(true);    }

    public OxygenSensor8Command(boolean supported) {
        this(supported, false,"");    }

    public OxygenSensor8Command(boolean supported, boolean isFreezeFrame, String srcTag) {

        // A tag is appended straight after the PID, so live data with an empty tag yields "01 1B".
        super("" + (isFreezeFrame ? "02" : "01") + " 1B"+srcTag, supported);
    }

    public OxygenSensor8Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }
    public int getCmdId(){ return OXYGEN_SENSOR_8_CMD_ID;}
    public Pids getPid(){return pid;}
}
