/*
 * Decodes the control-module voltage into volts held as a float. performCalculations fills voltage
 * from buffer and every getter reads that one field; there is no imperial form.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Control module voltage, PID 42: (A * 256 + B) / 1000 V.
 */
public class ModuleVoltageCommand extends ObdCommand {

    public static final int MODULE_VOLTAGE_CMD_ID = 100718;
    public static final Pids pid = Pids.CtrlModVlt;

    private float voltage = 0f;

    public ModuleVoltageCommand() {
        this(true, false, "");
    }

    public ModuleVoltageCommand(boolean supported, boolean freezeFrame, String suffix) {
        // The defaults give "01 42", and freezeFrame switches the mode to "02" before the suffix
        // is appended.
        super((freezeFrame ? "02" : "01") + " 42" + suffix, supported);
    }

    @Override
    protected void performCalculations() {
        // Dividing by 1000f keeps the fraction, so A = 0x31 and B = 0x2E give 12590 / 1000 = 12.59
        // V, where integer division would leave 12.
        voltage = (buffer.get(2) * 256 + buffer.get(3)) / 1000f;
    }

    public float getVoltage() {
        return voltage;
    }

    @Override
    public String getFormattedResult() {
        // Rounds to two decimals with no space, as in "12.59V"; String.format uses the default
        // locale's decimal separator.
        return String.format("%.2f%s", voltage, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(voltage);
    }

    @Override
    public String getResultUnit() {
        return "V";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.CONTROL_MODULE_VOLTAGE.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return MODULE_VOLTAGE_CMD_ID;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }

    @Override
    public Number getMaxValue() {
        // 65535 / 1000
        return 65.535;
    }
}
