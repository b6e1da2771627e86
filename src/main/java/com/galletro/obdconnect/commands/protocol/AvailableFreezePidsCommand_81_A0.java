package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs 81 to A0 a freeze frame supports; the PID byte 80 is one below the range
 * start, and the record text follows it, so "01" sends "02 80 01".
 */
public class AvailableFreezePidsCommand_81_A0 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_81_A0_CMDID=1802251811</code> */
    public static final int AVAIL_FREEZE_PIDS_81_A0_CMDID = 1802251811;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_81_A0.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_81_A0(String freezeFrameRecord) {
        super("02 80 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_81_A0.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_81_A0} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_81_A0(AvailableFreezePidsCommand_81_A0 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_81_A0.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_81_A0_CMDID;
    }

}
