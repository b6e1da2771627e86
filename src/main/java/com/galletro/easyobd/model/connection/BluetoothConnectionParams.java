/*
 * Holds the Bluetooth device to connect to in a public field that the constructor sets; the class
 * has no behaviour of its own.
 */
package com.galletro.easyobd.model.connection;

import android.bluetooth.BluetoothDevice;

public class BluetoothConnectionParams implements IConnectionParams {

    public BluetoothDevice bluetoothDevice;

    public BluetoothConnectionParams(
            BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }
}
