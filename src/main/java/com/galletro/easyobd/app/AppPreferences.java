/*
 * Static accessors over one private SharedPreferences file, reached through App.getInstance(), so
 * they work only after App.onCreate has run. Each setter writes with apply(), which updates memory
 * at once and saves to disk asynchronously, and each getter supplies its own default when the key
 * is absent. The setters for the Bluetooth device and for the Wi-Fi address and port also post
 * MsgAdapterChanged on the EventBus, with true for Bluetooth and false for Wi-Fi. Unit getters
 * default to localized strings from resources, so the stored units are display text rather than
 * codes.
 */
package com.galletro.easyobd.app;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import com.galletro.easyobd.R;
import com.galletro.easyobd.model.messages.MsgAdapterChanged;

import org.greenrobot.eventbus.EventBus;

public class AppPreferences {
  /**
   * Renaming this file name or any key below leaves values already saved on devices unread, so the
   * getters fall back to their defaults.
   */
  private static String SHARED_PREFS_NAME = "EASYOBD_PREFERENCES";
  private static String PREFS_AUTOCONNEC_SW = "AUTOCONNECT_SW"; // On/Off
  private static String PREFS_DISPLAYON_SW = "DISPLAYON_SW"; // On/Off
  private static String PREFS_CONNECTIONTYPE = "CONNECTION_TYPE"; // BT or WiFi
  private static String PREFS_BLUETOOTH_DEVICE = "PREFS_BLUETOOTH_DEVICE";
  private static String PREFS_DISTANCE_UNIT = "PREFS_DISTANCE_UNIT";
  private static String PREFS_TEMP_UNIT = "PREFS_TEMP_UNIT";
  private static String PREFS_SPEED_UNIT = "PREFS_SPEED_UNIT";
  private static String PREFS_PRESSURE_UNIT = "PREFS_PRESSURE_UNIT";
  private static String PREFS_ECU = "PREFS_ECU";
  private static String PREFS_LIVE_PARAMS = "PREFS_LIVE_PARAMS";
  private static String PREFS_LIVE_SUPPORTED = "PREFS_LIVE_SUPPORTED";
  private static String PREFS_CHART_SUPPORTED = "PREFS_CHART_SUPPORTED";
  private static String PREFS_CHART_PARAMS = "PREFS_CHART_PARAMS";
  private static String PREFS_WIFI_ADDRESS = "PREFS_WIFI_ADDRESS";
  private static String PREFS_WIFI_PORT = "PREFS_WIFI_PORT";
  private static String PREFS_IS_PURCHASED = "PREFS_IS_PURCHASED";
  private static String PREFS_IS_LIVE_GRID = "PREFS_IS_LIVE_GRID";
  private static String PREFS_LAUNCH_COUNT = "PREFS_LAUNCH_COUNT";
  private static String PREFS_SHOW_APPRATE = "PREFS_SHOW_APPRATE";
  private static String PREFS_APP_THEME = "PREFS_APP_THEME";
  private static String PREFS_PRIVACY_POLICY = "PREFS_PRIVACY_POLICY";
  public static SharedPreferences getPreferences() {
    return App.getInstance().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static DataService.ConnectionType getConnectionType() {
    // -1 marks a type that was never stored; a null return means none has been chosen yet.
    int value = getPreferences().getInt(PREFS_CONNECTIONTYPE, -1);
    if (value <= -1) {
      return null;
    }
    // stored value is the enum ordinal
    if (DataService.ConnectionType.BLUETOOTH.ordinal() == value) {
      return DataService.ConnectionType.BLUETOOTH;
    } else if (DataService.ConnectionType.WIFI.ordinal() == value) {
      return DataService.ConnectionType.WIFI;
    }

    // Reached when the stored ordinal matches neither BLUETOOTH nor WIFI.
    return null;
  }

  public static void setConnectionType(DataService.ConnectionType connectionType) {
    // Null is ignored rather than clearing the stored type, so this method cannot reset the choice
    // to unset.
    if (connectionType == null) return;
    // Storing the ordinal ties saved values to the enum order: reordering
    // DataService.ConnectionType changes which type an existing saved number maps to.
    getPreferences().edit().putInt(PREFS_CONNECTIONTYPE, connectionType.ordinal()).apply();
  }

  public static boolean getAutoConnectState() {
    return getPreferences().getBoolean(PREFS_AUTOCONNEC_SW, false);
  }

  public static void setAutoConnectState(boolean state) {
    getPreferences().edit().putBoolean(PREFS_AUTOCONNEC_SW, state).apply();
  }

  public static boolean getDisplayOnState() {
    return getPreferences().getBoolean(PREFS_DISPLAYON_SW, false);
  }

  public static void setDisplayOnState(boolean state) {
    getPreferences().edit().putBoolean(PREFS_DISPLAYON_SW, state).apply();
  }

  public static void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
    // Only the device name is kept, not its hardware address, so getBluetoothDevice returns that
    // name and two devices sharing a name cannot be told apart here.
    getPreferences().edit().putString(PREFS_BLUETOOTH_DEVICE, bluetoothDevice.getName()).apply();
    EventBus.getDefault().post(new MsgAdapterChanged(bluetoothDevice.getName(), true));
  }

