/*
 * Detects a bus-initialisation error reply by comparing normalised text.
 */
package com.galletro.obdconnect.exceptions;

public class BusInitException extends ResponseException
{
    public BusInitException()
    {
        super("BUSINITERROR");
    }

    @Override
    protected String clean(String buffer)
    {
        return buffer != null ? buffer.replaceAll("(\\.)|(\\:)|(\\s)", "").toUpperCase() : "";

    }

    /**
     * Clean strips dots, colons and whitespace, so "BUS INIT: ...ERROR" becomes "BUSINITERROR";
     * matches() requires the whole cleaned reply to match.
     */
    @Override
    public boolean isError(String response)
    {
        return clean(response).matches(clean(message));
    }

}
