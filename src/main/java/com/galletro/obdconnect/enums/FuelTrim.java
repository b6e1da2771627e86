/*
 * Ties each of the four fuel-trim readings to its PID number, a label and the matching Pids
 * constant, and turns the PID into the request text sent to the adapter.
 */
package com.galletro.obdconnect.enums;

/**
 * The four fuel trims, PIDs 06 to 09.
 */
public enum FuelTrim
{
    SHORT_TERM_BANK_1(0x06, "Short Term Fuel Trim Bank 1", Pids.FuelBank1Short),
    LONG_TERM_BANK_1(0x07, "Long Term Fuel Trim Bank 1", Pids.FuelBank1Long),
    SHORT_TERM_BANK_2(0x08, "Short Term Fuel Trim Bank 2", Pids.FuelBank2Short),
    LONG_TERM_BANK_2(0x09, "Long Term Fuel Trim Bank 2", Pids.FuelBank2Long);

    private final int value;
    private final String bank;
    private final Pids pid;

    FuelTrim(int value, String bank, Pids pid)
    {
        this.value = value;
        this.bank = bank;
        this.pid = pid;
    }

    public int getValue()
    {
        return value;
    }

    public String getBank()
    {
        return bank;
    }

    public Pids getPid()
    {
        return pid;
    }

    /**
     * Mode 01, or 02 for a freeze frame, and the PID: "01 06".
     */
    public String buildObdCommand(boolean freezeFrame)
    {
        // %02X pads to two upper-case hex digits, so LONG_TERM_BANK_2 with freezeFrame true gives
        // "02 09".
        return (freezeFrame ? "02 " : "01 ") + String.format("%02X", value);
    }
}
