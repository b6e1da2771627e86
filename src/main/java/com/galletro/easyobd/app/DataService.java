/*
 * Runs an Android foreground service that opens a Bluetooth RFCOMM or TCP link to an OBD adapter,
 * optionally initializes it with a command sequence, and keeps it checked by a repeating refresh
 * command. connect validates the stored connection type and parameters, then submits a Callable to
 * a one-thread pool; that task stores activeConnection and, when asked, calls initAdapter on the
 * same thread. initAdapter runs the commands, fills the shared CarProperties (VIN, fuel type,
 * per-range ECU lists), posts progress over EventBus, and ends by queuing the refresh command.
 * onMessageEvent re-queues that command each time it finishes. onCreate must run before connect
 * because it creates the pool, and disconnect or onDestroy drop the link.
 */
package com.galletro.easyobd.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.galletro.bluetooth.utils.BluetoothUtils;
import com.galletro.easyobd.R;
import com.galletro.easyobd.connection.BluetoothConnection;
import com.galletro.easyobd.connection.WifiConnection;
import com.galletro.easyobd.exception.BluetoothOffException;
import com.galletro.easyobd.exception.CreateConnectionException;
import com.galletro.easyobd.exception.IncorrectConnectionParametersException;
import com.galletro.easyobd.listener.IProcessListener;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.connection.BluetoothConnectionParams;
import com.galletro.easyobd.model.connection.IActiveConnection;
import com.galletro.easyobd.model.connection.IConnectionParams;
import com.galletro.easyobd.model.connection.WifiConnectonParams;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.model.messages.MsgOBDInit;
import com.galletro.easyobd.model.messages.MsgProgress;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.control.RefreshConnectionCommands;
import com.galletro.obdconnect.commands.control.VinCommand;
import com.galletro.obdconnect.commands.fuel.FindFuelTypeCommand;
import com.galletro.obdconnect.commands.protocol.AdaptiveTimingCommand;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_01_20;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_21_40;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_41_60;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_61_80;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_81_A0;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_A1_C0;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand_C1_E0;
import com.galletro.obdconnect.commands.protocol.EchoOffCommand;
import com.galletro.obdconnect.commands.protocol.HeadersOffCommand;
import com.galletro.obdconnect.commands.protocol.HeadredOnCommand;
import com.galletro.obdconnect.commands.protocol.LineFeedOffCommand;
import com.galletro.obdconnect.commands.protocol.ObdResetCommand;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;
import com.galletro.obdconnect.commands.protocol.SelectProtocolCommand;
import com.galletro.obdconnect.commands.protocol.SpacesOffCommand;
import com.galletro.obdconnect.commands.protocol.SpacesOnCommand;
import com.galletro.obdconnect.enums.ObdProtocols;
import com.galletro.obdconnect.exceptions.BusInitException;
import com.galletro.obdconnect.exceptions.CanErrorException;
import com.galletro.obdconnect.exceptions.NoDataException;
import com.galletro.obdconnect.exceptions.ResponseException;
import com.galletro.obdconnect.exceptions.UnableToConnectException;
import com.galletro.obdconnect.exceptions.UnsupportedCommandException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clients reach the service both by binding, through DataServiceBinder, and by starting it,
 * through onStartCommand, which promotes it to the foreground.
 */
public class DataService extends Service {
    public enum ConnectionType {BLUETOOTH, WIFI}
    public static final long CONNECTION_TIMEOUT = 60000;
    public static final long CONNECTION_REFRESH_TIMEOUT = 30000 ;
    /**
     * Created in onCreate and shut down and nulled in onDestroy; with one thread, a second connect
     * task waits until the running one, including any adapter initialization, returns.
     */
    private ExecutorService pool;

    private final IBinder serviceBinder = new DataServiceBinder();


    /**
     * Returned from onBind so that a client bound in the same process can call this service's
     * public methods directly.
     */
    public class DataServiceBinder extends Binder {
        public DataService getService(){
            return DataService.this;
        }
    }

    private static final int POOL_SIZE = 1;

