package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 2 (PID 35)
 */
public class OxygenSensor2_35Command extends OxygenSensor34_3BBaseCommand {

    /**
     * Each 34 to 38 sensor has its own id and its own name.
     */
    public static final int OXYGEN_SENSOR2_35CMD_ID = 303251221;
    public static final Pids pid = Pids.OxySens2_2;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor2_35Command#OxygenSensor2_35Command(boolean)
     */
    public OxygenSensor2_35Command() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor2_35Command#OxygenSensor2_35Command(boolean, boolean, String)
     */
    public OxygenSensor2_35Command(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor2_35Command(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 35, then the header suffix. Volts and ratio come from
        // OxygenSensor34_3BBaseCommand.
        super(((readMode2) ? "02" : "01") + " 35" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor2_35Command(OxygenSensor2_35Command other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // The name is distinct from the other 34 to 38 sensors.
        return AvailableCommandNames.OXYGEN_SENSOR2_35.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSOR2_35CMD_ID;
    }
}
