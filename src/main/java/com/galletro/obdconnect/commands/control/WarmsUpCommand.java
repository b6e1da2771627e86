/*
 * Stores the one-byte count of warm-ups since trouble codes were cleared and returns it as plain
 * text. With no unit, the formatted and calculated results are the same string.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Warm-ups since codes cleared, PID 30: A.
 */
public class WarmsUpCommand extends ObdCommand {

    public static final int WARMS_UP_CMD_ID = 1607181455;
    public static final Pids pid = Pids.WarmUpsClear;

    private int warmUps = 0;

    public WarmsUpCommand(boolean supported) {
        super("01 30", supported);
    }

    @Override
    protected void performCalculations() {
        // A ranges from 0 to 255, so 0x0A gives 10 warm-ups; the value stays 0 until a reply is
        // parsed.
        warmUps = buffer.get(2);
    }

    @Override
    public String getFormattedResult() {
        return String.valueOf(warmUps);
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(warmUps);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.WARM_UP.getValue();
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    @Override
    public int getCmdId() {
        return WARMS_UP_CMD_ID;
    }
}
