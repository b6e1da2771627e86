/*
 * Requests PID 74 and decodes one reply into two turbocharger speeds plus a support flag for each.
 * performCalculations fills the four private fields from buffer. Until it has run they stay 0 and
 * false, so the getters and getFormattedResult reflect a reply only after that step. getCmdId
 * exposes the A identifier and getCmdIds returns both A and B, so one request backs two readings.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * Double turbocharger RPM command
 *
 * Please check that your car really support it! Real usage is only for
 * vehicles supporting 74th pid.
 */
public class TurbochargerRPMCommand extends ObdCommand {

    public static final int TURBOCHARGER_A_RPM_COMMAND_ID = 290725151;
    public static final int TURBOCHARGER_B_RPM_COMMAND_ID = 290725152;
    public static final Pids pid = Pids.TubochargerRPM;

    @Override
    public Pids getPid() {
        return pid;
    }

    /**
     * Hold the last decoded speeds in RPM. Only performCalculations overwrites them.
     */
    private int turbochargerA = 0;
    private int turbochargerB = 0;

    private boolean turboA_enabled;
    private boolean turboB_enabled;

    public TurbochargerRPMCommand(TurbochargerRPMCommand other, boolean supported) {
        super(other, supported);
    }

    public TurbochargerRPMCommand(boolean supported, boolean freezeFrame, String customParams) {
        super((freezeFrame ? "02" : "01") + " 74" + customParams, supported);

    }

    public TurbochargerRPMCommand() {
        this(true);
    }

    public TurbochargerRPMCommand(boolean supported) {
        this(supported, false, "");
    }

    @Override
    protected void performCalculations() {
        // Bit 0 of the entry at index 2 flags turbo A and bit 1 flags turbo B. Both speeds below
        // are decoded whether or not their flag is set, and reading runs through index 6, so
        // buffer needs at least seven entries. Example: 0x03 enables both turbos, and 0x0B, 0xB8
        // at indexes 3 and 4 give (11 * 256 + 184) * 10 = 30000 RPM for A.
        turboA_enabled = (buffer.get(2) & (1)) > 0;
        turboB_enabled = (buffer.get(2) & (2)) > 0;
        turbochargerA = (buffer.get(3) * 256 + buffer.get(4)) * 10;

        turbochargerB = (buffer.get(5) * 256 + buffer.get(6)) * 10;
    }

    @Override
    public String getFormattedResult() {
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Turbocharger A: ");
        // A disabled turbo prints "not supported" instead of its stored number, so a leftover 0 is
        // never shown as a reading.
        if (isTurbochargerA_enabled()) {
            stringBuilder.append(getTurbochargerARPM());
        } else {
            stringBuilder.append("not supported");
        }

        stringBuilder.append("\nTurbocharger B:");
        if (isTurbochargerB_enabled()) {
            stringBuilder.append(getTurbochargerBRPM());
        } else {
            stringBuilder.append("not supported");
        }

        return stringBuilder.toString();
    }

    @Override
    public String getCalculatedResult() {
        // The calculated result is the same two-line text, not a number.
        return getFormattedResult();
    }

    @Override
    public String getResultUnit() {
        return "RPM";
    }

    public boolean isTurbochargerA_enabled() {
        return turboA_enabled;
    }

    public boolean isTurbochargerB_enabled() {
        return turboB_enabled;
    }

    public int getTurbochargerARPM() {
        return turbochargerA;
    }

    public int getTurbochargerBRPM() {
        return turbochargerB;
    }

    @Override
    public String getName(){
        return AvailableCommandNames.TURBOCHARGER_RPM.getValue();
    }

    @Override
    public int getCmdId() {
        return TURBOCHARGER_A_RPM_COMMAND_ID;
    }

    @Override
    public int[] getCmdIds() {
        return new int[]{TURBOCHARGER_A_RPM_COMMAND_ID, TURBOCHARGER_B_RPM_COMMAND_ID};
    }

    @Override
    public Number getMinValue() {
        return 0;
    }

    @Override
    public Number getMaxValue() {
        // (255 * 256 + 255) * 10
        return 655350;
    }

    @Override
    public boolean hasValueLimit() {
        return true;
    }
}
