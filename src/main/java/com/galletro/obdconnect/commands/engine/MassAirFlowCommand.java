/*
 * Decodes the mass-air-flow reply into grams per second held as a float. performCalculations fills
 * that value, and the formatting and limit getters read it.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Mass air flow rate, PID 10: (A * 256 + B) / 100 g/s.
 */
public class MassAirFlowCommand extends ObdCommand {

    public static final int MAF_CMD_ID = 8;
    public static final Pids pid = Pids.MAF;

    private float maf = 0f;

    public MassAirFlowCommand() {
        this(true, false, "");
    }

    public MassAirFlowCommand(boolean supported, boolean freezeFrame, String suffix) {
        // The defaults give "01 10", and freezeFrame swaps the mode to "02" before the suffix.
        super((freezeFrame ? "02" : "01") + " 10" + suffix, supported);
    }

    @Override
    protected void performCalculations() {
        // The 100.0f divisor yields hundredths, so A = 0x04 and B = 0xD2 give 1234 / 100 = 12.34
        // g/s.
        maf = (buffer.get(2) * 256 + buffer.get(3)) / 100.0f;
    }

    public float getMAF() {
        return maf;
    }

    @Override
    public String getFormattedResult() {
        // Two decimals and no space, as in "12.34g/s".
        return String.format("%.2f%s", maf, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(maf);
    }

    @Override
    public String getResultUnit() {
        return "g/s";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.MAF.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return MAF_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

    @Override
    public Number getMaxValue() {
        // 65535 / 100
        return 655.35;
    }
}
