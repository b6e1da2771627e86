package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 3 (PID 36)
 */
public class OxygenSensor3_36Command extends OxygenSensor34_3BBaseCommand {

    /**
     * Each 34 to 38 sensor has its own id and its own name.
     */
    public static final int OXYGEN_SENSOR3_36CMD_ID = 303251233;
    public static final Pids pid = Pids.OxySens2_3;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor3_36Command#OxygenSensor3_36Command(boolean)
     */
    public OxygenSensor3_36Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor3_36Command#OxygenSensor3_36Command(boolean, boolean, String)
     */
    public OxygenSensor3_36Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor3_36Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 36, then the header suffix. Volts and ratio come from
        // OxygenSensor34_3BBaseCommand.
        super(((readMode2) ? "02" : "01") + " 36" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor3_36Command(OxygenSensor3_36Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // The name is distinct from the other 34 to 38 sensors.
        return AvailableCommandNames.OXYGEN_SENSOR3_36.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR3_36CMD_ID;
    }
}
