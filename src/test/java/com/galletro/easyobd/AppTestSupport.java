package com.galletro.easyobd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import elm327.Elm327Adapter;

/**
 * What the tests share: the stand-in adapter on this machine, the app started at its launcher
 * activity as Android would start it, and waiting while the app's own threads work.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Settings as a user sets them: Wi-Fi, 127.0.0.1 and the stand-in's port; policy accepted. */
    public static void pointAppAt(Elm327Adapter adapter) {
        AppPreferences.setConnectionType(DataService.ConnectionType.WIFI);
        AppPreferences.setWifiAddress("127.0.0.1");
        AppPreferences.setWifiPort(String.valueOf(adapter.getPort()));
        AppPreferences.setPrivacyPolicyAccepted();
        joinWifiNetwork();
    }

    /** The phone has joined the adapter's Wi-Fi network. */
    public static void joinWifiNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts MainActivity as the launcher intent does. */
    public static ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return controller;
    }

    /** Taps the connect button and waits until the toolbar says connected. */
    public static void connect(MainActivity activity) {
        activity.findViewById(R.id.fabConnect).performClick();
        waitFor(() -> activity.getDataService() != null, 10000);
        // The host delivers the start request to the service it created for the bind.
        activity.getDataService().onStartCommand(new Intent(activity, DataService.class), 0, 1);
        waitFor(() -> activity.getState() == MainActivity.STATE.CONNECTED, 30000);
    }

    /** Chooses the ECU from the toolbar list, as a user does, and waits until the toolbar shows it. */
    public static void selectEcu(MainActivity activity, String ecu) {
        activity.findViewById(R.id.viewToolbarEcu).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ListView ecus = dialog.getListView();
        for (int i = 0; i < ecus.getAdapter().getCount(); i++) {
            if (String.valueOf(ecus.getAdapter().getItem(i)).startsWith(ecu)) ecus.performItemClick(null, i, i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView ecuName = activity.findViewById(R.id.txtEcuName);
        waitFor(() -> ecuName.getText().toString().equals(ecu), 10000);
    }

    /** Runs the main looper until the condition holds; the app's worker threads run meanwhile. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Real time passes while the main looper runs: the app's replies keep arriving meanwhile. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations finish (a drawer sliding open or shut): frames pass and the window is drawn. */
    public static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(bitmap));
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    /** The text of the snackbar on screen, or null when none is. */
    public static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Settings as a user sets them: Bluetooth, a paired adapter named name (Bluetooth on); policy accepted. */
    public static BluetoothDevice pairBluetoothAdapter(String name) {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice device = bluetooth.getRemoteDevice("00:1D:A5:68:98:8B");
        shadowOf(device).setName(name);
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        AppPreferences.setConnectionType(DataService.ConnectionType.BLUETOOTH);
        AppPreferences.setBluetoothDevice(device);
        AppPreferences.setPrivacyPolicyAccepted();
        return device;
    }

    /**
     * The radio link to the paired adapter: once the app has opened its Bluetooth socket, its bytes
     * are carried both ways to the stand-in over TCP.
     */
    public static void relayBluetooth(MainActivity activity, Elm327Adapter adapter) {
        Thread relay = new Thread(() -> {
            try {
                BluetoothSocket socket = null;
                while (socket == null) {
                    Thread.sleep(10);
                    DataService service = activity.getDataService();
                    if (service != null && service.getCurrentConnection() != null) {
                        socket = (BluetoothSocket) service.getCurrentConnection().getConnectionSocket();
                    }
                }
                Socket tcp = new Socket("127.0.0.1", adapter.getPort());
                InputStream fromApp = shadowOf(socket).getOutputStreamSink();
                OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
                OutputStream toAdapter = tcp.getOutputStream();
                Thread up = new Thread(() -> copy(fromApp, toAdapter), "relay-up");
                up.setDaemon(true);
                up.start();
                copy(tcp.getInputStream(), toApp);
            } catch (Exception e) {
                // The link is gone: the app or the stand-in closed its end.
            }
        }, "relay-down");
        relay.setDaemon(true);
        relay.start();
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[256];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // One end closed.
        }
    }

    /** Lets the next test start from a clean event bus, as a new process would. */
    public static void resetEventBus() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
