/*
 * Response exception with the generic message "ERROR", passed to the base constructor.
 */
package com.galletro.obdconnect.exceptions;

public class UnknownErrorException extends ResponseException
{
    public UnknownErrorException()
    {
        super("ERROR");
    }
}
