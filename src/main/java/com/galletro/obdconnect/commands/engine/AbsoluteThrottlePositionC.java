package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Has no calculation of its own; parsing, bounds and formatting all come from
 * PercentageObdCommand.
 */
public class AbsoluteThrottlePositionC extends PercentageObdCommand{
    /** Constant <code>ABSOLUTE_THROTTLE_POSITION_C_CMD_ID=1109181243</code> */
    public static final int ABSOLUTE_THROTTLE_POSITION_C_CMD_ID = 1109181243;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.ThrottlePosC;

    @Override
	public Pids getPid() {
		return pid;
	}
    
    /**
     * <p>
     * Constructor for AbsoluteThrottlePositionC.
     * </p>
     */
    public AbsoluteThrottlePositionC() {
        this(true);
    }
    
    public AbsoluteThrottlePositionC(boolean supported) {
        this(supported, false,"");
    }
    
    public AbsoluteThrottlePositionC(boolean supported, boolean isMode2, String suffix) {
        // Sends PID 48 under mode 01, or 02 when isMode2, followed directly by suffix.
        super((isMode2?"02":"01")+" 48"+suffix,supported);
    }

    /**
     * <p>
     * Constructor for AbsoluteThrottlePositionC.
     * </p>
     *
     * @param other a {@link AbsoluteThrottlePositionC} object.
     */
    public AbsoluteThrottlePositionC(AbsoluteThrottlePositionC other, boolean supported) {
        super(other,supported);
    }

	@Override
	public String getName() {
		return AvailableCommandNames.ABSOLUTE_THROTTLE_POSC.getValue();
	}

    @Override
    public int getCmdId() {
        return ABSOLUTE_THROTTLE_POSITION_C_CMD_ID;
    }
}
