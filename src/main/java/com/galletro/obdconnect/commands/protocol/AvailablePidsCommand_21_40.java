package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs 21 to 40 are supported with the fixed request "01 20", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_21_40 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_21_40_CMDID=1009181026</code> */
    public static final int AVAIL_PIDS_21_40_CMDID = 1009181026;


    /**
     * <p>Constructor for AvailablePidsCommand_21_40.</p>
     */
    public AvailablePidsCommand_21_40() {
        super("01 20", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_21_40.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_21_40} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_21_40(AvailablePidsCommand_21_40 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_21_40.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_21_40_CMDID;
    }

}
