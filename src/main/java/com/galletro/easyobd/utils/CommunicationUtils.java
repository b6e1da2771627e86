package com.galletro.easyobd.utils;

import android.bluetooth.BluetoothAdapter;

import com.galletro.easyobd.app.DataService;

public class CommunicationUtils {

    /**
     * Turns the Bluetooth adapter on or off; does nothing without Bluetooth hardware.
     */
    public static void setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = DataService.getBluetoothAdapter();
        if (bluetoothAdapter == null) return;
        if (enable && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else if (!enable && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }
}
