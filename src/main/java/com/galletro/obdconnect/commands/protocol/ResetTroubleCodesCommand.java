package com.galletro.obdconnect.commands.protocol;

/**
 * Mode 04: clears the stored trouble codes and turns the MIL off. The ECU answers "44".
 */
public class ResetTroubleCodesCommand extends ObdProtocolCommand {

    public static final int RESET_TROUBLE_CODES_CMD_ID = 904251413;

    public ResetTroubleCodesCommand() {
        super("04", true);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "Reset Trouble Codes";
    }

    @Override
    public int getCmdId() {
        return RESET_TROUBLE_CODES_CMD_ID;
    }
}
