package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 4
 */
public class OxygenSensor4Command extends OxygenSensorCommand {

    /**
     * Id 15 is the fourth in the 12 to 17 sensor sequence.
     */
    public static final int OXYGEN_SENSOR_4_CMD_ID = 15;
    public static final Pids pid = Pids.OxySens4;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor4Command#OxygenSensor4Command(boolean)
     */
    public OxygenSensor4Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor4Command#OxygenSensor4Command(boolean, boolean, String)
     */
    public OxygenSensor4Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor4Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 17, then the header suffix. With the defaults it is
        // "01 17".
        super(((readMode2) ? "02" : "01") + " 17" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor4Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR_4_CMD_ID;
    }
}
