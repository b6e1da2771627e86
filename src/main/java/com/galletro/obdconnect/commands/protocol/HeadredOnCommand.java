package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "ATH1" to enable headers. The no-argument form is marked supported, and the reply text is
 * returned unchanged.
 */
public class HeadredOnCommand extends ObdProtocolCommand {

    /**
     * <p>Constructor for HeadredOnCommand.</p>
     */
    public HeadredOnCommand() {
        super("ATH1", true);
    }

    /**
     * <p>Constructor for HeadredOnCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.HeadredOnCommand} object.
     * @param supported a boolean.
     */
    public HeadredOnCommand(HeadredOnCommand other, boolean supported) {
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
        return "Headers enabled";
    }

}
