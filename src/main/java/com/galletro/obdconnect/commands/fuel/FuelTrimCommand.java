/*
 * Reads one fuel trim value for the bank and term chosen by a FuelTrim value, which also builds
 * the request string that the suffix is appended to. performCalculations turns the first data byte
 * into a signed percentage stored in the inherited percentage field, and getValue and
 * getFormattedResult read that field back, so a reply must be processed before either is called.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.enums.FuelTrim;
import com.galletro.obdconnect.enums.Pids;

/**
 * Calculate fuel trim data.
 * 
 */
public class FuelTrimCommand extends PercentageObdCommand {
	// Command id constants
	public static final int FUEL_TRIM_SHORTB1_CMD_ID = 1408181636;
	public static final int FUEL_TRIM_LONGB1_CMD_ID = 1408181637;
	public static final int FUEL_TRIM_SHORTB2_CMD_ID = 1408181639;
	public static final int FUEL_TRIM_LONGB2_CMD_ID = 1408181638;
    private static final Pids pid_shortb1 = Pids.FuelBank1Short;
    private static final Pids pid_shortb2 = Pids.FuelBank2Short;
    private static final Pids pid_longb1 = Pids.FuelBank1Long;
    private static final Pids pid_longb2 = Pids.FuelBank2Long;
    private final FuelTrim bank;

    @Override
    public Pids getPid() {
        return bank.getPid();
    }

	public FuelTrimCommand(final FuelTrim aFuelTrim) {
        this(aFuelTrim, true);
	}

    public FuelTrimCommand(final FuelTrim aFuelTrim, boolean supported) {
        this(aFuelTrim, supported, false, "");
    }


	public FuelTrimCommand(final FuelTrim aFuelTrim,
                           final boolean supported, final boolean freezeFrame,
                           final String suffix) {
		super(aFuelTrim.buildObdCommand(freezeFrame) + suffix, supported);
		bank = aFuelTrim;
	}

	public FuelTrimCommand(final boolean supported) {
		this(FuelTrim.SHORT_TERM_BANK_1, supported, false, "");
	}

	@Override
	protected void performCalculations() {
        // Only data byte A, at buffer index 2, is used; each reply overwrites the previous
        // percentage.
        percentage = prepareTempValue(buffer.get(2));
	}

	public final float getValue() {
		return percentage;
	}

	public final String getBank() {
		return bank.getBank();
	}

	@Override
	public String getName() {
		return bank.getBank();
	}

	@Override
	public int getCmdId() {
		// Maps the FuelTrim value to this command's id; any value outside 6 to 9 falls through and
		// gives 0.
		switch (bank.getValue()) {
			case 6:
				return FUEL_TRIM_SHORTB1_CMD_ID;
			case 7:
				return FUEL_TRIM_LONGB1_CMD_ID;
			case 8:
				return FUEL_TRIM_SHORTB2_CMD_ID;
			case 9:
				return FUEL_TRIM_LONGB2_CMD_ID;
		}
		return 0;
	}

	@Override
	public String getFormattedResult() {
		return String.format("%.1f", getPercentage());
	}

    @Override
    public Number getMinValue() {
        return -100;
    }

    @Override
    public Number getMaxValue() {
        return 100;
    }

	private float prepareTempValue(final int temp) {
		// Centres the raw byte on 128: 128 gives 0, 0 gives -100 and 255 gives 127 * 100 / 128 =
		// 99.2, so results stay within the -100 to 100 limits.
		return (temp - 128) * 100.0f / 128.0f;
	}

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
