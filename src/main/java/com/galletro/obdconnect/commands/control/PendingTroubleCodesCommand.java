/*
 * Reuses TroubleCodesCommand's parsing and output for mode 07 pending codes, changing only the
 * request sent, the name and the command id.
 */
package com.galletro.obdconnect.commands.control;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Pending trouble codes, mode 07, decoded as the stored ones.
 */
public class PendingTroubleCodesCommand extends TroubleCodesCommand {

    public static final int PENDING_TROUBLE_CODES_CMD_ID = 1607181509;

    public PendingTroubleCodesCommand() {
        // Passing "07" through the protected constructor replaces the "03" that the parent's
        // public constructor sends.
        super("07");
    }

    @Override
    public String getName() {
        return AvailableCommandNames.PENDING_TROUBLE_CODES.getValue();
    }

    @Override
    public int getCmdId() {
        return PENDING_TROUBLE_CODES_CMD_ID;
    }
}