    private static final String CHANNEL_ID = "EasyOBDServiceChannel";
    // Bluetooth device SPP-UUID
    protected static final String OBS_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * Set by connect before the task is submitted; BluetoothConnectThread.call reads this field
     * rather than the device passed to its constructor.
     */
    private BluetoothDevice bluetoothDevice;
    private Future<Boolean> connectTask = null;
    /**
     * Written by WifiConnectThread.call when the TCP socket opens and closed by that task's
     * cancel.
     */
    private Socket wifiSocket;
    /**
     * The single link the service treats as current: assigned by a connect task after its socket
     * connects, cleared by resetActiveConnection, and read by isConnected and initAdapter.
     */
    private IActiveConnection activeConnection;

    /**
     * Shared command queue; startConnectionCheckTask puts the refresh command into it.
     */
    private CommandsProcessor commandsProcessor;

    /**
     * One instance per service: filled while initAdapter runs and cleared by disconnect.
     */
    private CarProperties carProperties;

    /**
     * Buffer supplied by the caller of connect and appended to by logConnectionEvent; it stays
     * null until the first connect.
     */
    private StringBuilder connectionLog;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        pool = Executors.newFixedThreadPool(POOL_SIZE);
        commandsProcessor = CommandsProcessor.getInstance();
        carProperties = new CarProperties();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    private void createNotificationChannel(){
        // Notification channels exist only from API 26, so older devices skip this step, and the
        // channel ID given to the builder in startForeground is not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = NotificationApiHelper.createChannel(
                    CHANNEL_ID,
                    "Easy OBD notofication channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            serviceChannel.setDescription("Easy OBD notifications");

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private void deleteNotificationChannel(){
    }

    public CarProperties getCarPropertiesObject(){
        return carProperties;
    }

    public static BluetoothAdapter getBluetoothAdapter(){
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Throws NullPointerException when the adapter passed in is null, which getBluetoothAdapter
     * returns on a device without Bluetooth.
     */
    public static Set<BluetoothDevice> getPairedDevices(BluetoothAdapter mBta) throws NullPointerException {
        return mBta.getBondedDevices();
    }

    public static boolean isBluetoothEnabled(){
        BluetoothAdapter btAdapter = getBluetoothAdapter();
        // A missing adapter counts as disabled, so connect reports Bluetooth as off.
        if (btAdapter==null) return false;
        return btAdapter.isEnabled();
    }

    /**
     * Returns a Future that yields true only when the socket connected; any adapter initialization
     * has finished before it completes. A missing connection type throws before onStart, but the
     * other parameter errors throw after the listener has already been told the process started.
     */
    public Future<Boolean> connect(IConnectionParams connectionParams, boolean init, IProcessListener connectionTaskListener, StringBuilder connectionLog)
            throws CreateConnectionException, ResponseException, IncorrectConnectionParametersException, BluetoothOffException {

        Future<Boolean> task = null;
        ConnectionType connectionType = AppPreferences.getConnectionType();
        this.connectionLog = connectionLog;
        if (connectionType == null) {
            String msg = App.getInstance().getString(R.string.msg_err_no_connectionType);
            throw new IncorrectConnectionParametersException(msg);
        }

        connectionTaskListener.onStart();

        switch (connectionType){
            case BLUETOOTH:
                // The params object must match the type stored in preferences; a mismatch throws
                // ClassCastException from this cast.
                BluetoothConnectionParams btConnectionParams = (BluetoothConnectionParams)connectionParams ;
                if (!isBluetoothEnabled()){
                    String msg = App.getInstance().getString(R.string.msg_Bluetooth_is_off);
                    throw new BluetoothOffException(msg);
                }
                if (btConnectionParams.bluetoothDevice == null){
                    String msg = App.getInstance().getString(R.string.msg_err_no_bluetooth_device_selected);
                    throw new IncorrectConnectionParametersException(msg);
                }
                // Stored in the field because the Bluetooth task reads the device from there.
                this.bluetoothDevice = btConnectionParams.bluetoothDevice;
                BluetoothConnectThread bluetoothConnectThread =
                        new BluetoothConnectThread(bluetoothDevice, init, connectionTaskListener);
                task = pool.submit(bluetoothConnectThread);
                break;
            case WIFI:
                WifiConnectonParams wifiConnectonParams = (WifiConnectonParams) connectionParams;
                // An empty address is rejected before any task is submitted.
                if (wifiConnectonParams.address.length() == 0) {
                    String msg = App.getInstance().getString(R.string.msg_Wifi_incorrect_params);
                    throw new CreateConnectionException(msg);
                }
                try {
                    // The port arrives as text: "35000" parses to 35000, while a non-numeric value
                    // throws NumberFormatException and is reported as CreateConnectionException.
                    int port = Integer.valueOf(wifiConnectonParams.port);
                    WifiConnectThread wifiConnectThread =
                            new WifiConnectThread(wifiConnectonParams.address, port, init, connectionTaskListener);
                    task = pool.submit(wifiConnectThread);
                }
                catch (NumberFormatException ex){
                    String msg = App.getInstance().getString(R.string.msg_Wifi_incorrect_params);
                    throw new CreateConnectionException(msg);
                }
        }

        return task;
    }


    /**
     * Connect task run on the pool thread. It tries a standard SPP socket first, then a reflective
     * socket, and on success wraps the socket in BluetoothConnection and optionally initializes
     * the adapter.
     */
    private class BluetoothConnectThread implements Callable<Boolean> {
        private final String TAG = BluetoothConnectThread.class.getName();
        private boolean needInit = false;
        private IProcessListener processListener;


        public BluetoothConnectThread(BluetoothDevice device, boolean needInit, IProcessListener listener) {
            // Runs on the caller's thread inside connect, so the previous link is closed before
            // the new task starts, even if the new connection later fails.
            resetActiveConnection(); // free active connection and reset it to null

            this.needInit = needInit;
            this.processListener = listener;
        }

        public void cancel() {
            if (processListener != null) processListener.onCancel(false);
            resetActiveConnection();
        }

        @Override
        public Boolean call() throws Exception {
            BluetoothSocket localSocket = null;
            boolean isConnected = false;

            try {
                // The insecure variant connects to the SPP service record without requiring an
                // authenticated link key.
                localSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(OBS_UUID));
            } catch (IOException e) {
                Log.e(TAG, "Socket's create() method failed", e);
                String msg = App.getInstance().getString(R.string.msg_err_no_adapterconnection);
                processListener.onError(new CreateConnectionException(msg));
                return false;

            }
            // Discovery is stopped before connect because an ongoing scan slows an RFCOMM
            // connection.
            BluetoothUtils.getBluetoothAdapter().cancelDiscovery();

            try {
                // Connect to the remote device through the socket. This call blocks
                // until it succeeds or throws an exception.
                Log.d("DataService", "FIRST CONNECTION ATTEMPT");
                localSocket.connect();
                Log.d("DataService", "FIRST attempt SUCCESS");
            } catch (IOException connectException) {
                Log.d("DataService", "FIRST conenction attempt WAS NOT successfull");
                BluetoothSocket socket = null;
                try {
                    // The failed first socket is closed and the task pauses for half a second
                    // before a second socket to the same device is opened.
                    localSocket.close();
                    Thread.sleep(500);
                    // fallback: create the RFCOMM socket on channel 1 via reflection
                    Method clientMethod = bluetoothDevice.getClass().getMethod("createRfcommSocket",
                           new Class[]{int.class});
                    socket = (BluetoothSocket) clientMethod.invoke(bluetoothDevice, 1);
                    Log.d("DataService", "SECOND CONNECTION ATTEMPT");
                    socket.connect();
                } catch (Exception connectException2) {
                    // Unable to connect; close the socket.
                    Log.d("DataService", "SECOND connection attempt WAS NOT successfull");

                    try {
                        // socket is still null when getMethod, invoke or the sleep failed before a
                        // socket existed.
                        if (socket != null) socket.close();
                    } catch (IOException closeException) {
                        Log.e(TAG, "Could not close the client socket", closeException);
                    }
                    String msg = App.getInstance().getString(R.string.msg_err_no_adapterconnection);
                    // A failed second attempt reports through onError and returns false without
                    // calling onFinish.
                    processListener.onError( new CreateConnectionException(msg));
                    Log.d(TAG, "Bluetooth device NOT CONNECTED");
                    return false;

                }
                // From here the isConnected check and BluetoothConnection use the socket from the
                // second attempt.
                localSocket = socket;
            }
            isConnected = localSocket.isConnected();

            // A socket that reports not connected makes the task return false without calling any
            // listener method.
            if (isConnected) {
                processListener.onProgress();
                activeConnection = new BluetoothConnection(localSocket);

                if (needInit) {
                    // Runs synchronously on the pool thread. Initialization failures reach the
                    // listener through onError, yet onFinish below still fires and call still
                    // returns true.
                    DataService.this.initAdapter(processListener);
                }
                processListener.onFinish();
            }
            return isConnected;
        }
    }

    /**
     * Wi-Fi (TCP) connect task. Socket(address, port) connects in its constructor and blocks the
     * pool thread until it succeeds or fails. Unlike the Bluetooth task, onFinish also fires for a
     * socket that is not connected; a socket that cannot be made reports through onError alone.
     */
    private class WifiConnectThread implements Callable<Boolean> {
        private final String TAG = WifiConnectThread.class.getName();
        private boolean needInit = false;
        private IProcessListener processListener;
        private String address;
        private int port;
        private boolean isConnected = false;

        /**
         * Like the Bluetooth task, this closes the previous link on the caller's thread before the
         * task is queued.
         */
        public WifiConnectThread(String address, int port, boolean needInit, IProcessListener listener) {
            resetActiveConnection(); //free active connection and reset it to null
            this.needInit = needInit;
            this.processListener = listener;
            this.address = address;
            this.port = port;
        }

        public void cancel() {
            if (processListener != null) processListener.onCancel(false);
            try {
                wifiSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not close the client socket", e);
            }
        }

        @Override
        public Boolean call() throws Exception {
            try {
                // The constructor resolves the host and connects, so a refused or unreachable
                // endpoint lands in the catch below.
                wifiSocket = new Socket(address,port) ;
            } catch (IOException ioException) {
                Log.e(TAG, "wifi Socket's create() method failed", ioException);
                String msg = App.getInstance().getString(R.string.msg_err_no_wifi_adapterconnection);
                processListener.onError(new CreateConnectionException(msg));
                return false;
            }

            isConnected = wifiSocket.isConnected();

            if (isConnected) {
                processListener.onProgress();
                activeConnection = new WifiConnection(wifiSocket);

                if ( needInit) {
                    // Runs on the pool thread before onFinish, so any initialization errors reach
                    // the listener first.
                    initAdapter(processListener);
                }
            }
            else {
                String msg = App.getInstance().getString(R.string.msg_err_no_wifi_adapterconnection);
                processListener.onError(new CreateConnectionException(msg));
            }


            if (processListener != null) processListener.onFinish();;

            return isConnected;
        }
    }

    /**
     * Sends the adapter setup and discovery commands in a fixed order over the current link and
     * stores their results in CarProperties. Stream failures, bus errors, I/O errors, a failed
     * protocol search and any other exception end the run through connectionError. Unsupported or
     * no-data replies are only logged. On full success it posts progress 100 and starts the
     * connection check.
     */
    public void initAdapter(final IProcessListener processListener) throws ResponseException {
        logConnectionEvent("initadapter");
        // Without a link it posts MsgOBDInit(-1) and returns without calling the listener.
        if (!isConnected()) {
            logConnectionEvent("initadapter:notconnected:");
            EventBus.getDefault().post(new MsgOBDInit(-1));
            return;
        }
        AppPreferences.getConnectionType();
        InputStream inputStream;
        OutputStream outputStream;
        logConnectionEvent("initadapter:getunputstreams");
        EventBus.getDefault().post(new MsgProgress(0, App.getInstance().getString(R.string.init_adapter)));
        try {
                inputStream = getCurrentConnection().getInputStream();
                outputStream = getCurrentConnection().getOutputStream();
        } catch (IOException e) {
            logConnectionEvent("initadapter:streamserror");
            e.printStackTrace();
            connectionError(processListener, e.getMessage());
            return;
        }


        // Cleared so that the ECU chosen later in this run comes only from this session's replies.
        AppPreferences.setSelectedECU("");

        logConnectionEvent("initadapter:createcommandslist");
        // Order matters: reset first, then echo off, then spaces and headers on while the seven
        // supported-PID queries run; line feeds, spaces and headers are then turned off before VIN
        // and fuel type are read.
        ConcurrentLinkedQueue<ObdCommand> commands = new ConcurrentLinkedQueue<>();
        commands.add( new ObdResetCommand() );
        commands.add( new EchoOffCommand() );
        commands.add( new SpacesOnCommand());
        commands.add( new HeadredOnCommand() );
        commands.add( new AdaptiveTimingCommand(1) );
        // Never sent as is; the loop recognizes its ID and runs protocolSelection instead.
        commands.add( new SelectProtocolCommand(ObdProtocols.AUTO) );
        commands.add( new AvailablePidsCommand_01_20());
        commands.add( new AvailablePidsCommand_21_40() );
        commands.add( new AvailablePidsCommand_41_60() );
        commands.add( new AvailablePidsCommand_61_80() );
        commands.add( new AvailablePidsCommand_81_A0() );
        commands.add( new AvailablePidsCommand_A1_C0() );
        commands.add( new AvailablePidsCommand_C1_E0() );
        commands.add( new LineFeedOffCommand() );
        commands.add( new SpacesOffCommand() );
        commands.add( new HeadersOffCommand());
        commands.add( new VinCommand());
        commands.add( new FindFuelTypeCommand());
        // Kept last; the loop sets its ECU line from the collected ECU list just before it runs,
        // or drops it when that list is empty.
        commands.add( new SelectECUCommand("000", true));

        try {
            EventBus.getDefault().post(new MsgProgress(10, App.getInstance().getString(R.string.get_data)));
            logConnectionEvent("initadapter:prepareexecute");
            // Integer step per command: 90 / 19 commands = 4, so 10 plus all steps reaches 86
            // and stays inside the byte range; the bar then jumps to the final 100.
            byte localprogress =(byte) (90 / commands.size());
            ObdCommand command = null;
            byte progress = 10; // 10 already done, progress-bar has 0-100%

            CarProperties carProperties = getCarPropertiesObject();

            command = commands.poll();
            while ( command != null) {
                try {
                    logConnectionEvent("runcommand:", command.getName());
                    // Every command except protocol selection is sent once with its reply logged;
                    // selection tries protocols until one answers and aborts the run if none does.
                    if (command.getCmdId() != SelectProtocolCommand.SELECT_PROTOCOL_CMD_ID) {
                        command.run(inputStream, outputStream, true);
                        logConnectionEvent("commandresponse:", command.getFormattedResult());
                        Log.d(command.getClass().getName() + " : ", command.getFormattedResult());
                    }
                    else if (protocolSelection(inputStream, outputStream) == null ){
                        connectionError(processListener, "Protocol can not be selected");
                        return;
                    }

                } catch (BusInitException | CanErrorException | UnableToConnectException e) {
                    logConnectionEvent("initadapter:businiterror", command.getName());
                    connectionError(processListener, command.getName() + " Error");
                    return;
                } catch (UnsupportedCommandException | NoDataException e) {
                    logConnectionEvent("initadapter:", command.getName());
                    logConnectionEvent("initadapter:error", e.getMessage());

                } catch (InterruptedException | IOException e) {

                    connectionError(processListener, command.getName() + " Error");
                    return;

                }

                // Also runs for commands whose reply raised UnsupportedCommandException or
                // NoDataException, and for the protocol entry, which has no case there.
                ProcessingOBDCommandResult(command);

                command = commands.poll();


                // Look-ahead: when the next queued command is the ECU selection, pick its line
                // now. The first ECU entry starting with "7E8" wins, otherwise the first entry.
                // For the list ["7E9...", "7E8..."] that gives "7E8...", and for ["7EA..."] it
                // gives "7EA...". With an empty list the extra poll skips the command, and since
                // it is last, the loop ends.
                if ( command != null) {
                    if (command.getCmdId() == SelectECUCommand.SEL_ECU_CMD_ID) {
                        String selectedEcu = null;
                        for (String ecu : carProperties.getEcuList()) {
                            if (ecu.startsWith("7E8")) {
                                selectedEcu = ecu;
                                break;
                            }
                        }
                        if (selectedEcu == null && !carProperties.getEcuList().isEmpty())
                            selectedEcu = carProperties.getEcuList().get(0);
                        if (selectedEcu != null) {
                            SelectECUCommand ecuCmd = (SelectECUCommand) command;
                            ecuCmd.setEcuLine(selectedEcu);
                        } else
                            command = commands.poll();
                    }
                }

                progress += localprogress;
                EventBus.getDefault().post(new MsgProgress(progress, App.getInstance().getString(R.string.get_data)));
            }
            // Reached only when every queued command ran without aborting; the bar jumps to 100.
            EventBus.getDefault().post(new MsgProgress(100));
            startConnectionCheckTask();
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new MsgProgress(-1, "General connection error"));

            connectionError(processListener, "General connection error " + e.getMessage());

            return;
        }

    }

