package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * This command is intended to get the current throttle pedal position
 *
 * @see RelativeThrottlePositionCommand
 */
public class ThrottlePositionCommand extends PercentageObdCommand {

    /**
     * Each command class carries its own numeric ID, returned by getCmdId.
     */
    public static final int THROTTLE_POSITION_CMD_ID = 9;
    public static final Pids pid = Pids.ThrottlePos;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data (mode 01) and no extra parameters.
     */
    public ThrottlePositionCommand() {
        this(true);
    }

    public ThrottlePositionCommand(boolean supported) {
        this(supported, false, "");
    }

    public ThrottlePositionCommand(boolean supported, boolean freezeFrame, String customParams) {
        // Request is the mode byte, a space, PID 11, then customParams unseparated, so the default
        // is "01 11".
        super(((freezeFrame ? "02" : "01") + " 11" + customParams), supported);
    }

    /**
     * Copy constructor; the supported flag can differ from the source command.
     */
    public ThrottlePositionCommand(final ThrottlePositionCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.THROTTLE_POS.getValue();
    }

    @Override
    public int getCmdId() {
        return THROTTLE_POSITION_CMD_ID;
    }
}
