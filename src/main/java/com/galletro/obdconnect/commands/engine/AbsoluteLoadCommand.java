package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * <p>
 * AbsoluteLoadCommand class.
 * </p>
 * 
 */
public class AbsoluteLoadCommand extends PercentageObdCommand {
    /**
     * The Absolute Load Value command id.
     */
    public static final int ABSOLUTE_LOAD_CMD_ID = 250718113;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.AbsoluteLoadVal;
    
    @Override
	public Pids getPid() {
		return pid;
	}

    /**
     * <p>
     * Constructor for AbsoluteLoadCommand.
     * </p>
     *
     * 
     */
    public AbsoluteLoadCommand() {
        this(true);
    }

    /**
     * Default ctor.
     *
     * @param supported a boolean.
     */
    public AbsoluteLoadCommand(boolean supported) {
        this(supported, false,"");
    }
    
    public AbsoluteLoadCommand(boolean supported, boolean isMode2, String suffix) {
        // Builds "01 43" or "02 43", with suffix appended directly.
        super((isMode2?"02":"01")+" 43" + suffix, supported);
    }

    /**
     * <p>
     * Constructor for AbsoluteLoadCommand.
     * </p>
     *
     * @param other a {@link AbsoluteLoadCommand} object.
     */
    public AbsoluteLoadCommand(AbsoluteLoadCommand other, boolean supported) {
        super(other,supported);
    }
    
    
    /** {@inheritDoc} */
    @Override
    protected void performCalculations() {
        // A*256+B scaled by 100/255 in integer arithmetic, so the fraction is dropped. For
        // example, 0x01 0x00 is 256, giving 25600/255 = 100. 0xFF 0xFF gives the 25700 maximum.
        percentage = (buffer.get(2) * 256 + buffer.get(3)) * 100/255;
    }
    
    /**
     * <p>getRatio.</p>
     *
     * @return a double.
     */
    public double getRatio(){
        // Returns the percentage itself on the 0..25700 scale, not a 0..1 fraction.
        return percentage;
    }

	@Override
	public String getName() {
        return AvailableCommandNames.ABS_LOAD.getValue();
	}

	@Override
	public Number getMinValue() {
		return 0;
	}

	@Override
	public Number getMaxValue() {
		return 25700;
	}

    @Override
    public int getCmdId() {
        return ABSOLUTE_LOAD_CMD_ID;
    }
}
