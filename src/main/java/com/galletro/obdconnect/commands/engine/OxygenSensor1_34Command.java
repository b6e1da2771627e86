package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 1 (PID 34)
 */
public class OxygenSensor1_34Command extends OxygenSensor34_3BBaseCommand {

    /**
     * Each 34 to 38 sensor has its own id and its own name.
     */
    public static final int OXYGEN_SENSOR1_34CMD_ID = 303251152;
    public static final Pids pid = Pids.OxySens2_1;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor1_34Command#OxygenSensor1_34Command(boolean)
     */
    public OxygenSensor1_34Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor1_34Command#OxygenSensor1_34Command(boolean, boolean, String)
     */
    public OxygenSensor1_34Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor1_34Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 34, then the header suffix. Volts and ratio come from
        // OxygenSensor34_3BBaseCommand.
        super(((readMode2) ? "02" : "01") + " 34" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor1_34Command(OxygenSensor1_34Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // Unlike the FA commands, each 34 to 38 sensor returns a distinct name.
        return AvailableCommandNames.OXYGEN_SENSOR1_34.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR1_34CMD_ID;
    }
}
