package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Fuel Rail Pressure (manifold vacuum)
 * Please note that in some car this kind of sensor is exist, in
 * some of cars they use absolute pressure value, and some of cars
 * don't have it.
 */
public class FuelRailManifolPressure extends PressureCommand {

    public static final int FUEL_RAIL_MANIFOLD_PRESSURE_CMD_ID = 1607181619;
    public static final Pids pid = Pids.FuelRailPress;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no suffix.
     */
    public FuelRailManifolPressure() {
        this(true);
    }

    public FuelRailManifolPressure(boolean supported) {
        this(supported, false, "");
    }

    public FuelRailManifolPressure(boolean supported, boolean freezeFrame, String suffix) {
        // The PID is preceded by a space here, giving "01 22" by default.
        super((freezeFrame ? "02" : "01") + " 22" + suffix, supported);

    }

    public FuelRailManifolPressure(final FuelRailManifolPressure other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected int preparePressureValue() {
        int baseComponent = buffer.get(2) * 256;
        // Scaled by 0.079 in floating point, then the cast truncates toward zero. Raw 1000 gives
        // 79, and raw 0xFFFF gives 5177.
        return (int) ((baseComponent + buffer.get(3)) * 0.079);
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.FUEL_RAIL_MANIFOLD_PRESSURE.getValue();
    }

    @Override
    public int getCmdId() {
        return FUEL_RAIL_MANIFOLD_PRESSURE_CMD_ID;
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        return 5178;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
