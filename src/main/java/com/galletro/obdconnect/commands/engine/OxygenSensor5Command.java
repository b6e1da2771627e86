package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 5
 */
public class OxygenSensor5Command extends OxygenSensorCommand {

    /**
     * Id 16 is the fifth in the 12 to 17 sensor sequence.
     */
    public static final int OXYGEN_SENSOR_5_CMD_ID = 16;
    public static final Pids pid = Pids.OxySens5;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor5Command#OxygenSensor5Command(boolean)
     */
    public OxygenSensor5Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor5Command#OxygenSensor5Command(boolean, boolean, String)
     */
    public OxygenSensor5Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor5Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 18, then the header suffix. With the defaults it is
        // "01 18".
        super(((readMode2) ? "02" : "01") + " 18" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor5Command(OxygenSensor1Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR_5_CMD_ID;
    }
}
