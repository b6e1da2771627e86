package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Has no calculation of its own; parsing, bounds and formatting all come from
 * PercentageObdCommand.
 */
public class AcceleratorPedalPositionD extends PercentageObdCommand{
    /** Constant <code>ACCEL_PEDAL_POS_D_CMD_ID=1109181710</code> */
    public static final int ACCEL_PEDAL_POS_D_CMD_ID = 1109181710;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.AccPedalPosD;

    @Override
	public Pids getPid() {
		return pid;
	}
    
    /**
     * <p>
     * Constructor for AcceleratorPedalPositionD.
     * </p>
     */
    public AcceleratorPedalPositionD() {
        this(true);
    }
    
    public AcceleratorPedalPositionD(boolean supported) {
        this(supported, false,"");
    }
    
    public AcceleratorPedalPositionD(boolean supported, boolean isMode2, String suffix) {
        // Sends PID 49 under mode 01, or 02 when isMode2, followed directly by suffix.
        super((isMode2?"02":"01")+" 49"+suffix,supported);
    }
    
    /**
     * <p>
     * Constructor for AcceleratorPedalPositionD.
     * </p>
     *
     * @param other a {@link AcceleratorPedalPositionF} object.
     */
    public AcceleratorPedalPositionD(AcceleratorPedalPositionF other, boolean supported) {
        super(other, supported);
    }
    
	@Override
	public String getName() {
		return AvailableCommandNames.ACCEL_PEDAL_POSD.getValue();
	}

    @Override
    public int getCmdId() {
        return ACCEL_PEDAL_POS_D_CMD_ID;
    }
}
