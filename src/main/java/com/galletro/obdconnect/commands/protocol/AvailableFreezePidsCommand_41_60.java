package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs 41 to 60 a freeze frame supports; the PID byte 40 is one below the range
 * start, and the record text follows it, so "01" sends "02 40 01".
 */
public class AvailableFreezePidsCommand_41_60 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_41_60_CMDID=1802251807</code> */
    public static final int AVAIL_FREEZE_PIDS_41_60_CMDID = 1802251807;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_41_60.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_41_60(String freezeFrameRecord) {
        super("02 40 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_41_60.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_41_60} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_41_60(AvailableFreezePidsCommand_41_60 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_41_60.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_41_60_CMDID;
    }

}
