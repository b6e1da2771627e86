/*
 * Detects a no-data reply: clean removes the space and uppercases, so "no data" and "NO DATA" both
 * become "NODATA" and match.
 */
package com.galletro.obdconnect.exceptions;

public class NoDataException extends ResponseException
{
    public NoDataException()
    {
        super("NO DATA");
    }

    @Override
    protected String clean(String buffer)
    {
        return buffer != null ? buffer.replaceAll("(\\.)|(\\:)|(\\s)", "").toUpperCase() : "";
    }

    @Override
    public boolean isError(String response)
    {
        return clean(response).matches(clean(message));
    }
}
