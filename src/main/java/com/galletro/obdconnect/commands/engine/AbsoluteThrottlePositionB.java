package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Has no calculation of its own; parsing, bounds and formatting all come from
 * PercentageObdCommand.
 */
public class AbsoluteThrottlePositionB  extends PercentageObdCommand{
    /** Constant <code>ABSOLUTE_THROTTLE_POSITION_B_CMD_ID=1109181240</code> */
    public static final int ABSOLUTE_THROTTLE_POSITION_B_CMD_ID = 1109181240;
     
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.ThrottlePosB;

    @Override
	public Pids getPid() {
		return pid;
	}
    
    /**
     * <p>
     * Constructor for AbsoluteThrottlePositionB.
     * </p>
     */
    public AbsoluteThrottlePositionB() {
        this(true);
    }
    
    public AbsoluteThrottlePositionB(boolean supported) {
        this(supported, false,"");
    }
    
    public AbsoluteThrottlePositionB(boolean supported, boolean isMode2, String suffix) {
        // Sends PID 47 under mode 01, or 02 when isMode2, followed directly by suffix.
        super((isMode2?"02":"01")+" 47"+suffix,supported);
    }
    

    /**
     * <p>
     * Constructor for AbsoluteThrottlePositionB.
     * </p>
     *
     * @param other a {@link AbsoluteThrottlePositionB} object.
     */
    public AbsoluteThrottlePositionB(AbsoluteThrottlePositionB other, boolean supported) {
        super(other,supported);
    }
    
	@Override
	public String getName() {
		return AvailableCommandNames.ABSOLUTE_THROTTLE_POSB.getValue();
	}

    @Override
    public int getCmdId() {
        return ABSOLUTE_THROTTLE_POSITION_B_CMD_ID;
    }
}
