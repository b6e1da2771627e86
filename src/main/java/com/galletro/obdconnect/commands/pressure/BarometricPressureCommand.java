package com.galletro.obdconnect.commands.pressure;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Calculate barometric pressure. Command returns an integer number.
 * 
 */
public class BarometricPressureCommand extends PressureCommand {
	// Command id constant
	public static final int BAROMETRIC_PRESSURE_CMD_ID = 1110181315;
    public static final Pids pid = Pids.BarometricPressure;

    @Override
    public Pids getPid() {
        return pid;
    }

	public BarometricPressureCommand() {
        this(true);
	}

    public BarometricPressureCommand(boolean supported) {
        this(supported, false, "");
    }

	/**
	 * <p>Constructor for BarometricPressureCommand.</p>
	 *
	 * @param freezeFrame a boolean.
	 * @param suffix a {@link java.lang.String} object.
	 */
	public BarometricPressureCommand(final boolean supported, final boolean freezeFrame, final String suffix) {
		// The request is mode "01" for live data or "02" for freeze frame, then PID "33", with
		// suffix appended as given.
		super((freezeFrame ? "02" : "01") + " 33" + suffix, supported);
	}

    public BarometricPressureCommand(final PressureCommand other, boolean supported) {
        super(other, supported);
    }

	@Override
	public String getName() {
		return AvailableCommandNames.BAROMETRIC_PRESSURE.getValue();
	}

	/**
	 * For example, A=101 gives 101 kPa.
	 */
	@Override
	protected int preparePressureValue() {
		// The one byte A is the pressure in kPa - buffer
		// positions have 0 based indexing.
		return buffer.get(2);
	}

    @Override
    public String getResultUnit() {
        // Only the label changes with useImperialUnits. The value comes from preparePressureValue.
        return useImperialUnits ? "psi" : "kPa";
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        // The limits are fixed at 0 to 255 whatever the decoded value is.
        return 255;
    }

    @Override
    public int getCmdId() {
        return BAROMETRIC_PRESSURE_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

}
