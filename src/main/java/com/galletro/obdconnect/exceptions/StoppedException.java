/*
 * Response exception whose message is "STOPPED", passed to the base constructor.
 */
package com.galletro.obdconnect.exceptions;

public class StoppedException extends ResponseException
{
    public StoppedException()
    {
        super("STOPPED");
    }
}
