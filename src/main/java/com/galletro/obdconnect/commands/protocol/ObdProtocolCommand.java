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
     * @param supported a boolean.
     */
    public ObdProtocolCommand(String command, boolean supported) {
        super(command, supported);
    }

    /**
     * <p>Constructor for ObdProtocolCommand.</p>
     *
     * @param other a {@link ObdProtocolCommand} object.
     * @param supported a boolean.
     */
    public ObdProtocolCommand(ObdProtocolCommand other, boolean supported) {
        // Only the command text and the new supported flag are carried over from the source.
        this(other.cmd, supported);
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
