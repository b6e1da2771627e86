package com.galletro.easyobd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.ui.fragment.MainMenuFragment;
import com.galletro.easyobd.ui.fragment.ProgressFragment;
import com.galletro.easyobd.ui.fragment.SettingsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private Elm327Adapter adapter;

    @Before
    public void startAdapter() throws Exception {
        // Port 0 lets the system pick a free port, and pointAppAt reads it back through getPort.
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        AppTestSupport.resetEventBus();
    }

    @Test
    public void connectsOverWifiAndShowsTheEcu() {
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        // Registered before connect so the progress fragment's first view is seen.
        List<String> progress = watchProgress(activity);
        AppTestSupport.connect(activity);
        TextView subtitle = activity.findViewById(R.id.toolbar_subtitle);
        assertEquals(activity.getString(R.string.toolbar_connected), subtitle.getText().toString());
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.txtEcuName)).getText().toString().contains("7E8"), 10000);

        // DataService was started as a foreground service with its notification.
        DataService service = activity.getDataService();
        // The first recorded start request is DataService's.
        assertEquals(DataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(activity.getString(R.string.service_active), notification.extras.getString(Notification.EXTRA_TEXT));
        // The progress screen went through the init sequence up to 100 %.
        assertEquals(activity.getString(R.string.init_adapter), progress.get(0));
        assertTrue(progress.contains(activity.getString(R.string.get_data)));
        assertEquals("100 %", progress.get(progress.size() - 1));

        // Disconnect from the toolbar icon, after the confirm dialog.
        activity.findViewById(R.id.imgToolbarConnect).performClick();
        AppTestSupport.idle();
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> activity.getState() == MainActivity.STATE.DISCONNECTED, 10000);
        assertEquals(activity.getString(R.string.toolbar_disconnected), subtitle.getText().toString());
        assertEquals(activity.getString(R.string.toolbar_ecu_notselected), ((TextView) activity.findViewById(R.id.txtEcuName)).getText().toString());
        assertFalse(service.isConnected());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void connectsOverBluetoothToThePairedAdapter() {
        // Both Bluetooth runtime permissions are granted so the app's Bluetooth calls go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        AppTestSupport.pairBluetoothAdapter("OBDII");
        MainActivity activity = AppTestSupport.launch().get();
        // The relay polls until DataService has opened its socket, so starting it before connect
        // is enough.
        AppTestSupport.relayBluetooth(activity, adapter);
        AppTestSupport.connect(activity);
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.txtEcuName)).getText().toString().contains("7E8"), 10000);
        assertEquals(Elm327Adapter.Car.VIN, activity.getDataService().getCarPropertiesObject().getVin());
    }

    @Test
    public void autoConnectsAtStartWhenSet() {
        AppTestSupport.pointAppAt(adapter);
        // There is no tap on connect: reaching CONNECTED follows from launching with auto-connect
        // set.
        AppPreferences.setAutoConnectState(true);
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.waitFor(() -> activity.getState() == MainActivity.STATE.CONNECTED, 30000);
    }

    @Test
    public void withoutAConnectionScreensSayConnectFirstAndConnectAsksForAConnectionType() {
        // Only the policy is set, so the app has no connection type.
        AppPreferences.setPrivacyPolicyAccepted();
        MainActivity activity = AppTestSupport.launch().get();
        // Each of these five entries answers with the connect-first snackbar and leaves the main
        // menu shown.
        for (int item : new int[]{R.id.ltTroubleCodes, R.id.ltCarInfo, R.id.ltTests, R.id.ltCarSensors, R.id.ltCharts}) {
            activity.findViewById(item).performClick();
            AppTestSupport.idle();
            assertEquals(activity.getString(R.string.connect_first), AppTestSupport.snackbarText(activity));
            assertTrue(activity.getActiveFragment() instanceof MainMenuFragment);
        }

        activity.findViewById(R.id.fabConnect).performClick();
        // Connecting without a connection type ends in a snackbar whose action opens Settings.
        AppTestSupport.waitFor(() -> activity.getString(R.string.msg_err_no_connectionType).equals(AppTestSupport.snackbarText(activity)), 10000);
        assertEquals(MainActivity.STATE.DISCONNECTED, activity.getState());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppTestSupport.idle();
        assertTrue(activity.getActiveFragment() instanceof SettingsFragment);
    }

    @Test
    public void reportsAnAdapterThatDoesNotAnswerAndWrongWifiParameters() {
        AppTestSupport.pointAppAt(adapter);
        // The port is read before stopping, so the first case points at the right place with
        // nobody listening.
        String port = String.valueOf(adapter.getPort());
        adapter.stop();
        MainActivity activity = AppTestSupport.launch().get();
        // Each row is an address, a port and the expected message: a refused connection, a port
        // with a space in it, and an empty address.
        Object[][] cases = {
                {"127.0.0.1", port, R.string.msg_err_no_wifi_adapterconnection},
                {"127.0.0.1", "35 000", R.string.msg_Wifi_incorrect_params},
                {"", "35000", R.string.msg_Wifi_incorrect_params}};
        for (Object[] wrong : cases) {
            AppPreferences.setWifiAddress((String) wrong[0]);
            AppPreferences.setWifiPort((String) wrong[1]);
            activity.findViewById(R.id.fabConnect).performClick();
            String message = activity.getString((Integer) wrong[2]);
            AppTestSupport.waitFor(() -> message.equals(AppTestSupport.snackbarText(activity)), 10000);
            assertEquals(MainActivity.STATE.DISCONNECTED, activity.getState());
            // After each failure the connect button is back and the main menu still shows, so the
            // next row can tap it.
            assertTrue(activity.findViewById(R.id.fabConnect).isShown());
            assertTrue(activity.getActiveFragment() instanceof MainMenuFragment);
        }
    }

    /** What the progress screen shows: each title it takes, then where its bar stands as it closes. */
    private static List<String> watchProgress(MainActivity activity) {
        // Titles are added at view creation and on each text change, then the bar's progress plus
        // " %" when the view is destroyed.
        List<String> shown = new ArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (!(f instanceof ProgressFragment)) return;
                TextView title = v.findViewById(R.id.txtprogressTitle);
                shown.add(title.getText().toString());
                title.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }
                    public void afterTextChanged(Editable s) {
                        shown.add(s.toString());
                    }
                });
            }

            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof ProgressFragment) shown.add(((ProgressBar) f.getView().findViewById(R.id.progressBar)).getProgress() + " %");
            }
        }, false);
        return shown;
    }

    @Test
    public void connectsOverBluetoothWhenAnotherPairedDeviceHasNoName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice obd = AppTestSupport.pairBluetoothAdapter("OBDII");
        // A paired device whose name the phone has not read yet, listed first.
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // A LinkedHashSet keeps this order, so the app iterates the unnamed device first; this
        // replaces the set pairBluetoothAdapter made.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(unnamed, obd)));
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.relayBluetooth(activity, adapter);
        AppTestSupport.connect(activity);
        assertEquals(Elm327Adapter.Car.VIN, activity.getDataService().getCarPropertiesObject().getVin());
    }

    @Test
    public void cancelOnTheProgressScreenAfterARotationClosesIt() throws Exception {
        // Unregisters every event bus subscriber so only this test's activities receive events.
        forgetEarlierActivities();
        List<Socket> callers = new ArrayList<>();
        try (ServerSocket slow = slowAdapter(callers)) {
            AppTestSupport.pointAppAt(adapter);
            AppPreferences.setWifiPort(String.valueOf(slow.getLocalPort()));
            ActivityController<MainActivity> controller = AppTestSupport.launch();
            controller.get().findViewById(R.id.fabConnect).performClick();
            // The slow adapter's full queue holds the app's connect, so the progress screen stays
            // up.
            AppTestSupport.waitFor(() -> controller.get().isProgress(), 10000);
            // The adapter takes the call and hears the app's first command as the phone is turned.
            try (Socket app = answer(slow, callers)) {
                // Reading one byte means the app's first command arrived, so recreate happens
                // mid-init.
                app.getInputStream().read();
                controller.recreate();
                MainActivity rotated = controller.get();
                assertTrue(rotated.isProgress());
                rotated.findViewById(R.id.btnCancel).performClick();
                AppTestSupport.idle();
                assertFalse(rotated.isProgress());
            }
        }
        // Waits for the connect thread to end so it cannot touch the next test.
        awaitConnectTaskEnd();
    }

    @Test
    public void aConnectLeftBeforeTheAdapterAnswersUpdatesTheToolbarOnTheMainThread() throws Exception {
        List<Socket> callers = new ArrayList<>();
        List<Thread> setBy = new ArrayList<>();
        MainActivity activity;
        try (ServerSocket slow = slowAdapter(callers)) {
            AppTestSupport.pointAppAt(adapter);
            AppPreferences.setWifiPort(String.valueOf(slow.getLocalPort()));
            activity = AppTestSupport.launch().get();
            ((TextView) activity.findViewById(R.id.toolbar_subtitle)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // A TextWatcher is called on the thread that sets the text, so this records
                    // who set it.
                    setBy.add(Thread.currentThread());
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) { }
            });
            activity.findViewById(R.id.fabConnect).performClick();
            AppTestSupport.waitFor(activity::isProgress, 10000);
            activity.onBackPressed();
            AppTestSupport.waitFor(() -> !activity.isProgress() && activity.getState() == MainActivity.STATE.DISCONNECTED, 10000);
            // Changes so far are counted, so the wait below needs one made after the late answer.
            int shown = setBy.size();

            // The adapter answers at last: the app's connect goes through after the user left.
            answer(slow, callers).close();
            AppTestSupport.waitFor(() -> setBy.size() > shown, 10000);
        }
        awaitConnectTaskEnd();
        // Every recorded setter, including those before the back press, must be the main looper's
        // thread.
        for (Thread thread : setBy) assertSame(Looper.getMainLooper().getThread(), thread);
        assertEquals(activity.getString(R.string.toolbar_disconnected), ((TextView) activity.findViewById(R.id.toolbar_subtitle)).getText().toString());
    }

    /** An adapter on 127.0.0.1 slow to take calls: its queue is full of callers, so a connect to it waits. */
    private static ServerSocket slowAdapter(List<Socket> callers) throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        while (true) {
            Socket caller = new Socket();
            try {
                caller.connect(server.getLocalSocketAddress(), 300);
                callers.add(caller);
            } catch (SocketTimeoutException full) {
                caller.close();
                return server;
            }
        }
    }

    /** The slow adapter takes the queued callers, then the app's call. */
    private static Socket answer(ServerSocket slow, List<Socket> callers) throws IOException {
        // Each accept is bounded at 30 s, so a missing call fails the test instead of hanging it.
        slow.setSoTimeout(30000);
        // Queued callers are accepted first and each is closed on both ends, so the next accept is
        // the app's call.
        for (Socket caller : callers) {
            slow.accept().close();
            caller.close();
        }
        // The app's call is returned open for the caller to use and close.
        return slow.accept();
    }

    /** Earlier tests leave their activities on the event bus, where a phone has only the one shown. */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierActivities() throws ReflectiveOperationException {
        // Reads EventBus's private subscriber map by reflection; the keys are copied first because
        // unregister removes entries from that map during the loop.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Waits until the app's connect task has run to its end. */
    private static void awaitConnectTaskEnd() {
        // Looks through every live thread's stack for a frame of a class whose name ends in
        // $WifiConnectThread, for up to 60 s.
        AppTestSupport.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().endsWith("$WifiConnectThread")), 60000);
    }
}