    /**
     * Routes a finished command by its ID; IDs without a case, such as echo, spaces, headers,
     * timing, line feed and protocol, leave CarProperties unchanged.
     */
    private void ProcessingOBDCommandResult(ObdCommand command) throws Exception {
        CarProperties carProperties = getCarPropertiesObject();

        switch (command.getCmdId()) {
            case VinCommand.VIN_CMD_ID:
                String vin = ((VinCommand)command).getFormattedResult();
                // An empty VIN reply leaves any stored VIN as it was.
                if (!TextUtils.isEmpty(vin)){
                    carProperties.setVin(vin);
                }
                break;
            case SelectECUCommand.SEL_ECU_CMD_ID:
                // Posted over EventBus for the ECU selection step; this service's own
                // onMessageEvent also receives it and ignores it, since it reacts only to the
                // refresh ID.
                MsgOBDCmd initFinishedMsg = new MsgOBDCmd(command, true, true, command.getCmdId());
                EventBus.getDefault().post(initFinishedMsg);
                break;
            case ObdResetCommand.OBD_RESET_CMD_ID:
                carProperties.setEmlInfo(((ObdResetCommand)command).getFormattedResult());
                break;
            case FindFuelTypeCommand.FUEL_TYPE_CMD_ID:
                carProperties.setFuelType(((FindFuelTypeCommand)command).getFuelType());
                break;
            // PIDs commands start
            case AvailablePidsCommand_01_20.AVAIL_PIDS_01_20_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_01_20);
                break;
            case AvailablePidsCommand_21_40.AVAIL_PIDS_21_40_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_21_40);
                break;
            case AvailablePidsCommand_41_60.AVAIL_PIDS_41_60_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_41_60);
                break;
            case AvailablePidsCommand_61_80.AVAIL_PIDS_61_80_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_61_80);
                break;
            case AvailablePidsCommand_81_A0.AVAIL_PIDS_81_A0_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_81_A0);
                break;
            case AvailablePidsCommand_A1_C0.AVAIL_PIDS_A1_C0_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_A1_C0);
                break;
            case AvailablePidsCommand_C1_E0.AVAIL_PIDS_C1_E0_CMDID:
                onAvailablePidsCommand((AvailablePidsCommand) command, CarProperties.PIDS_01SRV_RANGES.PIDS_C1_E0);
                break;
            // PIDs commands end

        }
    }

    /**
     * Hands the ECU list parsed from one supported-PID reply to CarProperties under the given
     * range, one of seven ranges from 01–20 to C1–E0.
     */
    private void onAvailablePidsCommand(AvailablePidsCommand command, CarProperties.PIDS_01SRV_RANGES range ) {
        getCarPropertiesObject().setEcuList(
                command.getEcuList(), range, false);
    }

    /**
     * Tries AUTO first, then each protocol in getNextProtocol's chain. For each one it sends the
     * protocol selection and then the 01–20 supported-PID query, reusing one query object. It
     * returns the first protocol with a non-empty reply. Empty replies and the four caught bus or
     * no-data errors move on to the next protocol. Other exceptions propagate to initAdapter.
     * After SAE_J1850_PWM the chain yields null, which the caller treats as failure.
     */
    private ObdProtocols protocolSelection(InputStream in, OutputStream out) throws Exception {
        logConnectionEvent("start protocol selection", null);
        ObdProtocols protocol = ObdProtocols.AUTO;

        ObdCommand cmd = new AvailablePidsCommand_01_20();


        while (protocol != null) {
            try {
                logConnectionEvent("Try connection protocol:",protocol.name());
               SelectProtocolCommand command = new SelectProtocolCommand(protocol);


                command.run(in, out, true);
                cmd.run(in, out, true);
                logConnectionEvent("protocol 0100:", cmd.getFormattedResult());
                Log.d(cmd.getClass().getName() + " : ", cmd.getFormattedResult());

                if (!cmd.getFormattedResult().isEmpty()){
                    return protocol;
                }


            } catch (NoDataException | BusInitException | CanErrorException | UnableToConnectException e) {
                // not supported lets try next protocol
                logConnectionEvent("protocol not supported:", String.valueOf(protocol.getValue()));
            }

            protocol = getNextProtocol(protocol);
        }
        logConnectionEvent("Can't select protocol:", null);

        return protocol;
    }


    /**
     * Chain of eleven protocols from AUTO to SAE_J1850_PWM, so protocolSelection makes at most
     * eleven attempts. A null input restarts at AUTO, and a protocol outside the chain maps to
     * AUTO.
     */
    private ObdProtocols getNextProtocol(ObdProtocols cur) {
        if (cur == null)
            return ObdProtocols.AUTO;
        switch (cur) {
            case AUTO:
                logConnectionEvent("selectprotocol:", "SAE_J1939_CAN");
                return ObdProtocols.SAE_J1939_CAN;
            case SAE_J1939_CAN:
                logConnectionEvent("selectprotocol:", "ISO_15765_4_CAN_D");
                return ObdProtocols.ISO_15765_4_CAN_D;
            case ISO_15765_4_CAN_D:
                logConnectionEvent("selectprotocol:", "ISO_15765_4_CAN_C");
                return ObdProtocols.ISO_15765_4_CAN_C;
            case ISO_15765_4_CAN_C:
                logConnectionEvent("selectprotocol:", "ISO_15765_4_CAN_B");
                return ObdProtocols.ISO_15765_4_CAN_B;
            case ISO_15765_4_CAN_B:
                logConnectionEvent("selectprotocol:", "ISO_15765_4_CAN");
                return ObdProtocols.ISO_15765_4_CAN;
            case ISO_15765_4_CAN:
                logConnectionEvent("selectprotocol:", "ISO_14230_4_KWP_FAST");
                return ObdProtocols.ISO_14230_4_KWP_FAST;
            case ISO_14230_4_KWP_FAST:
                logConnectionEvent("selectprotocol:", "ISO_14230_4_KWP");
                return ObdProtocols.ISO_14230_4_KWP;
            case ISO_14230_4_KWP:
                logConnectionEvent("selectprotocol:", "ISO_9141_2");
                return ObdProtocols.ISO_9141_2;
            case ISO_9141_2:
                logConnectionEvent("selectprotocol:", "SAE_J1850_VPW");
                return ObdProtocols.SAE_J1850_VPW;
            case SAE_J1850_VPW:
                logConnectionEvent("selectprotocol:", "SAE_J1850_VPW");
                return ObdProtocols.SAE_J1850_PWM;
            case SAE_J1850_PWM:
                logConnectionEvent("selectprotocol:", "SAE_J1850_PWM");
                return null;
            default:
                logConnectionEvent("selectprotocol:", "AUTO");
                return ObdProtocols.AUTO;
        }
    }

    public boolean isConnected() {
        // False both when no link was made and when the stored link reports it has dropped.
        return getCurrentConnection() != null && getCurrentConnection().isConnected();

    }

    public IActiveConnection getCurrentConnection() {
        return this.activeConnection;
    }

    /**
     * Appends the non-null arguments as one line, so ("initadapter:error", null) adds
     * "initadapter:error\n". While connectionLog is null the NullPointerException is swallowed and
     * logging does nothing.
     */
    private void logConnectionEvent(String... s){
        try {
            if (s != null) {
                for (String st: s){
                    if (st != null) connectionLog.append(st);
                }
            }
            connectionLog.append("\n");
        }
        catch (NullPointerException ex){

        }
    }

    /**
     * The detailed message goes only to the connection log; the listener always gets the same
     * localized init-adapter error.
     */
    private void connectionError(final IProcessListener processListener, String message){
        logConnectionEvent("connectionerror:error:", message);
        String msg = App.getInstance().getString(R.string.msg_err_init_adapter);
        processListener.onError(new CreateConnectionException(msg));

    }

    /**
     * stopSelf only requests the stop, and onDestroy runs later, not while clients stay bound, so
     * the link, car data and UI state are reset here right away and DISCONNECTED is posted over
     * EventBus.
     */
    public void disconnect() {
        stopSelf();
        logConnectionEvent("disconnect");
        resetActiveConnection();
        getCarPropertiesObject().clear();
        deleteNotificationChannel();
        EventBus.getDefault().post(new MsgChangeState(MainActivity.STATE.DISCONNECTED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground();
        Log.d(getClass().getName(), "onStartCommand");
        return START_STICKY;
    }
    /**
     * The content intent reopens MainActivity; FLAG_IMMUTABLE is required for PendingIntents from
     * API 31. From API 30 the connected-device foreground type is declared, while the earlier
     * branches pass 0. Any failure is caught and logged, leaving the service running without
     * foreground status.
     */
    private void startForeground() {
        try {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.service_active))
                    .setSmallIcon(R.drawable.ic_serivce)
                    .setContentIntent(pendingIntent)
                    .build();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(this, 65535, notification, 0);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ServiceCompat.startForeground(this, 65535, notification, 0);
            } else {
                ServiceCompat.startForeground(
                        /* context= */ this,
                        /* id= */ 65535, // Cannot be 0
                        notification,
                        /* foregroundServiceType= */
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            }
        }
        catch (Exception e){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (NotificationApiHelper.isForegroundStartNotAllowed(e)){
                    // App not in a valid state to start foreground service
                    // (e.g. started from bg)
                }
            }
            Log.d(getClass().getName(), "Catch Exception:" + e.getMessage());
        }
    }

    @Override
    public void onTimeout(int startId) {
        Log.d(getClass().getName(), "OnTimeout");
        stopSelf();
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        Log.d(getClass().getName(), "OnTimeout");
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetActiveConnection();
        pool.shutdown();
        pool = null;
        Log.d(getClass().getName(), "onDestroy");
    }

    /**
     * Disconnects only a link that still reports connected, but clears the reference in both
     * cases, so a dropped link is also forgotten.
     */
    public void resetActiveConnection() {
        if (activeConnection != null) {
            if (activeConnection.isConnected()) {
                activeConnection.disconnect();
            }
            activeConnection = null;
        }

    }


    /**
     * Queues RefreshConnectionCommands in CommandsProcessor with CONNECTION_REFRESH_TIMEOUT
     * (30000). onMessageEvent calls this again when a command with id REFRESH_CMDID finishes, which
     * keeps the check repeating while connected.
     */
    private void startConnectionCheckTask(){

        // Queued only while connected, so the refresh cycle ends after the first completion that
        // finds the link gone.
        if (isConnected()) {
            commandsProcessor.putCommand(new RefreshConnectionCommands(), CONNECTION_REFRESH_TIMEOUT,true);
        }
    }

    /**
     * BACKGROUND mode delivers events off the main thread. Each finished refresh command queues
     * the next one, and every other MsgOBDCmd is ignored.
     */
    @Subscribe(threadMode =  ThreadMode.BACKGROUND)
    public void onMessageEvent(MsgOBDCmd event){
        // reset connection counters command finished
        if (event.odbCommand.getCmdId() == RefreshConnectionCommands.REFRESH_CMDID)
            startConnectionCheckTask();

    }
}
