package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 1
 */
public class OxygenSensor1Command extends OxygenSensorCommand {

    /**
     * The sensor 1 to 6 commands use ids 12 to 17 in order, so a new sensor must not reuse one.
     */
    public static final int OXYGEN_SENSOR_1_CMD_ID = 12;
    public static final Pids pid = Pids.OxySens1;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor1Command#OxygenSensor1Command(boolean)
     */
    public OxygenSensor1Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor1Command#OxygenSensor1Command(boolean, boolean, String)
     */
    public OxygenSensor1Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor1Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 14, then the header suffix. With the defaults it is
        // "01 14".
        super(((readMode2) ? "02" : "01") + " 14" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor1Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR_1_CMD_ID;
    }
}
