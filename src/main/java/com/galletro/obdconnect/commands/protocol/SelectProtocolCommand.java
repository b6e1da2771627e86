/*
 * Builds the adapter's protocol-selection command from an ObdProtocols constant and keeps that
 * constant to name the command; the result is the adapter's raw reply.
 */
package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.ObdProtocols;

/**
 * Sends "AT SP" with the protocol number, e.g. "AT SP 0" for automatic search.
 */
public class SelectProtocolCommand extends ObdProtocolCommand {

    public static final int SELECT_PROTOCOL_CMD_ID = 17022025;

    private final ObdProtocols protocol;

    public SelectProtocolCommand(final ObdProtocols protocol) {
        // The text from getValue is appended directly, so the command string depends wholly on it,
        // and a null protocol throws NullPointerException here.
        super("AT SP " + protocol.getValue(), true);
        this.protocol = protocol;
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        // name() gives the enum constant's declared name.
        return "Select Protocol " + protocol.name();
    }

    @Override
    public int getCmdId() {
        return SELECT_PROTOCOL_CMD_ID;
    }
}
