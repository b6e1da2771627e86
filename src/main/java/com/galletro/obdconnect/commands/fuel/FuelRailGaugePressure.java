/*
 * Decodes PID 23, fuel rail gauge pressure, into an integer handed to PressureCommand through
 * preparePressureValue, using the same formula as FuelRailAbsPressure. Constructors chain into the
 * three-argument form, which builds "0123", or "0223" for freeze frame, with the suffix appended.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Fuel Rail Gauge Pressure
 */
public class FuelRailGaugePressure extends PressureCommand {

    public static final int FUEL_RAIL_GAUGE_PRESSURE_CMD_ID = 1607181724;
    public static final Pids pid = Pids.FuelRailGauge;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no suffix.
     */
    public FuelRailGaugePressure() {
        this(true);
    }

    public FuelRailGaugePressure(boolean supported) {
        this(supported, false, "");
    }

    public FuelRailGaugePressure(boolean supported, boolean freezeFrame, String suffix) {
        super((freezeFrame ? "02" : "01") + "23" + suffix, supported);

    }

    public FuelRailGaugePressure(final FuelRailGaugePressure other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected int preparePressureValue() {
        int baseComponent = buffer.get(2) * 256;
        // The two-byte count is multiplied by 10. For example, 0x00, 0x64 is 100, giving 1000, and
        // 0xFF, 0xFF gives 655350, matching getMaxValue.
        return (baseComponent + buffer.get(3)) * 10;
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.FUEL_RAIL_PRESSURE.getValue();
    }

    @Override
    public int getCmdId() {
        return FUEL_RAIL_GAUGE_PRESSURE_CMD_ID;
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
