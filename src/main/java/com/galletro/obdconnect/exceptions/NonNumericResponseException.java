/*
 * Unchecked exception whose message is "Error reading response: " followed by the detail.
 */
package com.galletro.obdconnect.exceptions;

public class NonNumericResponseException extends RuntimeException
{
    public NonNumericResponseException(String detail)
    {
        super("Error reading response: " + detail);
    }
}
