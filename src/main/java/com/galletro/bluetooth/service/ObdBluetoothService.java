/*
 * Base for Bluetooth services that emulate an OBD adapter: onStartCommand hands each start intent,
 * by action, to an abstract onAction* hook, and subclasses supply the connect and data threads and
 * the socket closing. createODBSocket runs the connect thread to its end on a helper thread, then
 * checks the bluetoothSocket field and starts the data thread only for a connected client. Answers
 * and state changes go out through sendAnswer and the send* helpers, which all end in a broadcast
 * limited to this app.
 */
package com.galletro.bluetooth.service;

import android.app.Service;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the emulator services: turns the intents the service is started with into the onAction*
 * calls, owns the connected client socket and its streams, writes answers ELM327-style and
 * reports its state as broadcasts (ACTION_STATE with EXTRA_STATE and, where there is one,
 * EXTRA_DATA).
 */
public abstract class ObdBluetoothService extends Service {
    private static final String TAG = "ObdBluetoothService";

    /**
     * Start actions that onStartCommand dispatches; ACTION_SEND_ANSWER also reads
     * EXTRA_RAW_COMMAND and EXTRA_ANSWER from the intent.
     */
    public static final String ACTION_CONNECT = "com.galletro.bluetooth.service.ACTION_CONNECT";
    public static final String ACTION_LISTEN = "com.galletro.bluetooth.service.ACTION_LISTEN";
    public static final String ACTION_SEND_ANSWER = "com.galletro.bluetooth.service.ACTION_SEND_ANSWER";
    public static final String ACTION_DISCONNECT = "com.galletro.bluetooth.service.ACTION_DISCONNECT";
    public static final String EXTRA_RAW_COMMAND = "rawCommand";
    public static final String EXTRA_ANSWER = "answer";

    /**
     * State broadcast: EXTRA_STATE holds one of the STATE_* values below, and EXTRA_DATA holds the
     * received data or the sent answer, or null for the other states.
     */
    public static final String ACTION_STATE = "com.galletro.bluetooth.service.ACTION_STATE";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_DATA = "data";
    public static final String STATE_STARTED = "STARTED";
    public static final String STATE_CONNECTED = "CONNECTED";
    public static final String STATE_NOT_CONNECTED = "NOT_CONNECTED";
    public static final String STATE_DATA_RECEIVED = "DATA_RECEIVED";
    public static final String STATE_ANSWER_SENT = "ANSWER_SENT";
    public static final String STATE_STOPPED = "STOPPED";
    public static final String STATE_ERROR = "ERROR";

    /**
     * Read from the helper thread in createODBSocket and from callers of sendAnswer, so it is
     * shared across threads; this class never assigns it.
     */
    protected BluetoothSocket bluetoothSocket;
    protected InputStream inStream;
    /**
     * sendAnswer treats a null outStream as no connection and broadcasts STATE_ERROR instead of
     * writing.
     */
    protected OutputStream outStream;

    public abstract void onActionConnect(Intent intent);

    public abstract void onActionListen();

    public abstract void onActionSendAnswer(String rawCommand, String answer);

    public abstract void onActionDisconnect();

    public abstract void onDataReceived(String data);

    public abstract void onAnswerReady(String rawCommand, String answer);

    protected abstract void closeSocket();

    /**
     * createODBSocket starts the returned thread, so each call must return a thread that has not
     * been started yet, or Thread.start throws IllegalThreadStateException.
     */
    protected abstract Thread getDataThread();

    protected abstract Thread getConnectThread();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action matches no branch and only returns START_NOT_STICKY.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_CONNECT.equals(action)) {
            onActionConnect(intent);
        } else if (ACTION_LISTEN.equals(action)) {
            onActionListen();
        } else if (ACTION_SEND_ANSWER.equals(action)) {
            // getStringExtra gives null for a missing extra, so the hook can receive null for
            // either argument.
            onActionSendAnswer(intent.getStringExtra(EXTRA_RAW_COMMAND), intent.getStringExtra(EXTRA_ANSWER));
        } else if (ACTION_DISCONNECT.equals(action)) {
            // The subclass hook runs before closeSocket, so it still sees the open socket.
            onActionDisconnect();
            closeSocket();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through start intents and state
        // broadcasts.
        return null;
    }

    @Override
    public void onDestroy() {
        // closeSocket also runs on ACTION_DISCONNECT, so it can be called twice for the same
        // socket.
        closeSocket();
        super.onDestroy();
    }

    /**
     * Creates the connect thread here (which opens the listening socket) and waits on a helper
     * thread for it to end; if it left a connected client, the data thread is started.
     */
    protected void createODBSocket() {
        // Taken on the caller's thread, before the helper thread starts.
        final Thread connectThread = getConnectThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectThread.start();
                try {
                    // join blocks only the helper thread, not the caller of createODBSocket.
                    connectThread.join();
                } catch (InterruptedException e) {
                    // When interrupted while waiting, the data thread is never started.
                    return;
                }
                // Read once into a local, so the null test and isConnected check the same socket
                // even if the field changes meanwhile.
                BluetoothSocket socket = bluetoothSocket;
                if (socket != null && socket.isConnected()) {
                    getDataThread().start();
                }
            }
        }).start();
    }

    protected InputStream getInStream() throws IOException {
        // Throws NullPointerException while no socket has been set.
        return bluetoothSocket.getInputStream();
    }

    protected OutputStream getOutStream() throws IOException {
        return bluetoothSocket.getOutputStream();
    }

    /**
     * Writes the answer to the client as an ELM327 does: the answer, a carriage return and the
     * '>' prompt.
     */
    protected synchronized void sendAnswer(String rawCommand, String answer) {
        // Without a stream the answer is dropped and only STATE_ERROR goes out.
        if (outStream == null) {
            sendError();
            return;
        }
        try {
            // getBytes uses the platform charset; for example, the answer "41 0C 1A F8" goes out
            // as "41 0C 1A F8\r>".
            outStream.write((answer + "\r>").getBytes());
            outStream.flush();
            // EXTRA_DATA carries the answer without the "\r>" suffix.
            sendState(STATE_ANSWER_SENT, answer);
        } catch (IOException e) {
            Log.e(TAG, "Could not send the answer", e);
            // A failed write is reported only as STATE_ERROR, and the stream is left as it is.
            sendError();
        }
    }

    protected void sendStarted() {
        sendState(STATE_STARTED, null);
    }

    protected void sendConnected() {
        sendState(STATE_CONNECTED, null);
    }

    protected void sendNotConnected() {
        sendState(STATE_NOT_CONNECTED, null);
    }

    protected void sendDataReceived(String data) {
        sendState(STATE_DATA_RECEIVED, data);
    }

    protected void sendStopped() {
        sendState(STATE_STOPPED, null);
    }

    protected void sendError() {
        sendState(STATE_ERROR, null);
    }

    private void sendState(String state, String data) {
        Intent intent = new Intent(ACTION_STATE);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_STATE, state);
        // Put even when null, so receivers read null for states that carry no data.
        intent.putExtra(EXTRA_DATA, data);
        sendBroadcast(intent);
    }
}
