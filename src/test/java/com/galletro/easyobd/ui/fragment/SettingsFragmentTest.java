/*
 * Drives the settings screen of the running app under Robolectric and checks that each choice
 * reaches AppPreferences and the views that read it back. Most choices go through chooseInDialog,
 * which taps a block, picks an item in its single-choice dialog and presses OK, idling the main
 * looper after each tap so that dialogs and fragment changes finish. The first test covers
 * connection type, units, switches and the blue theme up to the restarted activity. The second
 * fakes an enabled Bluetooth adapter with two bonded devices and picks one. The policy flag is set
 * before each test and the event bus is reset after it.
 */
package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Runs before the activity is launched, so each test starts with the privacy policy already
     * stored as accepted.
     */
    @Before
    public void acceptPolicy() {
        AppPreferences.setPrivacyPolicyAccepted();
    }

    @After
    public void tearDown() {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void eachSettingIsStoredAndTakesEffect() {
        ActivityController<MainActivity> controller = AppTestSupport.launch();
        MainActivity activity = controller.get();
        openSettings(activity);

        // Connection type Wi-Fi, then its address and port.
        chooseInDialog(activity, R.id.connectionBlock, 1);
        // Item 1 of the connection dialog is Wi-Fi; choosing it must also show the Wi-Fi block
        // that holds the address and port fields.
        assertEquals(DataService.ConnectionType.WIFI, AppPreferences.getConnectionType());
        assertEquals(activity.getString(R.string.connectiontype_wifi), text(activity, R.id.txtConnecionType));
        assertTrue(activity.findViewById(R.id.wifiDevBlock).isShown());
        ((EditText) activity.findViewById(R.id.edWifiAddress)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.edWifiPort)).setText("35001");

        // The four units, each switched to its second choice.
        int[] blocks = {R.id.ltDistUnits, R.id.ltTempUnits, R.id.ltSpeedUnits, R.id.ltPressureUnits};
        int[] labels = {R.id.txtDistUnitName, R.id.txtTempUnitName, R.id.txtSpeedUnitName, R.id.txtPressureUnitName};
        // Each unit dialog gets item 1. The expected values below are "miles", "°F", "mph" and
        // "psi", so these are the non-metric choices.
        for (int i = 0; i < blocks.length; i++) {
            chooseInDialog(activity, blocks[i], 1);
        }
        assertEquals("miles", AppPreferences.getDistanceUnit());
        assertEquals("°F", AppPreferences.getTempertureUnit());
        assertEquals("mph", AppPreferences.getSpeedUnit());
        assertEquals("psi", AppPreferences.getPressureUnit());
        // The four labels are joined with spaces so that a single assertion shows every unit label
        // if one is wrong.
        assertEquals("miles °F mph psi", text(activity, labels[0]) + " " + text(activity, labels[1]) + " "
                + text(activity, labels[2]) + " " + text(activity, labels[3]));

        // Both switches start off, since the next assertions expect true after a single click;
        // like the text fields, they are only read into preferences when the screen is left.
        activity.findViewById(R.id.swAutoConn).performClick();
        activity.findViewById(R.id.swDisplayOn).performClick();

        // Leaving the screen stores the fields and switches and applies keep-screen-on.
        activity.findViewById(R.id.mnu_bottom_Home).performClick();
        AppTestSupport.idle();
        assertEquals("127.0.0.1", AppPreferences.getWifiAddress());
        assertEquals("35001", AppPreferences.getWifiPort());
        assertTrue(AppPreferences.getAutoConnectState());
        assertTrue(AppPreferences.getDisplayOnState());
        // Keep-screen-on is checked through the window flag and not only through the stored
        // preference.
        assertTrue(keepsScreenOn(activity));
        // After the Wi-Fi choice, the home screen's connect button shows the stored address as the
        // adapter's name.
        assertEquals("127.0.0.1", text(activity, R.id.txtConnBtnAdapter));

        // The blue theme: stored at once, and the activity comes back in it from the snackbar's Restart.
        openSettings(activity);
        // Unlike the other switches, the theme is stored at once, and a snackbar offers the
        // restart.
        activity.findViewById(R.id.swBlue).performClick();
        AppTestSupport.idle();
        assertEquals(SettingsFragment.THEME_BLUE, AppPreferences.getAppTheme());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppTestSupport.idle();
        // The controller now holds a recreated activity, so this instance must differ from the one
        // used so far.
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        TypedValue primary = new TypedValue();
        // The theme is checked through its resolved colorPrimary, which must equal the blue
        // primary color.
        recreated.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, primary, true);
        assertEquals(recreated.getColor(R.color.colorPrimaryBlue), primary.data);
        // The keep-screen-on flag must be applied again by the recreated activity.
        assertTrue(keepsScreenOn(recreated));
    }

    @Test
    public void pairedBluetoothDeviceIsChosenFromTheBondedList() {
        // Both Bluetooth permissions are granted to the application, and the shadow adapter is set
        // enabled before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(pairedDevice("00:11:22:33:44:55", "Headset"));
        bonded.add(pairedDevice("00:1D:A5:68:98:8B", "OBDII"));
        shadowOf(bluetooth).setBondedDevices(bonded);

        MainActivity activity = AppTestSupport.launch().get();
        openSettings(activity);
        // Item 0 of the connection dialog is Bluetooth, which shows the device block instead of
        // the Wi-Fi block.
        chooseInDialog(activity, R.id.connectionBlock, 0);
        assertEquals(DataService.ConnectionType.BLUETOOTH, AppPreferences.getConnectionType());
        assertTrue(activity.findViewById(R.id.bluetoothDevBlock).isShown());

        activity.findViewById(R.id.bluetoothDevBlock).performClick();
        AppTestSupport.idle();
        AlertDialog devices = (AlertDialog) AppTestSupport.latestDialog();
        ListView list = devices.getListView();
        assertEquals(2, list.getCount());
        // The test does not assume the dialog keeps the set's order, so it finds the OBDII entry
        // at index 0 or 1 by its prefix.
        int obd = ((String) list.getItemAtPosition(0)).startsWith("OBDII") ? 0 : 1;
        // Each entry reads as the name and the address on two lines.
        assertEquals("OBDII\n00:1D:A5:68:98:8B", list.getItemAtPosition(obd));
        list.performItemClick(null, obd, obd);
        devices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        // The stored value and both labels hold the device name and not its address.
        assertEquals("OBDII", AppPreferences.getBluetoothDevice());
        assertEquals("OBDII", text(activity, R.id.txtBlueDeviceName));
        assertEquals("OBDII", text(activity, R.id.txtConnBtnAdapter));
    }

    private static void openSettings(MainActivity activity) {
        activity.findViewById(R.id.mnu_bottom_info).performClick();
        AppTestSupport.idle();
        // Fails at once if the info button did not put SettingsFragment in the container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof SettingsFragment);
    }

    /** Taps the block, picks the item in its single-choice dialog and presses OK. */
    private static void chooseInDialog(MainActivity activity, int blockId, int item) {
        activity.findViewById(blockId).performClick();
        AppTestSupport.idle();
        AlertDialog dialog = (AlertDialog) AppTestSupport.latestDialog();
        // Selecting the item through the list view triggers the dialog's selection listener the
        // way a tap would; the view argument may be null.
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    private static BluetoothDevice pairedDevice(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static boolean keepsScreenOn(MainActivity activity) {
        // Masks the window flags with FLAG_KEEP_SCREEN_ON; any nonzero result means the flag is
        // set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
