package com.galletro.easyobd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        // The phone has joined the adapter's Wi-Fi network.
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    /** Lets the next test start from a clean event bus, as a new process would. */
    public static void resetEventBus() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
