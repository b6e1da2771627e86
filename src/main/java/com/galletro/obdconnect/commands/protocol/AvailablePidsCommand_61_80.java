package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Asks which PIDs 61 to 80 are supported with the fixed request "01 60", whose PID byte is one
 * below the range start. It is always marked supported, and reply handling comes from
 * AvailablePidsCommand.
 */
public class AvailablePidsCommand_61_80 extends AvailablePidsCommand  {

    /** Constant <code>AVAIL_PIDS_61_80_CMDID=1009181050</code> */
    public static final int AVAIL_PIDS_61_80_CMDID = 1009181050;


    /**
     * <p>Constructor for AvailablePidsCommand_61_80.</p>
     */
    public AvailablePidsCommand_61_80() {
        super("01 60", true);
    }

    /**
     * <p>Constructor for AvailablePidsCommand_61_80.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_61_80} object.
     * @param supported a boolean.
     */
    public AvailablePidsCommand_61_80(AvailablePidsCommand_61_80 other, boolean supported) {
        super(other, supported);
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_61_80.getValue();
    }

    /** {@inheritDoc} */
    @Override
    public int getCmdId() {
        return AVAIL_PIDS_61_80_CMDID;
    }

}