  public static String getBluetoothDevice() {
    return getPreferences().getString(AppPreferences.PREFS_BLUETOOTH_DEVICE, null);
  }

  public static void setDistanceUnit(String distUnit) {
    getPreferences().edit().putString(PREFS_DISTANCE_UNIT, distUnit).apply();
  }

  public static String getDistanceUnit() {
    // The default comes from resources, so an unset unit follows the current locale, while a saved
    // unit keeps the text it had when it was saved.
    String km = App.getInstance().getString(R.string.settings_dist_km);
    return getPreferences().getString(PREFS_DISTANCE_UNIT, km);
  }

  public static void setTemperatureUnit(String tipUnit) {
    getPreferences().edit().putString(PREFS_TEMP_UNIT, tipUnit).apply();
  }

  public static String getTempertureUnit() {
    String cel = App.getInstance().getString(R.string.settings_temp_C);
    return getPreferences().getString(PREFS_TEMP_UNIT, cel);
  }

  public static void setSpeedUnit(String speedUnit) {
    getPreferences().edit().putString(PREFS_SPEED_UNIT, speedUnit).apply();
  }

  public static String getSpeedUnit() {
    String kmh = App.getInstance().getString(R.string.settings_speed_kmh);
    return getPreferences().getString(PREFS_SPEED_UNIT, kmh);
  }

  public static void setPressureUnit(String pressureUnit) {
    getPreferences().edit().putString(PREFS_PRESSURE_UNIT, pressureUnit).apply();
  }

  public static String getPressureUnit() {
    String kPa = App.getInstance().getString(R.string.settings_pressure_kPa);
    return getPreferences().getString(PREFS_PRESSURE_UNIT, kPa);
  }

  public static void setSelectedECU(String selectedEcuCode) {
    getPreferences().edit().putString(PREFS_ECU, selectedEcuCode).apply();
  }

  public static String getSelectedECU() {
    return getPreferences().getString(PREFS_ECU, null);
  }

  /**
   * Defaults to true, so live data counts as supported until false is stored; getChartEcuSupported
   * below behaves the same way.
   */
  public static boolean getLiveEcuSupported() {
    return getPreferences().getBoolean(PREFS_LIVE_SUPPORTED, true);
  }

  public static void setLiveEcuSupported(boolean supported) {
    getPreferences().edit().putBoolean(PREFS_LIVE_SUPPORTED, supported).apply();
  }

  public static boolean getChartEcuSupported() {
    return getPreferences().getBoolean(PREFS_CHART_SUPPORTED, true);
  }

  public static void setChartEcuSupported(boolean supported) {
    getPreferences().edit().putBoolean(PREFS_CHART_SUPPORTED, supported).apply();
  }

  /**
   * The whole selection is stored as one string; the getter returns an empty string rather than
   * null when nothing was saved.
   */
  public static void setSelectedLiveParams(String prmArray) {
    getPreferences().edit().putString(PREFS_LIVE_PARAMS, prmArray).apply();
  }

