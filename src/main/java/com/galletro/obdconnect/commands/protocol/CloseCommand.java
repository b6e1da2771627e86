package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "AT PC" to close the protocol. The reply text is returned unchanged as the formatted
 * result.
 */
public class CloseCommand extends ObdProtocolCommand {

    /**
     * <p>Constructor for CloseCommand.</p>
     *
     * @param isCyclical a boolean.
     */
    public CloseCommand(boolean isCyclical) {
        super("AT PC", isCyclical);
    }

    /**
     * <p>Constructor for CloseCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.CloseCommand} object.
     * @param isCyclical a boolean.
     */
    public CloseCommand(CloseCommand other, boolean isCyclical) {
        super(other, isCyclical);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Protocol Close";
    }

}
