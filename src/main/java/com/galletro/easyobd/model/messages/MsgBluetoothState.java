/*
 * Message reporting whether Bluetooth is on or off, using a two-value enum that the constructor
 * stores and a getter reads back.
 */
package com.galletro.easyobd.model.messages;

public class MsgBluetoothState {

    public enum BluetoothState {BLUETOOTH_ON, BLUETOOTH_OFF}

    private BluetoothState bluetoothState;

    public MsgBluetoothState(BluetoothState bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    public BluetoothState getBluetoothState() {
        return bluetoothState;
    }
}
