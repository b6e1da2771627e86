package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs 21 to 40 a freeze frame supports; the PID byte 20 is one below the range
 * start, and the record text follows it, so "01" sends "02 20 01".
 */
public class AvailableFreezePidsCommand_21_40 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_21_40_CMDID=1802251806</code> */
    public static final int AVAIL_FREEZE_PIDS_21_40_CMDID = 1802251806;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_21_40.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_21_40(String freezeFrameRecord) {
        super("02 20 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_21_40.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_21_40} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_21_40(AvailableFreezePidsCommand_21_40 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_21_40.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_21_40_CMDID;
    }

}
