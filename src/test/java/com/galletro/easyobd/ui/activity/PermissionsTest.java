/*
 * Checks how the app asks for runtime permissions, with a simulated adapter behind a paired
 * Bluetooth device named OBDII and both Bluetooth permissions denied before each test. Connecting
 * and opening the Settings device list must each trigger the Bluetooth request and go on once it
 * is granted. A denial must show a snackbar whose action opens the app's system settings page. The
 * answer helper plays the user's reply by updating the shadow permission state and calling
 * onRequestPermissionsResult directly.
 */
package com.galletro.easyobd.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.permissions.PermissionsController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * Order matters: assertBluetoothAsked compares the requested array element by element, and
     * answer sends one result per entry.
     */
    private static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    private Elm327Adapter adapter;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
        AppTestSupport.pairBluetoothAdapter("OBDII");
        // Starting denied forces the app to request the permissions instead of using them straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(BLUETOOTH);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        AppTestSupport.resetEventBus();
    }

    @Test
    public void aBluetoothConnectAsksForThePermissionsAndConnectsOnceGranted() {
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.relayBluetooth(activity, adapter);
        activity.findViewById(R.id.fabConnect).performClick();
        // The request is checked only once the data service exists; until it is answered, the
        // activity stays in START_SERVICE.
        AppTestSupport.waitFor(() -> activity.getDataService() != null, 10000);
        assertBluetoothAsked(activity);
        assertEquals(MainActivity.STATE.START_SERVICE, activity.getState());

        answer(activity, PackageManager.PERMISSION_GRANTED);
        AppTestSupport.waitFor(() -> activity.getState() == MainActivity.STATE.CONNECTED, 30000);
    }

    @Test
    public void theSettingsDeviceListAsksForThePermissionsAndOpensOnceGranted() {
        MainActivity activity = AppTestSupport.launch().get();
        activity.findViewById(R.id.mnu_bottom_info).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.bluetoothDevBlock).performClick();
        AppTestSupport.idle();
        assertBluetoothAsked(activity);

        answer(activity, PackageManager.PERMISSION_GRANTED);
        AppTestSupport.idle();
        ListView devices = ((AlertDialog) AppTestSupport.latestDialog()).getListView();
        assertEquals(1, devices.getAdapter().getCount());
        // The only paired device, shown as its name and its address on two lines.
        assertEquals("OBDII\n00:1D:A5:68:98:8B", devices.getAdapter().getItem(0));
    }

    @Test
    public void theNotificationPermissionIsAskedAtStartAndADenialOffersTheAppSettings() {
        MainActivity activity = AppTestSupport.launch().get();
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        // Launch alone triggers the notification request, before anything is tapped.
        assertEquals(PermissionsController.REQUEST_NOTIFICATION_PERMISSION, atStart.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, atStart.requestedPermissions);

        activity.findViewById(R.id.fabConnect).performClick();
        AppTestSupport.waitFor(() -> activity.getDataService() != null, 10000);
        assertBluetoothAsked(activity);
        // No grant happens on denial, so the shadow still reports both permissions as denied.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.msg_set_permissions), AppTestSupport.snackbarText(activity));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package through a "package:" URI.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    private static void assertBluetoothAsked(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionsController.REQUEST_BLUETOOTH_PERMISSIONS, request.requestCode);
        assertArrayEquals(BLUETOOTH, request.requestedPermissions);
    }

    /** The user's answer to the Bluetooth request, delivered as the host delivers it. */
    private static void answer(MainActivity activity, int result) {
        // Granting in the shadow first makes later permission checks by the app agree with the
        // result codes delivered below.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH);
        }
        // Two result codes, one for each entry of BLUETOOTH, both carrying the same answer.
        activity.onRequestPermissionsResult(PermissionsController.REQUEST_BLUETOOTH_PERMISSIONS, BLUETOOTH, new int[]{result, result});
        AppTestSupport.idle();
    }
}