  public static String getSelectedLiveParams() {
    return getPreferences().getString(PREFS_LIVE_PARAMS, "");
  }

  public static void setSelectedChartParams(String prmArray){
    getPreferences().edit().putString(PREFS_CHART_PARAMS, prmArray).apply();
  }

  public static String getSelectedChartParams() {
    return getPreferences().getString(PREFS_CHART_PARAMS, "");
  }

  public static void setWifiAddress(String address) {
    getPreferences().edit().putString(PREFS_WIFI_ADDRESS, address).apply();
   // Posts false to mark a Wi-Fi adapter, unlike the true posted by setBluetoothDevice.
   EventBus.getDefault().post(new MsgAdapterChanged(address, false));
  }

  public static String getWifiAddress(){
    return getPreferences().getString(PREFS_WIFI_ADDRESS, AppConstants.DEFAULT_WIFI_ADAPTER_IP);
  }

  public static void setWifiPort(String port) {
    getPreferences().edit().putString(PREFS_WIFI_PORT, port).apply();
    // The event has no field for the port, so it carries the current address, or the default IP if
    // none is saved, and listeners react as if the Wi-Fi adapter changed.
    String address = getWifiAddress();
    EventBus.getDefault().post(new MsgAdapterChanged(address, false));
  }

  public static String getWifiPort(){
    return getPreferences().getString(PREFS_WIFI_PORT, AppConstants.DEFAULT_WIFI_ADAPTER_PORT);
  }

  /**
   * App.isFullVersion reads this flag; it is false until something stores true.
   */
  public static boolean isPurchased(){
    return getPreferences().getBoolean(PREFS_IS_PURCHASED, false);
  }

  /**
   * Takes a boxed Boolean, so passing null fails with a NullPointerException when it is unboxed
   * for putBoolean.
   */
  public static void setPurcased(Boolean status){
    getPreferences().edit().putBoolean(PREFS_IS_PURCHASED, status).apply();
  }

  public static boolean isLiveGrid(){
    return getPreferences().getBoolean(PREFS_IS_LIVE_GRID, false);
  }

  /**
   * Writes the same key that isLiveGrid reads, so the value stored here is what isLiveGrid later
   * returns.
   */
  public static void setLiveValuesFormat(Boolean status){
    getPreferences().edit().putBoolean(PREFS_IS_LIVE_GRID, status).apply();
  }

  /**
   * AppRater increments this on each counted launch and puts it back to 0 when it prompts.
   */
  public static int getLaunchCount(){
    return getPreferences().getInt(PREFS_LAUNCH_COUNT, 0);
  }

  public static void setLaunchCount(int count){
    getPreferences().edit().putInt(PREFS_LAUNCH_COUNT, count).apply();
  }

  /**
   * True stops AppRater from counting launches or prompting; showRateDialog stores true after
   * opening the store page.
   */
  public static boolean isAppRateNotShow(){
    return getPreferences().getBoolean(PREFS_SHOW_APPRATE, false);
  }

  public static void setAppRateNotShow(Boolean status){
    getPreferences().edit().putBoolean(PREFS_SHOW_APPRATE, status).apply();
  }

  /**
   * The byte widens to int for storage and getAppTheme narrows it back, so any value from -128 to
   * 127 round-trips exactly.
   */
  public static void setAppTheme(byte AppTheme) {
    getPreferences().edit().putInt(PREFS_APP_THEME, AppTheme).apply();
  }

  public static byte getAppTheme(){
    return (byte) getPreferences().getInt(PREFS_APP_THEME, 0);
  }

  public static boolean isPrivacyPolicyAccepted() {
    return getPreferences().getBoolean(PREFS_PRIVACY_POLICY, false);
  }

  /**
   * This setter only writes true, and this class offers no call that clears the flag.
   */
  public static void setPrivacyPolicyAccepted() {
    getPreferences().edit().putBoolean(PREFS_PRIVACY_POLICY, true).apply();
  }
}
