package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 4 (PID 37)
 */
public class OxygenSensor4_37Command extends OxygenSensor34_3BBaseCommand {

    /**
     * Each 34 to 38 sensor has its own id and its own name.
     */
    public static final int OXYGEN_SENSOR4_37CMD_ID = 303252002;
    public static final Pids pid = Pids.OxySens2_4;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor4_37Command#OxygenSensor4_37Command(boolean)
     */
    public OxygenSensor4_37Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor4_37Command#OxygenSensor4_37Command(boolean, boolean, String)
     */
    public OxygenSensor4_37Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor4_37Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 37, then the header suffix. Volts and ratio come from
        // OxygenSensor34_3BBaseCommand.
        super(((readMode2) ? "02" : "01") + " 37" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor4_37Command(OxygenSensor4_37Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // The name is distinct from the other 34 to 38 sensors.
        return AvailableCommandNames.OXYGEN_SENSOR4_37.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR4_37CMD_ID;
    }
}
