package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Requests which PIDs 01 to 20 a freeze frame supports; the PID byte 00 is one below the range
 * start, and the record text follows it, so "01" sends "02 00 01".
 */
public class AvailableFreezePidsCommand_01_20 extends AvailablePidsCommand {

    /** Constant <code>AVAIL_FREEZE_PIDS_01_20_CMDID=1802251757</code> */
    public static final int AVAIL_FREEZE_PIDS_01_20_CMDID = 1802251757;

    /**
     * <p>Constructor for AvailableFreezePidsCommand_01_20.</p>
     *
     * @param freezeFrameRecord a {@link java.lang.String} object.
     */
    public AvailableFreezePidsCommand_01_20(String freezeFrameRecord) {
        super("02 00 " + freezeFrameRecord, true);
    }

    /**
     * <p>Constructor for AvailableFreezePidsCommand_01_20.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_01_20} object.
     * @param supported a boolean.
     */
    public AvailableFreezePidsCommand_01_20(AvailableFreezePidsCommand_01_20 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.FREEZE_PIDS_01_20.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_FREEZE_PIDS_01_20_CMDID;
    }

}
