package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs A1 to C0 a freeze frame supports; the PID byte A0 is one below the range
 * start, and the record text follows it, so "01" sends "02 A0 01".
 */
public class AvailableFreezePidsCommand_A1_C0 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_A1_C0_CMDID=1802251850</code> */
    public static final int AVAIL_FREEZE_PIDS_A1_C0_CMDID = 1802251850;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_A1_C0.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_A1_C0(String freezeFrameRecord) {
        super("02 A0 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_A1_C0.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_A1_C0} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_A1_C0(AvailableFreezePidsCommand_A1_C0 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_A1_C0.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_A1_C0_CMDID;
    }

}
