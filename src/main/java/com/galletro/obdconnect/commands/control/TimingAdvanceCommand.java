package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * <p>
 * TimingAdvanceCommand class.
 * </p>
 * 
 */
public class TimingAdvanceCommand extends PercentageObdCommand {
    /**
     * The timing advance command id.
     */
    public static final int TIMING_ADVANCE_CMD_ID = 6;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.Timingadv;

    @Override
	public Pids getPid() {
		return pid;
	}
    
    /**
     * Default ctor.
     */
    public TimingAdvanceCommand() {
       // Defaults to supported, mode 01 and no sensor suffix.
       this(true);
    }
    
    public TimingAdvanceCommand(boolean supported) {
        this(supported, false,"");
     }

    /**
     * <p>
     * Constructor for TimingAdvanceCommand.
     * </p>
     * 
     * @param suffix
     *            a String appended to the command.
     */
    public TimingAdvanceCommand(boolean supported, boolean isMode2, String suffix) {
        // Builds "01 0E" or, when isMode2, "02 0E", with suffix appended directly after the PID.
        super((isMode2?"02":"01")+" 0E" + suffix, supported);
    }
    
    /**
     * <p>
     * Constructor for TimingAdvanceCommand.
     * </p>
     * 
     * @param other
     *            a {@link TimingAdvanceCommand} object.
     */
    public TimingAdvanceCommand(TimingAdvanceCommand other, boolean supported) {
        super(other,supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.TIMING_ADVANCE.getValue();
    }

	/**
	 * The reported bounds run from -64 to 63.5 instead of a percentage range.
	 */
	@Override
	public Number getMinValue() {
		return -64;
	}

	@Override
	public Number getMaxValue() {
		return 63.5;
	}

	@Override
	public int getCmdId() {
		return TIMING_ADVANCE_CMD_ID;
	}
}
