/*
 * Checked OBDException subtype for the Bluetooth-off case, thrown with or without a message.
 */
package com.galletro.easyobd.exception;

public class BluetoothOffException extends OBDException {
	public BluetoothOffException() {
		super();
	}
	public BluetoothOffException(String detailMessage) {
		super(detailMessage);
	}
}
