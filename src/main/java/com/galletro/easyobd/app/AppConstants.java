/*
 * Default Wi-Fi adapter address and port that AppPreferences returns when none is saved.
 */
package com.galletro.easyobd.app;

public class AppConstants {
    public static String DEFAULT_WIFI_ADAPTER_IP = "192.168.0.10";
    public static String DEFAULT_WIFI_ADAPTER_PORT = "35000";
}
