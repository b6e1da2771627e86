package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "ATH1" to enable headers. The no-argument form is always cyclical, and the reply text is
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
     * @param isCyclical a boolean.
     */
    public HeadredOnCommand(HeadredOnCommand other, boolean isCyclical) {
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
        return "Headers enabled";
    }

}
