/*
 * Reports whether the Bluetooth adapter held by DataService is switched on.
 */
package com.galletro.easyobd.connection.bluetooth;

import com.galletro.easyobd.app.DataService;

public class BluetoothUtils {

    public static boolean IsBluetoothEnabled (){
        return DataService.getBluetoothAdapter().isEnabled();
    }

}
