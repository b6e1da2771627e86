/*
 * Computes the air/fuel ratio from the commanded equivalence ratio and keeps it as a float.
 * getAirFuelRatio widens the same value to double, and the formatted result adds the ":1" suffix.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Air/fuel ratio from the commanded equivalence ratio, PID 44: (A * 256 + B) / 32768 times the
 * stoichiometric 14.7.
 */
public class AirFuelRatioCommand extends ObdCommand {

    public static final int AIR_FUEL_RATIO_CMD_ID = 250718133;
    public static final Pids pid = Pids.FuelAirRatio;

    private float afr = 0f;

    public AirFuelRatioCommand() {
        this(true, false, "");
    }

    public AirFuelRatioCommand(boolean supported, boolean freezeFrame, String suffix) {
        super((freezeFrame ? "02" : "01") + " 44" + suffix, supported);
    }

    @Override
    protected void performCalculations() {
        // 32768 stands for an equivalence ratio of 1.0, so A = 0x80 and B = 0x00 give 1.0 * 14.7 =
        // 14.7. A = 0x40 and B = 0x00 give 0.5 * 14.7 = 7.35.
        afr = (buffer.get(2) * 256 + buffer.get(3)) / 32768f * 14.7f;
    }

    /**
     * Widening keeps only float precision, so the double carries float rounding digits rather than
     * an exact decimal.
     */
    public double getAirFuelRatio() {
        return afr;
    }

    @Override
    public String getFormattedResult() {
        // The stoichiometric case prints as "14.70:1".
        return String.format("%.2f%s", afr, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(afr);
    }

    @Override
    public String getResultUnit() {
        return ":1";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.AIR_FUEL_RATIO.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return AIR_FUEL_RATIO_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

    @Override
    public Number getMaxValue() {
        // just under 2 * 14.7
        return 29.4;
    }
}
