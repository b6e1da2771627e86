/*
 * Drives the Bluetooth service that plays an ELM327 under Robolectric. The service is started with
 * its connect intent, and a shadow client is connected to the RFCOMM server socket the service
 * keeps in a static field. Commands written to that client come back as replies ending in the '>'
 * prompt. A receiver collects each state broadcast, but broadcasts land on the main looper, so
 * awaitReports must idle that looper before the list can be checked. Order matters: start comes
 * before connectClient, which reads the socket the started service has set, and destroy comes
 * before STOPPED is awaited.
 */
package com.galletro.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ObdServerBluetoothServiceTest {

    @Test
    public void answersAnElmClientOverRfcommAndReportsItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> reports = new ArrayList<>();
        // Registered before the service starts so its first report, STARTED, is caught.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent.getStringExtra(ObdBluetoothService.EXTRA_STATE));
            }
        }, new IntentFilter(ObdBluetoothService.ACTION_STATE), Context.RECEIVER_NOT_EXPORTED);
        // The first "0100" of the process gets the bus-init error.
        ReflectionHelpers.setStaticField(ObdServerBluetoothService.class, "success100", false);

        ServiceController<ObdServerBluetoothService> controller = Robolectric.buildService(
                ObdServerBluetoothService.class, new Intent(ObdBluetoothService.ACTION_CONNECT)).create().startCommand(0, 1);

        // A client connects to the RFCOMM server socket the service listens on.
        BluetoothServerSocket serverSocket = ReflectionHelpers.getStaticField(ObdServerBluetoothService.class, "bluetoothServerSocket");
        // deviceConnected returns the client side of the new connection, and its streams are the
        // test's ends of the link.
        BluetoothSocket client = shadowOf(serverSocket).deviceConnected(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        // What the test writes to the feeder is what the service reads, and what the service
        // writes lands in the sink.
        OutputStream toService = shadowOf(client).getInputStreamFeeder();
        InputStream fromService = shadowOf(client).getOutputStreamSink();

        // The client has each reply before the answer thread reports it as sent.
        assertEquals("ELM327/ELM-USB v1.0\r>", exchange(toService, fromService, "ATZ\r"));
        awaitReports(reports, 4);
        assertEquals("BUS INIT... ERROR\r>", exchange(toService, fromService, "0100\r"));
        awaitReports(reports, 6);
        // The same request a second time gets data, not the bus-init error.
        assertEquals("7E8064100BF9FA893\r7EA064100981A8013\r\r>", exchange(toService, fromService, "0100\r"));
        awaitReports(reports, 8);
        controller.destroy();
        List<String> expected = Arrays.asList(ObdBluetoothService.STATE_STARTED, ObdBluetoothService.STATE_CONNECTED,
                ObdBluetoothService.STATE_DATA_RECEIVED, ObdBluetoothService.STATE_ANSWER_SENT,
                ObdBluetoothService.STATE_DATA_RECEIVED, ObdBluetoothService.STATE_ANSWER_SENT,
                ObdBluetoothService.STATE_DATA_RECEIVED, ObdBluetoothService.STATE_ANSWER_SENT,
                ObdBluetoothService.STATE_STOPPED);
        // Waits for all nine reports, the last being STOPPED from destroy, before the list is
        // compared in full.
        awaitReports(reports, expected.size());
        assertEquals(expected, reports);
    }

    @Test
    public void answersAOneCharacterCommandWithError() throws Exception {
        List<String> reports = new ArrayList<>();
        ServiceController<ObdServerBluetoothService> controller = start(reports);
        BluetoothSocket client = connectClient();
        OutputStream toService = shadowOf(client).getInputStreamFeeder();
        InputStream fromService = shadowOf(client).getOutputStreamSink();

        assertEquals("ELM327/ELM-USB v1.0\r>", exchange(toService, fromService, "ATZ\r"));
        // A command of a single character, "1", gets only the error reply and the prompt.
        assertEquals("ERROR\r>", exchange(toService, fromService, "1\r"));
        controller.destroy();
    }

    @Test
    public void stopsReadingWhenTheClientClosesItsStream() throws Exception {
        List<String> reports = new ArrayList<>();
        ServiceController<ObdServerBluetoothService> controller = start(reports);
        BluetoothSocket client = connectClient();
        OutputStream toService = shadowOf(client).getInputStreamFeeder();

        assertEquals("ELM327/ELM-USB v1.0\r>", exchange(toService, shadowOf(client).getOutputStreamSink(), "ATZ\r"));
        awaitReports(reports, 4);
        // Closing the feeder gives the service's reader end of stream, and the sleep lets it see
        // that before destroy.
        toService.close();
        Thread.sleep(200);
        controller.destroy();
        awaitReports(reports, 5);
        // No DATA_RECEIVED follows the close, since the closed stream yields no further command.
        assertEquals(Arrays.asList(ObdBluetoothService.STATE_STARTED, ObdBluetoothService.STATE_CONNECTED,
                ObdBluetoothService.STATE_DATA_RECEIVED, ObdBluetoothService.STATE_ANSWER_SENT,
                ObdBluetoothService.STATE_STOPPED), reports);
    }

    @Test
    @Config(shadows = ObdServerBluetoothServiceTest.ListenFailingAdapter.class)
    public void reportsAnErrorWhenListeningFails() throws Exception {
        List<String> reports = new ArrayList<>();
        ServiceController<ObdServerBluetoothService> controller = start(reports);
        awaitReports(reports, 1);
        controller.destroy();
        assertEquals(Arrays.asList(ObdBluetoothService.STATE_ERROR), reports);
    }

    /** An adapter that cannot listen, as when Bluetooth is off. */
    @Implements(BluetoothAdapter.class)
    public static class ListenFailingAdapter extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            throw new IOException("Bluetooth is off");
        }
    }

    /** Collects the service's state reports and starts it with its connect intent. */
    private static ServiceController<ObdServerBluetoothService> start(final List<String> reports) {
        // A fresh receiver per call adds each state extra to the caller's list in delivery order.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent.getStringExtra(ObdBluetoothService.EXTRA_STATE));
            }
        }, new IntentFilter(ObdBluetoothService.ACTION_STATE), Context.RECEIVER_NOT_EXPORTED);
        return Robolectric.buildService(ObdServerBluetoothService.class,
                new Intent(ObdBluetoothService.ACTION_CONNECT)).create().startCommand(0, 1);
    }

    /** Connects a client to the RFCOMM server socket the service listens on. */
    private static BluetoothSocket connectClient() {
        // Read after start, since the started service is what sets this static field.
        BluetoothServerSocket serverSocket = ReflectionHelpers.getStaticField(ObdServerBluetoothService.class, "bluetoothServerSocket");
        return shadowOf(serverSocket).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
    }

    /** Delivers the state reports until there are at least count of them or two seconds pass. */
    private static void awaitReports(List<String> reports, int count) throws Exception {
        // At most 100 rounds of 20 ms, about two seconds; each round first runs the main looper so
        // queued broadcasts reach the receiver.
        for (int i = 0; i < 100 && reports.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Writes a command as the client and reads the reply up to the '>' prompt. */
    private static String exchange(OutputStream out, InputStream in, String command) throws Exception {
        // The command carries its own '\r' terminator, and flush keeps nothing held back in the
        // stream.
        out.write(command.getBytes());
        out.flush();
        // The shadow socket's piped stream will not wait once the thread that wrote the last
        // answer has ended, so the reply is awaited before reading.
        for (int i = 0; i < 100 && in.available() == 0; i++) {
            Thread.sleep(20);
        }
        StringBuilder reply = new StringBuilder();
        int c;
        // Bytes are read one at a time and the '>' is kept, so expected replies end with the
        // prompt; end of stream also stops the read.
        while ((c = in.read()) != -1) {
            reply.append((char) c);
            if (c == '>') {
                break;
            }
        }
        return reply.toString();
    }
}
