package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 2
 */
public class OxygenSensor2Command extends OxygenSensorCommand {

    /**
     * Id 13 follows sensor 1's 12 in the 12 to 17 sequence.
     */
    public static final int OXYGEN_SENSOR_2_CMD_ID = 13;
    public static final Pids pid = Pids.OxySens2;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor2Command#OxygenSensor2Command(boolean)
     */
    public OxygenSensor2Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor2Command#OxygenSensor2Command(boolean, boolean, String)
     */
    public OxygenSensor2Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor2Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 15, then the header suffix. With the defaults it is
        // "01 15".
        super(((readMode2) ? "02" : "01") + " 15" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor2Command(OxygenSensor2Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR_2_CMD_ID;
    }
}
