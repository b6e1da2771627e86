package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "ATH0": replies come without the CAN header (ECU id and length byte).
 */
public class HeadersOffCommand extends ObdProtocolCommand {

    public HeadersOffCommand() {
        super("ATH0", true);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Headers disabled";
    }
}
