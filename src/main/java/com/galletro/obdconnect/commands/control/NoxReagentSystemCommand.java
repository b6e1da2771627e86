/*
 * Requests PID 85 in mode 01 or 02 and turns one byte of the reply into a percentage held in
 * value. performCalculations must run on a filled buffer before the getters report anything but
 * the initial 0, and getFormattedResult, getCalculatedResult and getValue all read that one field.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Command_85
 * Units: %
 * OBD ID: 1403251149
 */
public class NoxReagentSystemCommand extends ObdCommand {

    public final static int NOX_REAGENT_CMD_ID = 1403251149;
    public static final Pids pid = Pids.NOxReagentSystem;

    private double value = 0f;

    public NoxReagentSystemCommand(final NoxReagentSystemCommand other, boolean supported) {
        super(other, supported);
    }

    public NoxReagentSystemCommand(boolean supported, boolean prefix02, String suffix) {
        // The default mode is "01", so the no-argument form, marked supported, sends "01 85".
        super((prefix02 ? "02" : "01") + " 85" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    public NoxReagentSystemCommand() {
        this(true);
    }


    public NoxReagentSystemCommand(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        // A reply shorter than twelve bytes leaves value unchanged, so the earlier reading, or 0,
        // is kept.
        if (buffer.size() < 12) return;

        // Only byte 7 is used, and the multiply and divide are integer, so the result is truncated
        // before it is stored as a double: 200 gives 20000 / 255 = 78.
        value = buffer.get(7) * 100 / 255;
    }

    @Override
    public String getFormattedResult() {
        // One decimal place followed by the percent sign, so 78 prints as 78.0%, with the decimal
        // separator of the default locale.
        return String.format("%.1f%s", value, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(value);
    }

    public double getValue() {
        return value;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.galletro.obdconnect.commands.ObdCommand#getResultUnit()
     */
    @Override
    public String getResultUnit() {
        return "%";
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        return 100;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.NOX_REAGENT_85.getValue();
    }

    @Override
    public boolean hasValueLimit() {
        return false;
    }

    @Override
    public int getCmdId() {
        return NOX_REAGENT_CMD_ID;
    }

}
