/*
 * Shared decoder for the secondary oxygen sensor trim commands. Each subclass supplies its PID
 * text, and this class turns reply bytes 2 and 3 into two percentages: A goes into the inherited
 * percentage field and B into percentageB.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.PercentageObdCommand;

/**
 * Abstract base class for secondary oxygen sensor trim classes.
 */
public abstract class TermSecOxygenSensorTrim extends PercentageObdCommand {
    protected float percentageB;

    public TermSecOxygenSensorTrim(final String command, boolean supported) {
        super(command, supported);
    }

    /**
     * Copy constructor.
     *
     * @param other Other instance.
     */
    public TermSecOxygenSensorTrim(final TermSecOxygenSensorTrim other, boolean supported) {
        super(other, supported);
    }

    @Override
    protected void performCalculations() {
        // The buffer must hold at least four entries. Each byte maps 0..255 to -100..99.2 with 128
        // as zero, so 160 gives 160 * 100 / 128 - 100 = 25.
        percentage = buffer.get(2) * 100.0f / 128.0f - 100;
        percentageB = buffer.get(3) * 100.0f / 128.0f - 100;
    }

    public float getPercentageA() {
        return percentage;
    }

    public float getPercentageB() {
        return percentageB;
    }
}
