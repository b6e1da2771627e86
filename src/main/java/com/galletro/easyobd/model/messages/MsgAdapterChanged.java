/*
 * Message naming the selected adapter and its link type. A single private flag encodes the type,
 * so isWifi always returns the opposite of isBluetooth, and no third kind of link can be
 * expressed.
 */
package com.galletro.easyobd.model.messages;

public class MsgAdapterChanged {

    private String adapterName;

    private boolean isBluetooth;

    public MsgAdapterChanged(String adapterName, boolean isBluetooth) {
        this.adapterName = adapterName;
        this.isBluetooth = isBluetooth;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public boolean isBluetooth() {
        return isBluetooth;
    }

    public boolean isWifi() {
        return !isBluetooth;
    }
}
