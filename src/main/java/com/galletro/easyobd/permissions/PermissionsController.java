/*
 * Holds one shared controller that checks and requests the Bluetooth connect/scan and notification
 * runtime permissions, and remembers one pending action to run once a permission request returns.
 * A caller stores an action code with pushFunc before asking for permissions, and the code
 * handling the result reads and clears it with popFunc; queueIsEmpty tells whether a code is
 * waiting. The two request codes let the activity's result callback tell Bluetooth results apart
 * from notification results.
 */
package com.galletro.easyobd.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class PermissionsController {

    public static final int REQUEST_BLUETOOTH_PERMISSIONS = 4;
    public static final int REQUEST_NOTIFICATION_PERMISSION = 5;
    /**
     * Action codes kept in pendingFunc; 0 means nothing is pending, so these codes must stay
     * non-zero.
     */
    public static final byte CONNECT_FUNC = 1;
    public static final byte DEVICES_LIST_FUNC = 2;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile PermissionsController instance;
    public static final String NOTIFICATOIN_PERMISSION = Manifest.permission.POST_NOTIFICATIONS;
    public final static String BLUETOOTH_CONNECT_PERMISSION = Manifest.permission.BLUETOOTH_CONNECT;
    public final static String BLUETOOTH_SCAN_PERMISSION = Manifest.permission.BLUETOOTH_SCAN;
    /**
     * A single slot, not a queue: a second pushFunc before popFunc overwrites the first code.
     */
    private byte pendingFunc = 0;

    /**
     * The first null test skips the lock once the instance exists; the second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static PermissionsController getInstance() {
        if (PermissionsController.instance == null) {
            synchronized (PermissionsController.class) {
                if (instance == null) {
                    instance = new PermissionsController();
                }
            }
        }
        return instance;
    }

    /**
     * Reads and resets in one synchronized step, so each pushed code is handed out once; returns 0
     * when nothing was pushed.
     */
    public synchronized byte popFunc() {
        byte func = pendingFunc;
        pendingFunc = 0;
        return func;
    }

    public synchronized void pushFunc(byte func) {
        pendingFunc = func;
    }

    public synchronized boolean queueIsEmpty() {
        return pendingFunc == 0;
    }

    /**
     * Asks for both Bluetooth permissions at once; the answer arrives later in the activity's
     * onRequestPermissionsResult with REQUEST_BLUETOOTH_PERMISSIONS as its request code.
     */
    public void requestNeededPermissions(AppCompatActivity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, REQUEST_BLUETOOTH_PERMISSIONS);
    }

    /**
     * True only when both are granted; one missing permission gives false.
     */
    public boolean checkBluetoothPermissions(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkNotificationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestNotificationPermissions(AppCompatActivity context) {
        context.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
    }
}
