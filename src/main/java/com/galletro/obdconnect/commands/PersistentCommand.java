package com.galletro.obdconnect.commands;

/**
 * Base of the commands whose cleaned reply is kept as text in rawData rather than decoded into
 * buffer, such as the supported-PID queries. The cleaning patterns come from ObdCommand.
 */
public abstract class PersistentCommand extends ObdCommand {

    public PersistentCommand(String command, boolean supported) {
        super(command, supported);
    }

    public PersistentCommand(ObdCommand other, boolean supported) {
        super(other, supported);
    }
}
