/*
 * Decodes PID 54, evaporative system vapor pressure, as an offset 16-bit value passed to
 * PressureCommand through preparePressureValue. Constructors chain into the three-argument form,
 * which builds "0154", or "0254" for freeze frame, with the suffix appended. The unit label and
 * the imperial conversion are overridden so results read in Pa or psi.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Evap system Vapor Pressure.
 *
 * Value= ((A*256)+B)-32767
 */
public class EvapSystemVaporPressure extends PressureCommand {

    public static final int EVAP_VAPOR_PRESSURE_CMD_ID = 410182315;
    public static final Pids pid = Pids.EvapVaporPressure;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no suffix.
     */
    public EvapSystemVaporPressure() {
        this(true);
    }

    public EvapSystemVaporPressure(boolean supported) {
        this(supported, false, "");
    }

    public EvapSystemVaporPressure(boolean supported, boolean freezeFrame, String suffix) {
        super(((freezeFrame ? "02" : "01") + "54" + suffix), supported);

    }

    public EvapSystemVaporPressure(final EvapSystemVaporPressure other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected int preparePressureValue() {
        int baseComponent = buffer.get(2) * 256;
        // Subtracting 32767 centres the raw word near zero. For example, 0x80, 0x00 gives 32768 −
        // 32767 = 1, while 0x00, 0x00 gives the −32767 floor and 0xFF, 0xFF gives the 32768
        // ceiling reported by the limits below.
        return (baseComponent + buffer.get(3)) - 32767;
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.EVAP_VAPOR_PRESSURE.getValue();
    }

    @Override
    public int getCmdId() {
        return EVAP_VAPOR_PRESSURE_CMD_ID;
    }

    @Override
    public float calculateImperialUnit(float value) {
        // Takes the parent's imperial conversion and divides it by 1000 before it is reported
        // against the psi label.
        return super.calculateImperialUnit(value) / 1000;
    }

    @Override
    public String getResultUnit() {
        return useImperialUnits ? "psi" : "Pa";
    }

    @Override
    public Number getMinValue() {
        return -32767;
    }

    @Override
    public Number getMaxValue() {
        return 32768;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
