/*
 * Checked OBDException subtype for failures to create a connection, thrown with or without a
 * message.
 */
package com.galletro.easyobd.exception;

public class CreateConnectionException extends OBDException {
	public CreateConnectionException() {
		super();
	}
	public CreateConnectionException(String detailMessage) {
		super(detailMessage);
	}
}
