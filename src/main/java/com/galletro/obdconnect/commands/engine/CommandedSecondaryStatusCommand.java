/*
 * Decodes the commanded secondary air status for PID 12, sent as "01 12" or "02 12" plus the
 * suffix. performCalculations stores the response byte at index 2 in code. getFormattedResult maps
 * that byte to a text label, and getCalculatedResult returns its raw signed value.
 */
package com.galletro.obdconnect.commands.engine;

import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.enums.AvailableCommandNames;
import com.galletro.obdconnect.enums.Pids;

/**
 * <p>CommandedSecondaryStatusCommand class.</p>
 *
 * 
 */
public class CommandedSecondaryStatusCommand extends ObdCommand {
    /**
     * The commanded secondary air status command id.
     */
    public static final int COMMANDED_SECONDARY_STATUS_CMD_ID = 10;
    
    /**
     * The Pid corresponding to this command.
     */
    public static final Pids pid = Pids.SecAirStatus;

    /**
     * Starts at 0 before any response is decoded, so the results are "NO DATA" and "0" until
     * performCalculations runs.
     */
    private byte code;
    /**
     * <p>Constructor for CommandedSecondaryStatusCommand.</p>
     *
     */
    public CommandedSecondaryStatusCommand() {
        this(true);
    }
    /**
     * Default ctor.
     * 
     * @param supported a boolean.
     */
    public CommandedSecondaryStatusCommand(boolean supported) {
        this(supported, false,"");
    }
    
    public CommandedSecondaryStatusCommand(boolean supported, boolean isMode2, String suffix)  {
        super((isMode2?"02":"01")+" 12" + suffix, supported);
    }
    
    /**
     * <p>Constructor for CommandedSecondaryStatusCommand.</p>
     *
     * @param other a {@link CommandedSecondaryStatusCommand} object.
     */
    public CommandedSecondaryStatusCommand(CommandedSecondaryStatusCommand other, boolean supported) {
        super(other,supported);
    }

    /** {@inheritDoc} */
    @Override
    protected void performCalculations() {
        final Integer value = buffer.get( 2 );
        // A null entry becomes -1. Because byteValue keeps only the low 8 bits, a reading of 200
        // is stored as -56 and is printed that way by getCalculatedResult.
        code = value != null ? value.byteValue() : -1;
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        String resTxt = null;
        // Only codes 1, 2, 4 and 8 have text. Every other code, including 0 and -1, yields "NO DATA".
        switch (code) {
        case (byte) 0x01:
            resTxt = "Upstream";
            break;
        case (byte) 0x02:
            resTxt = "Downstream of catalytic converter";
            break;
        case (byte) 0x04:
            resTxt = "From the outside atmosphere or off";
            break;
        case (byte) 0x08:
            resTxt = "Pump commanded on for diagnostics";
            break;
        default:
            resTxt = "NO DATA";
            break;
        }
        return resTxt;
    }

    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        return String.valueOf(code);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.COMMANDED_AIR.getValue();
    }
    @Override
    public Pids getPid() {
        return pid;
    }
    @Override
    public int getCmdId() {
        return COMMANDED_SECONDARY_STATUS_CMD_ID;
    }
}
