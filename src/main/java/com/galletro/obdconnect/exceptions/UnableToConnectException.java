/*
 * Response exception whose message is "UNABLE TO CONNECT", passed to the base constructor.
 */
package com.galletro.obdconnect.exceptions;

public class UnableToConnectException extends ResponseException
{
    public UnableToConnectException()
    {
        super("UNABLE TO CONNECT");
    }
}
