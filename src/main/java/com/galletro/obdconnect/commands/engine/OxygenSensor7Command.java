/*
 * Sends PID 1A and lets OxygenSensorCommand decode the voltage and trim bytes. This subclass fixes
 * only the request text, command id and Pids entry.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

public class OxygenSensor7Command extends OxygenSensorCommand {

    public static final int OXYGEN_SENSOR_7_CMD_ID=0x00000012;
    public static final Pids pid=Pids.OxySens7;

    public OxygenSensor7Command() {
        this(true);    }

    public OxygenSensor7Command(boolean supported) {
        this(supported, false,"");    }

    public OxygenSensor7Command(boolean supported, boolean isFreezeFrame, String srcTag) {

        // A tag is appended straight after the PID, so freeze frame with an empty tag yields "02
        // 1A".
        super("" + (isFreezeFrame ? "02" : "01") + " 1A"+srcTag, supported);
        }

    public OxygenSensor7Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }
    public int getCmdId(){ return OXYGEN_SENSOR_7_CMD_ID;}
    public Pids getPid(){return pid;}
}
