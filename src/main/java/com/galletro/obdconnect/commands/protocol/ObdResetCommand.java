package com.galletro.obdconnect.commands.protocol;

/**
 * Sends "AT Z" to reset the adapter; the reply is its version text, e.g. "ELM327 v1.5".
 */
public class ObdResetCommand extends ObdProtocolCommand {

    public static final int OBD_RESET_CMD_ID = 2009181201;

    public ObdResetCommand() {
        super("AT Z", true);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Reset OBD";
    }

    @Override
    public int getCmdId() {
        return OBD_RESET_CMD_ID;
    }
}
