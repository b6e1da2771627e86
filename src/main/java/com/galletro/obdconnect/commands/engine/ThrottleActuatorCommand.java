/*
 * Builds the OBD request for PID 4C, the commanded throttle actuator, on top of
 * PercentageObdCommand, which parses the reply and holds the percentage. Every constructor chains
 * down to the three-argument form. That form picks mode 02 for freeze frame or 01 for live data
 * and appends customParams. The remaining overrides supply the PID, display name, numeric ID and a
 * fixed 0–100 value range.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Commanded throttle actuator [0-100%]
 */
public class ThrottleActuatorCommand extends PercentageObdCommand {

    public static final int COMAMNDED_THROTTLE_ACTUATOR_CMD_ID = 508181303;
    public static final Pids pid = Pids.CommThrottleAct;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no extra request parameters.
     */
    public ThrottleActuatorCommand() {
        this(true);
    }

    public ThrottleActuatorCommand(boolean supported) {
        this(supported, false, "");
    }

    public ThrottleActuatorCommand(boolean supported, boolean freezeFrame, String customParams) {
        // With the defaults this yields "01 4C", and freezeFrame true gives "02 4C". customParams
        // is appended verbatim with no separator, so any space it needs must be part of the
        // string.
        super(((freezeFrame ? "02" : "01") + " 4C" + customParams), supported);

    }

    public ThrottleActuatorCommand(final ThrottleActuatorCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.THROTTLE_ACTUATOR.getValue();
    }

    @Override
    public int getCmdId() {
        return COMAMNDED_THROTTLE_ACTUATOR_CMD_ID;
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        return 100;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
