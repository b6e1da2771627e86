/*
 * Requests PID 8D, absolute throttle position G, as a percentage through PercentageObdCommand,
 * which handles the reply parsing. Constructors funnel into the three-argument form, and the other
 * members only supply the PID, display name and command ID.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Absolute throttle position G [0-100%]
 */
public class ThrottlePositionGCommand extends PercentageObdCommand {

    public static final int THROTTLE_POS_G_CMD_ID = 1403251316;
    public static final Pids pid = Pids.Throttle_PosG;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no extra parameters.
     */
    public ThrottlePositionGCommand() {
        this(true);
    }

    public ThrottlePositionGCommand(boolean supported) {
        this(supported, false, "");
    }

    public ThrottlePositionGCommand(boolean supported, boolean freezeFrame, String customParams) {
        // The defaults produce "01 8D", and freeze-frame requests use "02 8D". customParams is
        // concatenated directly after the PID, so any separating space must be part of it.
        super(((freezeFrame ? "02" : "01") + " 8D" + customParams), supported);
    }

    /**
     * Copy constructor; the supported flag is set independently of the source.
     */
    public ThrottlePositionGCommand(final ThrottlePositionGCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.THROTTLE_POSITION_G_8D.getValue();
    }

    @Override
    public int getCmdId() {
        return THROTTLE_POS_G_CMD_ID;
    }
}
