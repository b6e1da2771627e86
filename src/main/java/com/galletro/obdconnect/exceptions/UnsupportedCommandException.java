package com.galletro.obdconnect.exceptions;

/**
 * A negative response: 7F, the requested mode, then 11 (service not supported) or 12
 * (sub-function not supported). Also raised without sending when a command flagged unsupported
 * runs without force.
 */
public class UnsupportedCommandException extends ResponseException
{
    public UnsupportedCommandException()
    {
        super("7F 0[0-9A-F] 1[12]");
    }

    /**
     * Matches a reply line such as "7F 01 12", with or without a CAN header ("7E8 03 7F 01 12").
     */
    @Override
    public boolean isError(String response)
    {
        if (response == null)
            return false;
        for (String line : response.split("[\r\n]"))
        {
            if (clean(line).matches("([0-9A-F]{3}0[0-9A-F])?" + clean(message) + "[0-9A-F]*"))
                return true;
        }
        return false;
    }
}
