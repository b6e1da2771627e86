/*
 * Decodes PID 59, absolute fuel rail pressure, into an integer handed to PressureCommand via
 * preparePressureValue. Constructors chain to the three-argument form, which joins mode and PID
 * without a space ("0159" live, "0259" freeze frame) and appends the suffix. The value limits span
 * the full two-byte range multiplied by ten.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Fuel Rail Pressure (absolute)
 * (units kPa with multiplier of 10)
 */
public class FuelRailAbsPressure extends PressureCommand {

    public static final int FUEL_RAIL_ABS_PRESSURE_CMD_ID = 410182330;
    public static final Pids pid = Pids.AbsFuelRailPress;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no suffix.
     */
    public FuelRailAbsPressure() {
        this(true);
    }

    public FuelRailAbsPressure(boolean supported) {
        this(supported, false, "");
    }

    public FuelRailAbsPressure(boolean supported, boolean freezeFrame, String suffix) {
        super((freezeFrame ? "02" : "01") + "59" + suffix, supported);

    }

    public FuelRailAbsPressure(final FuelRailAbsPressure other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected int preparePressureValue() {
        int baseComponent = buffer.get(2) * 256;
        // Each raw count is worth 10. For example, 0x01, 0x2C is 300, giving 3000, and the largest
        // reply 0xFF, 0xFF gives 655350, the getMaxValue bound.
        return (baseComponent + buffer.get(3)) * 10;
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.FUEL_RAIL_ABS_PRESSURE.getValue();
    }

    @Override
    public int getCmdId() {
        return FUEL_RAIL_ABS_PRESSURE_CMD_ID;
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        return 655350;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
