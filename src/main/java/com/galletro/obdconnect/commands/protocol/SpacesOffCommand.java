package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "ATS0": reply bytes come without spaces.
 */
public class SpacesOffCommand extends ObdProtocolCommand {

    public SpacesOffCommand() {
        super("ATS0", true);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Spaces Off";
    }
}
