package com.galletro.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {

    /**
     * The device's default adapter; null without Bluetooth hardware.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
