/*
 * Detects a CAN error reply by comparing normalised text.
 */
package com.galletro.obdconnect.exceptions;

public class CanErrorException extends ResponseException
{
    public CanErrorException()
    {
        super("CANERROR");
    }

    @Override
    protected String clean(String buffer)
    {
        return buffer != null ? buffer.replaceAll("(\\.)|(\\:)|(\\s)", "").toUpperCase() : "";
    }

    /**
     * "CAN ERROR" cleans to "CANERROR" and matches; a null reply cleans to an empty string and
     * does not.
     */
    @Override
    public boolean isError(String response)
    {
        return clean(response).matches(clean(message));
    }
}
