/*
 * Holds an adapter address and port, both as plain strings in public, mutable fields.
 */
package com.galletro.easyobd.model.connection;

public class WifiConnectonParams implements IConnectionParams {

    public String address;
    public String port;

    public WifiConnectonParams(String address, String port) {
        this.address = address;
        this.port = port;
    }
}
