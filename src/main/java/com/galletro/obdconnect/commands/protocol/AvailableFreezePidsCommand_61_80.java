package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs 61 to 80 a freeze frame supports; the PID byte 60 is one below the range
 * start, and the record text follows it, so "01" sends "02 60 01".
 */
public class AvailableFreezePidsCommand_61_80 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_61_80_CMDID=1802251809</code> */
    public static final int AVAIL_FREEZE_PIDS_61_80_CMDID = 1802251809;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_61_80.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_61_80(String freezeFrameRecord) {
        super("02 60 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_61_80.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_61_80} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_61_80(AvailableFreezePidsCommand_61_80 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_61_80.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_61_80_CMDID;
    }

}
