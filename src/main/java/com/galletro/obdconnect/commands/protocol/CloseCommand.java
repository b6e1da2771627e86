package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "AT PC" to close the protocol. The reply text is returned unchanged as the formatted
 * result.
 */
public class CloseCommand extends ObdProtocolCommand {

    /**
     * <p>Constructor for CloseCommand.</p>
     *
     * @param supported a boolean.
     */
    public CloseCommand(boolean supported) {
        super("AT PC", supported);
    }

    /**
     * <p>Constructor for CloseCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.CloseCommand} object.
     * @param supported a boolean.
     */
    public CloseCommand(CloseCommand other, boolean supported) {
        super(other, supported);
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
