/*
 * Decodes PID 32, evaporative vapor pressure sent as a signed 16-bit word, divides it by 4 and
 * feeds it to PressureCommand via preparePressureValue. The file also overrides the imperial path
 * itself. getImperialUnit converts the inherited pressure field with this class's own Pa-to-psi
 * factor rather than the parent's conversion.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Obtain actual Vapor Pressure
 */
public class EvapSystemVaporPressure32 extends PressureCommand {

    public static final int ABS_EVAP_VAPOR_PRESSURE_32_CMD_ID = 406251745;
    public static final Pids pid = Pids.AbsEvapVaporPressure2;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no suffix.
     */
    public EvapSystemVaporPressure32() {
        this(true);
    }

    public EvapSystemVaporPressure32(boolean supported) {
        this(supported, false, "");
    }

    public EvapSystemVaporPressure32(boolean supported, boolean freezeFrame, String suffix) {
        // Mode and PID are joined without a space, giving "0132" for live data and "0232" for
        // freeze frame.
        super((freezeFrame ? "02" : "01") + "32" + suffix, supported);
    }

    public EvapSystemVaporPressure32(final EvapSystemVaporPressure32 other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected int preparePressureValue() {
        // A signed 16-bit value, so 0xFF, 0x00 gives -256 / 4 = -64.
        int baseComponent = buffer.get(2).byteValue() * 256;
        // byteValue() sign-extends only A, and B is added as its unsigned value. For example,
        // 0x01, 0x90 gives (256 + 144) / 4 = 100 Pa, and 0x80, 0x00 gives −32768 / 4 = −8192, the
        // lower limit. Division truncates toward zero.
        return (baseComponent + buffer.get(3)) / 4;
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.ABS_EVAP_VAPOR_PRESSURE2.getValue();
    }

    @Override
    public int getCmdId() {
        return ABS_EVAP_VAPOR_PRESSURE_32_CMD_ID;
    }

    @Override
    public Number getMinValue() {
        return -8192;
    }

    @Override
    public Number getMaxValue() {
        return 8192;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

    @Override
    public float getImperialUnit() {
        return calculateImperialUnit(pressure);
    }

    @Override
    public String getResultUnit() {
        return useImperialUnits ? "psi" : "Pa";
    }

    @Override
    public float calculateImperialUnit(float value) {
        // The factor is psi per pascal, so 1000 Pa becomes about 0.145 psi.
        return value * 0.00014503773F;
    }
}
