package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Has no calculation of its own; parsing, bounds and formatting all come from
 * PercentageObdCommand.
 */
public class AcceleratorPedalPositionF extends PercentageObdCommand{
    /** Constant <code>ACCEL_PEDAL_POS_F_CMD_ID=1109181714</code> */
    public static final int ACCEL_PEDAL_POS_F_CMD_ID = 1109181714;

    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.AccPedalPosF;
   
    @Override
	public Pids getPid() {
		return pid;
	}

    /**
     * <p>
     * Constructor for AcceleratorPedalPositionF.
     * </p>
     */
    public AcceleratorPedalPositionF() {
        this(true);
    }
    
    public AcceleratorPedalPositionF(boolean supported) {
        this(supported, false,"");
    }
    
    public AcceleratorPedalPositionF(boolean supported, boolean isMode2, String suffix) {
        // Sends PID 4B under mode 01, or 02 when isMode2, followed directly by suffix.
        super((isMode2?"02":"01")+" 4B"+suffix,supported);
    }

    /**
     * <p>
     * Constructor for AcceleratorPedalPositionF.
     * </p>
     *
     * @param other a {@link AcceleratorPedalPositionF} object.
     */
    public AcceleratorPedalPositionF(AcceleratorPedalPositionF other, boolean supported) {
        super(other,supported);
    }
    
	@Override
	public String getName() {
		return AvailableCommandNames.ACCEL_PEDAL_POSF.getValue();
	}

    @Override
    public int getCmdId() {
        return ACCEL_PEDAL_POS_F_CMD_ID;
    }
}
