package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand;

public class RefreshConnectionCommands extends AvailablePidsCommand {
    public static final int REFRESH_CMDID = 704251937;

    public RefreshConnectionCommands() {
        // This sends "01 00" marked supported, and decoding is inherited from
        // AvailablePidsCommand.
        super("01 00", true);
    }


    /**
     * Copy constructor.
     *
     * @param other Other instance.
     */
    public RefreshConnectionCommands(final RefreshConnectionCommands other, boolean supported) {
        super(other, supported);
    }


    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getCmdId() {
        return REFRESH_CMDID;
    }
}
