/*
 * Base for one-byte percentage commands: run fills buffer, performCalculations scales the data
 * byte to 0-100, and the getters format that value with a "%" unit.
 */
package com.galletro.obdconnect.commands;

/**
 * A one-byte value scaled to 0-100 %: percentage = A * 100 / 255.
 */
public abstract class PercentageObdCommand extends ObdCommand {

    /**
     * Stays 0 until a reply has been decoded.
     */
    protected float percentage = 0f;

    public PercentageObdCommand(String command, boolean supported) {
        super(command, supported);
    }

    public PercentageObdCommand(PercentageObdCommand other, boolean supported) {
        super(other, supported);
    }

    /**
     * For example, the reply 41 04 80 gives 128 * 100 / 255 ≈ 50.196.
     */
    @Override
    protected void performCalculations() {
        // byte 2 is A, after the mode and PID echo
        percentage = (buffer.get(2) * 100.0f) / 255.0f;
    }

    @Override
    public String getFormattedResult() {
        // One decimal in the default locale, for example "50.2%".
        return String.format("%.1f%s", percentage, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        // Unrounded, for example "50.19608".
        return String.valueOf(percentage);
    }

    @Override
    public String getResultUnit() {
        return "%";
    }

    public float getPercentage() {
        return percentage;
    }
}
