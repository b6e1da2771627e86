package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 6
 */
public class OxygenSensor6Command extends OxygenSensorCommand {

    /**
     * Id 17 is the last in the 12 to 17 sensor sequence.
     */
    public static final int OXYGEN_SENSOR_6_CMD_ID = 17;
    public static final Pids pid = Pids.OxySens6;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor6Command#OxygenSensor6Command(boolean)
     */
    public OxygenSensor6Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor6Command#OxygenSensor6Command(boolean, boolean, String)
     */
    public OxygenSensor6Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor6Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 19, then the header suffix. With the defaults it is
        // "01 19".
        super(((readMode2) ? "02" : "01") + " 19" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor6Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR_6_CMD_ID;
    }
}
