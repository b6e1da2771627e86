/*
 * Requests PID 4E in mode 01 or 02 and keeps the minutes since trouble codes were cleared, taken
 * from the last two bytes of the reply. getCalculatedResult gives the raw minutes, and
 * getFormattedResult splits them into days, hours and minutes.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Time Since Trouble Codes Cleared (min)
 * Units: min
 * OBD ID: 503251156
 */
public class TimeCodeCleared extends ObdCommand {

    public final static int TIME_TRCODES_CLEARED = 503251156;
    public final static Pids pid = Pids.ClearCodeTime;
    private int value = 0;


    public TimeCodeCleared(final TimeCodeCleared other, boolean supported) {
        super(other, supported);
    }

    public TimeCodeCleared(boolean supported, boolean prefix02, String suffix) {
        super((prefix02 ? "02" : "01") + " 4E" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }


    @Override
    protected void performCalculations() {
        if (buffer.size() >= 2) {
            // A reply shorter than two bytes keeps the previous value. Otherwise the last two
            // bytes are read high byte first, so 05 A0 gives 1440.
            value = buffer.get(buffer.size() - 2) * 256 + buffer.get(buffer.size() - 1);
        }
    }

    @Override
    public String getFormattedResult() {
        // Days are not capped, and hours and minutes are padded to two digits, so 1500 minutes
        // prints as "1 day(s)  01 hours 00 mins".
        return String.format("%s day(s)  %s hours %s mins",
                String.format("%d", value / (60 * 24)),
                String.format("%02d", (value % (1440)) / 60),
                String.format("%02d", (value % 60)));
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(value);
    }

    @Override
    public String getResultUnit() {
        return "min";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.TIME_SINCE_TC_CLEARED.getValue();
    }

    @Override
    public int getCmdId() {
        return TIME_TRCODES_CLEARED;
    }

}
