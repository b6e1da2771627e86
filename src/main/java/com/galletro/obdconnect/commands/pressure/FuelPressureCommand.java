package com.galletro.obdconnect.commands.pressure;

import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Calculate fuel pressure. The manufactures should deliver result in kilopascal
 * at a resolution of 3 kilopascal. Command returns an integer number.
 */

public class FuelPressureCommand extends PressureCommand {
	public static final int FUEL_PRESSURE_ID = 0x05;
    public static final Pids pid = Pids.FuelPressure;

    @Override
    public Pids getPid() {
        return pid;
    }

	public FuelPressureCommand() {
        this(true);
	}

    public FuelPressureCommand(boolean supported) {
        this(supported, false, "");
    }

	/**
	 * <p>Constructor for FuelPressureCommand.</p>
	 *
	 * @param freezeFrame a boolean.
	 * @param suffix a {@link java.lang.String} object.
	 */
	public FuelPressureCommand(final boolean supported, final boolean freezeFrame, final String suffix) {
		// The request is mode "01" for live data or "02" for freeze frame, then PID "0A", with
		// suffix appended as given.
		super((freezeFrame ? "02" : "01") + " 0A" + suffix, supported);
	}

    public FuelPressureCommand(final FuelPressureCommand other, boolean supported) {
        super(other, supported);
    }

	/** {@inheritDoc} */
	@Override
	protected final int preparePressureValue() {
		// Each count of byte A is 3 kPa, so A=10 gives 30 kPa and A=255 gives 765 kPa.
		return buffer.get(2) * 3;
	}

	@Override
	public String getName() {
		return AvailableCommandNames.FUEL_PRESSURE.getValue();
	}

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        // This is 255 * 3, the largest value preparePressureValue can return from one byte.
        return 765;
    }

    @Override
    public int getCmdId() {
        // This id is 0x05, a small constant unlike the large ids of the other commands.
        return FUEL_PRESSURE_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
