package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 6 (PID 29)
 */
public class OxygenSensor6FACommand extends OxygenSensorFueAirCommand {

    /**
     * This id is the last in the 1009181839 to 1009181844 FA sequence.
     */
    public static final int OXYGEN_SENSORFA_6_CMD_ID = 1009181844;
    public static final Pids pid = Pids.OxySens1_6;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor6FACommand#OxygenSensor6FACommand(boolean)
     */
    public OxygenSensor6FACommand() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor6FACommand#OxygenSensor6FACommand(boolean, boolean, String)
     */
    public OxygenSensor6FACommand(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor6FACommand(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 29, then the header suffix. With the defaults it is
        // "01 29".
        super(((readMode2) ? "02" : "01") + " 29" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor6FACommand(OxygenSensor6FACommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // The name is shared by all FA sensors, so use getCmdId to tell this one apart.
        return AvailableCommandNames.OXYGEN_SENSORFA.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSORFA_6_CMD_ID;
    }
}
