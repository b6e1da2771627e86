/*
 * Adapts a set of Bluetooth devices to a list, showing each as its name and address on two lines.
 * It keeps the device objects in a parallel list so that a row position maps back to its device.
 */
package com.galletro.easyobd.connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceArrayAdapter extends ArrayAdapter<String> {

    private List<BluetoothDevice> mBluetoothDevices = new ArrayList<BluetoothDevice>();

    public BluetoothDeviceArrayAdapter(Context context, int resource, int textViewResourceId, Set<BluetoothDevice> devices) {
        super(context, resource, textViewResourceId);

        // Rows and devices are added in the same order, and getDeviceItem depends on that. The set
        // itself must not be null.
        if (devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                add(device.getName() + "\n" + device.getAddress());
                mBluetoothDevices.add(device);
            }
        }
    }

    /**
     * The position must be a valid row index, or the list get throws.
     */
    public BluetoothDevice getDeviceItem(int position) {
        return mBluetoothDevices.get(position);
    }
}
