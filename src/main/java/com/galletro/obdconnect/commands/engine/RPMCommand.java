/*
 * Requests PID 0C and converts the two-byte reply into whole rpm. rpm stays -1 until
 * performCalculations runs, so getRPM returns -1 and the formatted text reads "-1RPM" before a
 * reply has been parsed.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Engine RPM
 */
public class RPMCommand extends ObdCommand {

    public static final int RPM_COMMAND_ID = 1;

    public static final Pids pid = Pids.EngineRPM;
    private int rpm = -1;

    public RPMCommand(RPMCommand other, boolean supported) {
        super(other, supported);
    }

    public RPMCommand(boolean supported, boolean isDataFreeze, String suffx) {

        // The prefix is "01" for live data and "02" for freeze frame, followed by suffx with no
        // space, so (true, false, "") gives "01 0C".
        super("" + (isDataFreeze ? "02" : "01") + " 0C"+suffx, supported);
    }


    public Pids getPid() {
        return pid;
    }

    public RPMCommand() {

        this(true);
    }

    public RPMCommand(boolean supported) {

        this(supported,false,"");
    }

    @Override
    protected void performCalculations() {

        // Standard formula
        // The value is in quarter rpm, and integer division drops the remainder: 0x1A 0xF8 gives
        // 6904 / 4 = 1726 RPM.
        rpm = (buffer.get(2).intValue() * 256 + buffer.get(3).intValue()) / 4;
    }


    @Override
    public String getFormattedResult() {

        // There is no space between the number and the unit, giving "1726RPM".
        return String.format("%d%s", rpm, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {

        return String.valueOf(rpm);
    }

    @Override
    public String getResultUnit() {

        return "RPM";
    }

    @Override
    public String getName() {

        return AvailableCommandNames.ENGINE_RPM.getValue();
    }

    /**
     * Unlike the oxygen sensor commands, this reports its 0 to 16384 bounds as active limits.
     */
    public boolean hasValueLimit() {
        return true;
    }

    public int getRPM() {

        return rpm;
    }

    @Override
    public Number getMinValue() {

        return 0;
    }

    @Override
    public Number getMaxValue() {

        // Two bytes of 0xFF give 65535 / 4 = 16383 after integer division, just below this bound.
        return 16384;
    }

    @Override
    public int getCmdId() {
        return RPM_COMMAND_ID;
    }
}
