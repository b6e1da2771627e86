package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs 81 to A0 are supported with the fixed request "01 80", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_81_A0 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_81_A0_CMDID=1802251106</code> */
    public static final int AVAIL_PIDS_81_A0_CMDID = 1802251106;

    /**
     * <p>Constructor for AvailablePidsCommand_81_A0.</p>
     */
    public AvailablePidsCommand_81_A0() {
        super("01 80", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_81_A0.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_81_A0} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_81_A0(AvailablePidsCommand_81_A0 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_81_A0.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_81_A0_CMDID;
    }

}
