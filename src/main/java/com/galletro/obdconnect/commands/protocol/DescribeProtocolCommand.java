package com.galletro.obdconnect.commands.protocol;

import com.galletro.obdconnect.enums.AvailableCommandNames;

/**
 * Sends "AT DP"; the reply names the protocol in use, e.g. "AUTO, ISO 15765-4 (CAN 11/500)".
 */
public class DescribeProtocolCommand extends ObdProtocolCommand {

    public static final int DESCRIBE_PROTOCOL_CMD_ID = 1512191532;

    public DescribeProtocolCommand() {
        super("AT DP", true);
    }

    /** {@inheritDoc} */
    @Override
    public String getFormattedResult() {
        return getResult();
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return AvailableCommandNames.DESCRIBE_PROTOCOL.getValue();
    }

    @Override
    public int getCmdId() {
        return DESCRIBE_PROTOCOL_CMD_ID;
    }
}
