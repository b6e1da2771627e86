/*
 * Wraps a Bluetooth socket as an active connection and hands out its streams only while the socket
 * reports connected. isConnected guards both stream getters and disconnect. disconnect closes the
 * socket and then drops the reference, so every later call sees a disconnected object.
 */
package com.galletro.easyobd.connection;

import android.bluetooth.BluetoothSocket;

import com.galletro.easyobd.model.connection.IActiveConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothConnection implements IActiveConnection<BluetoothSocket> {

    private BluetoothSocket bluetoothSocket = null;

    public BluetoothConnection(BluetoothSocket bluetoothSocket) {
        this.bluetoothSocket = bluetoothSocket;
    }

    @Override
    public BluetoothSocket getConnectionSocket() {
        return bluetoothSocket;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Returns null rather than throwing when not connected, so callers must check the result
        // for null.
        InputStream in = null;
        if (isConnected()) {
            in = bluetoothSocket.getInputStream();
        }
        return in;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream out = null;
        if (isConnected()) {
            out = bluetoothSocket.getOutputStream();
        }
        return out;
    }

    @Override
    public boolean isConnected() {
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    @Override
    public void disconnect() {
        // A failure to close is ignored, and the socket reference is cleared either way, so this
        // object cannot be reused for a new connection.
        try {
            if (isConnected()) {
                bluetoothSocket.close();
            }
        } catch (IOException e) {
        }
        bluetoothSocket = null;
    }
}
