package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs 41 to 60 are supported with the fixed request "01 40", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_41_60 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_41_60_CMDID=1009181028</code> */
    public static final int AVAIL_PIDS_41_60_CMDID = 1009181028;

    /**
     * <p>Constructor for AvailablePidsCommand_41_60.</p>
     */
    public AvailablePidsCommand_41_60() {
        super("01 40", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_41_60.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_41_60} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_41_60(AvailablePidsCommand_41_60 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_41_60.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_41_60_CMDID;
    }

}
