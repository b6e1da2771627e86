package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

public class ActualEngineTorque extends PercentageObdCommand {
	/**
	 * The Actual engine torque command id.
	 */
	public static final int ACTUAL_TORQUE_CMDID = 1209201814;

	/**
	 * The Pid corresponding to this command.
	 */
	public static final Pids pid = Pids.ActEngineTorque;

	@Override
	public Pids getPid() {
		return pid;
	}

	/**
	 * <p>
	 * Constructor for ActualEngineTorque.
	 * </p>
	 * 
	 * 
	 */
	public ActualEngineTorque() {
		this(true);
	}

	/**
	 * Default ctor.
	 * 
	 * @param supported
	 *            a boolean.
	 */
	public ActualEngineTorque(boolean supported) {
		this(supported, false,"");
	}
	
	public ActualEngineTorque(boolean supported, boolean isMode2, String suffix) {
        // Builds "01 62" or "02 62", with suffix appended directly.
        super((isMode2?"02":"01")+" 62" + suffix, supported);
    }

	/**
	 * <p>
	 * Constructor for ActualEngineTorque.
	 * </p>
	 * 
	 * @param other
	 *            a {@link ActualEngineTorque} object.
	 */
	public ActualEngineTorque(ActualEngineTorque other, boolean supported,boolean isMode2) {
		super(other, supported);
	}

	/** {@inheritDoc} */
	@Override
	protected void performCalculations() {
		// One byte at index 2 offset by 125. So 0 gives -125, 125 gives 0 and 250 gives 125,
		// matching the bounds. Bytes above 250 exceed getMaxValue, so 255 gives 130.
		percentage = (buffer.get(2) - 125);
	}

	@Override
	public String getName() {
		return AvailableCommandNames.ACTUAL_ENGINE_TORQUE.getValue();
	}

	@Override
	public Number getMinValue() {
		return -125;
	}

	@Override
	public Number getMaxValue() {
		return 125;
	}
	
    @Override
    public int getCmdId() {
        return ACTUAL_TORQUE_CMDID;
    }
    
    @Override
	public boolean hasValueLimit() {
		return true;
	}
}
