package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Has no calculation of its own; parsing, bounds and formatting all come from
 * PercentageObdCommand.
 */
public class AcceleratorPedalPositionE extends PercentageObdCommand{
    /** Constant <code>ACCEL_PEDAL_POS_E_CMD_ID=1109181712</code> */
    public static final int ACCEL_PEDAL_POS_E_CMD_ID = 1109181712;

    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.AccPedalPosE;
    
    @Override
	public Pids getPid() {
		return pid;
	}

    /**
     * <p>
     * Constructor for AcceleratorPedalPositionE.
     * </p>
     */
    public AcceleratorPedalPositionE() {
        this(true);
    }
    
    public AcceleratorPedalPositionE(boolean supported) {
        this(supported, false,"");
    }
    
    public AcceleratorPedalPositionE(boolean supported, boolean isMode2, String suffix) {
        // Sends PID 4A under mode 01, or 02 when isMode2, followed directly by suffix.
        super((isMode2?"02":"01")+" 4A"+suffix,supported);
    }
    
    /**
     * <p>
     * Constructor for AcceleratorPedalPositionE.
     * </p>
     *
     * @param other a {@link AcceleratorPedalPositionF} object.
     */
    public AcceleratorPedalPositionE(AcceleratorPedalPositionF other, boolean supported) {
        super(other,supported);
    }
    
	@Override
	public String getName() {
		return AvailableCommandNames.ACCEL_PEDAL_POSE.getValue();
	}

    @Override
    public int getCmdId() {
        return ACCEL_PEDAL_POS_E_CMD_ID;
    }
}
