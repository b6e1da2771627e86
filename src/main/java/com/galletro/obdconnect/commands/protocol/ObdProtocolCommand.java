package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.commands.ObdCommand;

/**
 * Base for adapter setup commands. fillBuffer and performCalculations do nothing, so every result
 * is the reply text itself.
 */
public abstract class ObdProtocolCommand extends ObdCommand {

    /**
     * <p>Constructor for ObdProtocolCommand.</p>
     *
     * @param command a {@link java.lang.String} object.
     * @param isCyclical a boolean.
     */
    public ObdProtocolCommand(String command, boolean isCyclical) {
        super(command, isCyclical);
    }

    /**
     * <p>Constructor for ObdProtocolCommand.</p>
     *
     * @param other a {@link ObdProtocolCommand} object.
     * @param isCyclical a boolean.
     */
    public ObdProtocolCommand(ObdProtocolCommand other, boolean isCyclical) {
        // Only the command text and the new cyclical flag are carried over from the source.
        this(other.cmd, isCyclical);
    }

    /** {@inheritDoc} */
    @Override
    protected void performCalculations() { }

    /** {@inheritDoc} */
    @Override
    public String getCalculatedResult() {
        return String.valueOf(getResult());
    }

    /** {@inheritDoc} */
    @Override
    protected void fillBuffer() { }

}
