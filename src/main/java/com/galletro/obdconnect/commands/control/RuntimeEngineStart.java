/*
 * Requests PID 1F in mode 01 or 02 and keeps the engine run time in seconds, taken from the last
 * two bytes of the reply. getCalculatedResult returns the raw seconds, while getFormattedResult
 * splits the same value into hours, minutes and seconds.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Shows runtime since engine start (sec).
 */
public class RuntimeEngineStart extends ObdCommand {

    public final static int TIME_ENGINE_START = 405251322;
    public final static Pids pid = Pids.EngineStartTime;
    private int value = 0;


    public RuntimeEngineStart(final RuntimeEngineStart other, boolean supported) {
        super(other, supported);
    }

    public RuntimeEngineStart(boolean supported, boolean prefix02, String suffix) {
        super((prefix02 ? "02" : "01") + " 1F" + suffix, supported);
    }

    @Override
    public Pids getPid() {
        return pid;
    }

    public RuntimeEngineStart() {
        // This is marked supported, with no suffix.
        this(true);
    }


    public RuntimeEngineStart(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        if (buffer.size() >= 2) {
            // A reply shorter than two bytes keeps the previous value. Otherwise the last two
            // bytes are read high byte first, so 0E 10 gives 3600.
            value = buffer.get(buffer.size() - 2) * 256 + buffer.get(buffer.size() - 1);
        }
    }

    @Override
    public String getFormattedResult() {
        // Hours are not wrapped at 24: 3725 seconds formats as 01:02:05, and 90000 formats as
        // 25:00:00.
        return String.format("%s:%s:%s",
                String.format("%02d", value / 3600),
                String.format("%02d", (value % 3600) / 60),
                String.format("%02d", (value % 60)));
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(value);
    }

    @Override
    public String getResultUnit() {
        return "sec";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.RUNTIME_ENGINE_START.getValue();
    }

    @Override
    public int getCmdId() {
        return TIME_ENGINE_START;
    }

}
