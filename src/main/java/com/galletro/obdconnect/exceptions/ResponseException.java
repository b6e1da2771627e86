package com.galletro.obdconnect.exceptions;

/**
 * Base of the adapter's error replies. Each subclass sets its marker text in message, and isError
 * tells whether a reply is that error. Unchecked, so callers catch only the kinds they handle.
 */
public class ResponseException extends RuntimeException
{
    protected String message;

    protected ResponseException(String message)
    {
        super(message);
        this.message = message;
    }

    protected String clean(String buffer)
    {
        return buffer != null ? buffer.replaceAll("\\s", "").toUpperCase() : "";
    }

    /**
     * The reply holds the marker once whitespace is dropped, so "NO DATA" is found in "NODATA".
     */
    public boolean isError(String response)
    {
        return clean(response).contains(clean(message));
    }
}
