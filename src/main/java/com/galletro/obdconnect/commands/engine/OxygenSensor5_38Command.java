package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 5 (PID 38)
 */
public class OxygenSensor5_38Command extends OxygenSensor34_3BBaseCommand {

    /**
     * Each 34 to 38 sensor has its own id and its own name.
     */
    public static final int OXYGEN_SENSOR5_38CMD_ID = 303252005;
    public static final Pids pid = Pids.OxySens2_5;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor5_38Command#OxygenSensor5_38Command(boolean)
     */
    public OxygenSensor5_38Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor5_38Command#OxygenSensor5_38Command(boolean, boolean, String)
     */
    public OxygenSensor5_38Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor5_38Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 38, then the header suffix. Volts and ratio come from
        // OxygenSensor34_3BBaseCommand.
        super(((readMode2) ? "02" : "01") + " 38" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor5_38Command(OxygenSensor5_38Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // The name is distinct from the other 34 to 38 sensors.
        return AvailableCommandNames.OXYGEN_SENSOR5_38.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR5_38CMD_ID;
    }
}
