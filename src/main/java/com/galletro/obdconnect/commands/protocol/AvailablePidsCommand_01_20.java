package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs 01 to 20 are supported with the fixed request "01 00", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_01_20 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_01_20_CMDID=1009181027</code> */
    public static final int AVAIL_PIDS_01_20_CMDID = 1009181027;

    /**
     * <p>Constructor for AvailablePidsCommand_01_20.</p>
     */
    public AvailablePidsCommand_01_20() {
        super("01 00", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_01_20.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_01_20} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_01_20(AvailablePidsCommand_01_20 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_01_20.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_01_20_CMDID;
    }

}
