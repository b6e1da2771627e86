/*
 * Base for pressure commands. performCalculations stores the result of preparePressureValue in
 * pressure, in kPa, and the getters convert it to psi on demand. A subclass whose PID packs the
 * value differently overrides preparePressureValue and keeps the rest.
 */
package com.galletro.obdconnect.commands.pressure;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SystemOfUnits;

/**
 * A pressure in kPa (psi when imperial). By default it is the one byte A.
 */
public abstract class PressureCommand extends ObdCommand implements SystemOfUnits {

    protected int pressure = 0;

    public PressureCommand(String command, boolean supported) {
        super(command, supported);
    }

    public PressureCommand(PressureCommand other, boolean supported) {
        super(other, supported);
    }

    /**
     * @return the pressure decoded from buffer
     */
    protected int preparePressureValue() {
        return buffer.get(2);
    }

    @Override
    protected void performCalculations() {
        // Routing through preparePressureValue lets subclasses change only the decoding, while
        // pressure stays the one field every getter reads.
        pressure = preparePressureValue();
    }

    /**
     * kPa to psi.
     */
    public float calculateImperialUnit(float value) {
        // 100 kPa gives about 14.5 psi; being public, it also converts values other than the
        // stored pressure with the same factor.
        return value * 0.145037738f;
    }

    @Override
    public float getImperialUnit() {
        return calculateImperialUnit(pressure);
    }

    public float getMetricUnit() {
        return pressure;
    }

    @Override
    public String getFormattedResult() {
        // Metric prints the integer, as in "100kPa", and imperial prints one decimal, as in
        // "14.5psi".
        return useImperialUnits ? String.format("%.1f%s", getImperialUnit(), getResultUnit())
                : String.format("%d%s", pressure, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return useImperialUnits ? String.valueOf(getImperialUnit()) : String.valueOf(pressure);
    }

    @Override
    public String getResultUnit() {
        return useImperialUnits ? "psi" : "kPa";
    }
}
