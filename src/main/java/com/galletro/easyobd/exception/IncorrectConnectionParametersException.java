/*
 * Checked OBDException subtype for connection parameters judged incorrect, thrown with or without
 * a message.
 */
package com.galletro.easyobd.exception;

public class IncorrectConnectionParametersException extends OBDException {

    public IncorrectConnectionParametersException() {
        super();
    }

    public IncorrectConnectionParametersException(String errorMessage) {
        super(errorMessage);
    }
    
}
