package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "ATS1". Both constructors mark it supported, and the reply text is returned unchanged.
 */
public class SpacesOnCommand extends ObdProtocolCommand {

    /**
     * <p>Constructor for SpacesOnCommand.</p>
     */
    public SpacesOnCommand() {
        super("ATS1", true);
    }

    /**
     * <p>Constructor for SpacesOnCommand.</p>
     *
     * @param other a {@link com.galletro.obdconnect.commands.protocol.SpacesOnCommand} object.
     */
    public SpacesOnCommand(SpacesOnCommand other) {
        super(other, true);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() { return "Spaces On";
    }

}
