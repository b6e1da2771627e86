package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 3
 */
public class OxygenSensor3Command extends OxygenSensorCommand {

    /**
     * Id 14 is the third in the 12 to 17 sensor sequence.
     */
    public static final int OXYGEN_SENSOR_3_CMD_ID = 14;
    public static final Pids pid = Pids.OxySens3;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor3Command#OxygenSensor3Command(boolean)
     */
    public OxygenSensor3Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor3Command#OxygenSensor3Command(boolean, boolean, String)
     */
    public OxygenSensor3Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor3Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 16, then the header suffix. With the defaults it is
        // "01 16".
        super(((readMode2) ? "02" : "01") + " 16" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor3Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR_3_CMD_ID;
    }
}
