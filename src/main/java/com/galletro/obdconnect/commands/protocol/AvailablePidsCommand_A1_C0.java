package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs A1 to C0 are supported with the fixed request "01 A0", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_A1_C0 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_A1_C0_CMDID=1802251113</code> */
    public static final int AVAIL_PIDS_A1_C0_CMDID = 1802251113;

    /**
     * <p>Constructor for AvailablePidsCommand_A1_C0.</p>
     */
    public AvailablePidsCommand_A1_C0() {
        super("01 A0", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_A1_C0.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_A1_C0} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_A1_C0(AvailablePidsCommand_A1_C0 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_A1_C0.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_A1_C0_CMDID;
    }

}
