package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs C1 to E0 a freeze frame supports; the PID byte C0 is one below the range
 * start, and the record text follows it, so "01" sends "02 C0 01".
 */
public class AvailableFreezePidsCommand_C1_E0 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_C1_E0_CMDID=1802251854</code> */
    public static final int AVAIL_FREEZE_PIDS_C1_E0_CMDID = 1802251854;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_C1_E0.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_C1_E0(String freezeFrameRecord) {
        super("02 C0 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_C1_E0.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_C1_E0} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_C1_E0(AvailableFreezePidsCommand_C1_E0 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_C1_E0.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_C1_E0_CMDID;
    }

}
