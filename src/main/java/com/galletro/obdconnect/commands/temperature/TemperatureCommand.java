/*
 * Base for temperatures. performCalculations stores A minus 40 in degrees Celsius, and the getters
 * derive Fahrenheit from that value on each call. Subclasses change the decoding by overriding
 * performCalculations.
 */
package com.galletro.obdconnect.commands.temperature;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SystemOfUnits;

/**
 * A temperature in degrees Celsius (Fahrenheit when imperial). By default it is A - 40.
 */
public abstract class TemperatureCommand extends ObdCommand implements SystemOfUnits {

    protected float temperature = 0.0f;

    public TemperatureCommand(String command, boolean supported) {
        super(command, supported);
    }

    public TemperatureCommand(TemperatureCommand other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected void performCalculations() {
        // The offset maps one byte onto -40 to 215 degrees, so A = 0x5A (90) gives 50 C.
        temperature = buffer.get(2) - 40;
    }

    public float getTemperature() {
        return temperature;
    }

    /**
     * Degrees Fahrenheit.
     */
    @Override
    public float getImperialUnit() {
        // 50 C gives 50 * 1.8 + 32 = 122 F.
        return temperature * 1.8f + 32;
    }

    @Override
    public String getFormattedResult() {
        return useImperialUnits ? String.format("%.1f%s", getImperialUnit(), getResultUnit())
                : String.format("%.0f%s", temperature, getResultUnit());
    }

    /** A reading kept in Celsius, in the unit of getResultUnit. */
    protected String inUnit(int celsius) {
        // Applies the same unit choice to a separate Celsius reading, so 50 gives "122.0" when
        // imperial and "50" otherwise.
        return useImperialUnits ? String.format("%.1f", celsius * 1.8f + 32) : String.valueOf(celsius);
    }

    @Override
    public String getCalculatedResult() {
        return useImperialUnits ? String.valueOf(getImperialUnit()) : String.valueOf(temperature);
    }

    @Override
    public String getResultUnit() {
        return useImperialUnits ? "F" : "C";
    }
}
