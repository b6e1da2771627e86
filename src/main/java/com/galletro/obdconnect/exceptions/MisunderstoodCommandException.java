/*
 * Response exception whose message is a single question mark.
 */
package com.galletro.obdconnect.exceptions;

public class MisunderstoodCommandException extends ResponseException
{
    public MisunderstoodCommandException()
    {
        super("?");
    }
}
