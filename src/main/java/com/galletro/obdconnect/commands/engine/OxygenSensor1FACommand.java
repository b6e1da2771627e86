package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * The air fuel too, current and voltage for OXY 1 (PID 24)
 */
public class OxygenSensor1FACommand extends OxygenSensorFueAirCommand {

    /**
     * The FA sensor ids run 1009181839 to 1009181844 for sensors 1 to 6.
     */
    public static final int OXYGEN_SENSORFA_1_CMD_ID = 1009181839;
    public static final Pids pid = Pids.OxySens1_1;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * @see OxygenSensor1FACommand#OxygenSensor1FACommand(boolean)
     */
    public OxygenSensor1FACommand() {
        // The no-argument form marks the command supported.
        this(true);
    }

    /**
     * @see OxygenSensor1FACommand#OxygenSensor1FACommand(boolean, boolean, String)
     */
    public OxygenSensor1FACommand(final boolean supported) {
        this(supported, false, "");
    }

    /**
     * @param supported        whether the car supports the command
     * @param readMode2        use mode 02 instead of mode 01
     * @param queryHeader      suffix appended to the command
     */
    public OxygenSensor1FACommand(final boolean supported, boolean readMode2, String queryHeader) {
        // The request is mode, a space, PID 24, then the header suffix. With the defaults it is
        // "01 24".
        super(((readMode2) ? "02" : "01") + " 24" + queryHeader, supported);
    }

    /**
     * A copy constructor.
     *
     * @param other            command to copy
     * @param supported        whether the car supports the command
     */
    public OxygenSensor1FACommand(OxygenSensor1FACommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName() {
        // Every FA sensor returns the same name, so only getCmdId and getPid tell them apart.
        return AvailableCommandNames.OXYGEN_SENSORFA.getValue();
    }

    @Override
    public int getCmdId() {
        return OXYGEN_SENSORFA_1_CMD_ID;
    }
}
