/*
 * Decodes PID 53, absolute evaporative system vapor pressure, into an integer that PressureCommand
 * takes through preparePressureValue. Constructors chain into the three-argument form, which
 * builds the request. The remaining overrides give the PID, name, ID and value limits.
 */
package com.galletro.obdconnect.commands.fuel;

import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Absolute Evap system Vapor Pressure.
 * value= ((A*256)+B)/200
 */
public class AbsoluteEvapVaporPressure extends PressureCommand {

    public static final int ABS_EVAP_VAPOR_PRESSURE_CMD_ID = 508181325;
    public static final Pids pid = Pids.AbsEvapVaporPressure;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Defaults to supported, live data and no suffix.
     */
    public AbsoluteEvapVaporPressure() {
        this(true);
    }

    public AbsoluteEvapVaporPressure(boolean supported) {
        this(supported, false, "");
    }

    public AbsoluteEvapVaporPressure(boolean supported, boolean freezeFrame, String suffix) {
        // Mode and PID are joined with no space, so the default request is "0153" and freeze frame
        // gives "0253". The suffix follows directly.
        super((freezeFrame ? "02" : "01") + "53" + suffix, supported);

    }

    public AbsoluteEvapVaporPressure(final AbsoluteEvapVaporPressure other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected int preparePressureValue() {
        int a = buffer.get(2);
        int b = buffer.get(3);
        // Integer division truncates the result. For example, A = 0x10 and B = 0x00 give 4096 /
        // 200 = 20, and the .48 is dropped.
        return ((a * 256) + b) / 200;
    }

    @Override
    public String getName()  {
        return AvailableCommandNames.ABS_EVAP_VAPOR_PRESSURE.getValue();
    }

    @Override
    public int getCmdId() {
        return ABS_EVAP_VAPOR_PRESSURE_CMD_ID;
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        return 327675;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
