/*
 * Checked exception that the other exceptions here extend, carrying an optional message.
 */
package com.galletro.easyobd.exception;

public class OBDException extends Exception {

    public OBDException() {
        super();
    }

    public OBDException(String errorMessage) {
        super(errorMessage);
    }
}
