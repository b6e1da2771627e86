/*
 * Empty marker type that both the Bluetooth and the Wi-Fi parameter classes implement.
 */
package com.galletro.easyobd.model.connection;

public interface IConnectionParams {
}
