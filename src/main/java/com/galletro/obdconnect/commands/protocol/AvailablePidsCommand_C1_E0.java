package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs C1 to E0 are supported with the fixed request "01 C0", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_C1_E0 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_C1_E0_CMDID=1802251115</code> */
    public static final int AVAIL_PIDS_C1_E0_CMDID = 1802251115;

    /**
     * <p>Constructor for AvailablePidsCommand_C1_E0.</p>
     */
    public AvailablePidsCommand_C1_E0() {
        super("01 C0", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_C1_E0.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_C1_E0} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_C1_E0(AvailablePidsCommand_C1_E0 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_C1_E0.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_C1_E0_CMDID;
    }

}
