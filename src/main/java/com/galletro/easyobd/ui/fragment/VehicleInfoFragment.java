/*
 * Shows a one-shot diagnostic snapshot of the connected vehicle: MIL state, trouble-code count,
 * ignition type, protocol, VIN, fuel level and type, ECU list and which oxygen sensors are
 * present. startObdCommands queues OBD commands on the CommandsProcessor singleton from a
 * background thread and ends the batch with a LastCommand. Results come back as MsgOBDCmd events
 * on the main thread, and onMessageEvent routes each one by id to a handler that formats text into
 * the views. Fuel type, the ECU list and a stored VIN are read straight from CarProperties
 * instead. Eight text fields go into the instance state so a recreated view can show them again
 * without re-querying.
 */
package com.galletro.easyobd.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.commands.LastCommand;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.utils.FuelTypeUtil;
import com.galletro.obdconnect.commands.control.AuxiliaryInputStatusCommand;
import com.galletro.obdconnect.commands.control.DtcNumberCommand;
import com.galletro.obdconnect.commands.control.VinCommand;
import com.galletro.obdconnect.commands.engine.OxygenSensors4PresentCommand;
import com.galletro.obdconnect.commands.engine.OxygenSensorsPresentCommand;
import com.galletro.obdconnect.commands.fuel.FuelLevelCommand;
import com.galletro.obdconnect.commands.protocol.DescribeProtocolCommand;
import com.galletro.obdconnect.enums.Pids;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every getActivity() call here is cast to MainActivity, so hosting this fragment in any other
 * activity throws ClassCastException at the first such call.
 */
public class VehicleInfoFragment extends BaseFragment {
    /**
     * The fully qualified class name, handed out by getTagCode.
     */
    public static final String TAG = VehicleInfoFragment.class.getName();
    private TextView txtMil, txtDTCCount, txtProtocol, txtFuelLevel, txtFuelType, txtVIN, txtEcuList, txtIgnitionType, txtAuxStatus;
    /**
     * Two-bank oxygen sensor grid, with sensors 1 to 4 for banks 1 and 2, filled from
     * OxygenSensorsPresentCommand.
     */
    private TextView txtBank1S1, txtBank1S2, txtBank1S3, txtBank1S4, txtBank2S1, txtBank2S2, txtBank2S3, txtBank2S4;
    /**
     * Four-bank oxygen sensor grid, with two sensors per bank, filled from
     * OxygenSensors4PresentCommand with short labels.
     */
    private TextView txtBank4_1S1, txtBank4_1S2, txtBank4_2S1, txtBank4_2S2, txtBank4_3S1, txtBank4_3S2, txtBank4_4S1, txtBank4_4S2;
    private ImageView imgVinCopy, imgMil, imgTroubleCodes;

    /**
     * Row containers whose background onDtcNumberCommand switches to an alarm colour when the MIL
     * is on.
     */
    private LinearLayout ltMIL, ltDtc;

    /**
     * Becomes true once state is restored or commands are started; onStart queues commands only
     * while it is false, so coming back from a stop does not re-query. The refresh button ignores
     * this flag.
     */
    boolean isDataLoaded = false;

    /**
     * Bundle keys, one for each saved text view; the oxygen sensor rows and their colours are not
     * saved.
     */
    public static final String MIL = "MIL";
    public static final String DTC_COUNT = "DTC_COUNT";
    public static final String PROTOCOL = "PROTOCOL";
    public static final String FUEL_LEVEL = "FUEL_LEVEL";
    public static final String FUEL_TYPE = "FUEL_TYPE";
    public static final String VIN = "VIN";
    public static final String IGNITION_TYPE = "IGNITION_TYPE";
    public static final String ECU_LIST = "ECU_LIST";

    /**
     * Worker that enqueues the command batch, kept so that a refresh while it is still alive does
     * not start a second batch.
     */
    private Thread DataCommandsThread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicleinfo_fragment, container, false);
        txtMil = view.findViewById(R.id.txtMIL);
        txtDTCCount = view.findViewById(R.id.txtTroubleCodes);
        ltDtc = view.findViewById(R.id.ltDTC);
        ltMIL = view.findViewById(R.id.ltMIL);
        imgTroubleCodes = view.findViewById(R.id.imgTroubleCodes);
        imgMil = view.findViewById(R.id.imgMIL);
        imgVinCopy = view.findViewById(R.id.imgCopyVIN);
        // The copy icon copies whatever txtVIN currently shows, which may be a formatted title or
        // an error message rather than a bare VIN.
        imgVinCopy.setOnClickListener(getVinCopyListener());

        txtProtocol = view.findViewById(R.id.txtProtocol);
        txtVIN = view.findViewById(R.id.txtVIN);
        txtFuelLevel = view.findViewById(R.id.txtFuelLvl);
        txtFuelType = view.findViewById(R.id.txtFuelType);
        txtIgnitionType = view.findViewById(R.id.txtIgnitionType);
        txtEcuList = view.findViewById(R.id.txtEcuList);
        txtBank1S1 = view.findViewById(R.id.txtBank1S1);
        txtBank1S2 = view.findViewById(R.id.txtBank1S2);
        txtBank1S3 = view.findViewById(R.id.txtBank1S3);
        txtBank1S4 = view.findViewById(R.id.txtBank1S4);
        txtBank2S1 = view.findViewById(R.id.txtBank2S1);
        txtBank2S2 = view.findViewById(R.id.txtBank2S2);
        txtBank2S3 = view.findViewById(R.id.txtBank2S3);
        txtBank2S4 = view.findViewById(R.id.txtBank2S4);
        txtBank4_1S1 = view.findViewById(R.id.txtBank4_1S1);
        txtBank4_1S2 = view.findViewById(R.id.txtBank4_1S2);
        txtBank4_2S1 = view.findViewById(R.id.txtBank4_2S1);
        txtBank4_2S2 = view.findViewById(R.id.txtBank4_2S2);
        txtBank4_3S1 = view.findViewById(R.id.txtBank4_3S1);
        txtBank4_3S2 = view.findViewById(R.id.txtBank4_3S2);
        txtBank4_4S1 = view.findViewById(R.id.txtBank4_4S1);
        txtBank4_4S2 = view.findViewById(R.id.txtBank4_4S2);

        ExtendedFloatingActionButton fabRefresh = view.findViewById(R.id.fabRefresh);
        fabRefresh.setOnClickListener(getRefreshClickListener());
        // Only a non-empty bundle counts as saved state; an empty one leaves isDataLoaded false,
        // so onStart queries the vehicle as on a first launch.
        if (savedInstanceState != null && savedInstanceState.size() > 0) {
            isDataLoaded = true;
            txtMil.setText(savedInstanceState.getString(MIL));
            txtDTCCount.setText(savedInstanceState.getString(DTC_COUNT));
            txtProtocol.setText(savedInstanceState.getString(PROTOCOL));
            txtFuelLevel.setText(savedInstanceState.getString(FUEL_LEVEL));
            txtFuelType.setText(savedInstanceState.getString(FUEL_TYPE));
            txtVIN.setText(savedInstanceState.getString(VIN));
            txtIgnitionType.setText(savedInstanceState.getString(IGNITION_TYPE));
            txtEcuList.setText(savedInstanceState.getString(ECU_LIST));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips querying when the view was restored from saved state or a batch was already
        // started for this instance.
        if (!isDataLoaded) {
            startObdCommands();
        }
    }


    @Override
    public void onStop() {
        // Turns the toolbar spinner off here as well, so it does not stay on after this fragment
        // stops if the LastCommand reply has not come back yet.
        super.onStop();
        ((MainActivity) getActivity()).setToolBarProgress(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the displayed text verbatim, formatted titles included, so onCreateView can set
        // it back without reformatting.
        outState.putString(MIL, txtMil.getText().toString());
        outState.putString(DTC_COUNT, txtDTCCount.getText().toString());
        outState.putString(PROTOCOL, txtProtocol.getText().toString());
        outState.putString(FUEL_LEVEL, txtFuelLevel.getText().toString());
        outState.putString(FUEL_TYPE, txtFuelType.getText().toString());
        outState.putString(VIN, txtVIN.getText().toString());
        outState.putString(IGNITION_TYPE, txtIgnitionType.getText().toString());
        outState.putString(ECU_LIST, txtEcuList.getText().toString());
    }

    private View.OnClickListener getVinCopyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(txtVIN.getText().toString());
            }
        };
    }

    private View.OnClickListener getRefreshClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the whole query every time, whatever isDataLoaded says.
                startObdCommands();
            }
        };
    }

    /**
     * Turns the spinner on, enqueues the OBD batch off the main thread and fills the views that
     * need no OBD round trip directly from the cached CarProperties.
     */
    private void startObdCommands() {

        ((MainActivity) getActivity()).setToolBarProgress(true);

        // The cached properties decide the supported flag passed to each command, which the
        // handlers later read through isSupported() to pick the not-supported text.
        final CarProperties carProperties = ((MainActivity) getActivity()).getDataService().getCarPropertiesObject();
        isDataLoaded = true;
        // The VIN is requested from the vehicle only when no VIN is stored; a stored one is shown
        // at the end of this method.
        boolean vinCommandNeeded = TextUtils.isEmpty(carProperties.getVin());
        final CommandsProcessor cmdProcessor = CommandsProcessor.getInstance();
        Runnable commandsRunnable = new Runnable() {
            @Override
            public void run() {
                // The same DTC reply also supplies the MIL state and ignition type in
                // onDtcNumberCommand.
                DtcNumberCommand dtcNumberCommand = new DtcNumberCommand(carProperties.isCommandSupported(Pids.DTCStatus));
                cmdProcessor.putCommand(dtcNumberCommand, false);

                DescribeProtocolCommand describeProtocolCommand = new DescribeProtocolCommand();
                cmdProcessor.putCommand(describeProtocolCommand, false);

                if (vinCommandNeeded)
                    cmdProcessor.putCommand(new VinCommand(), false);


                FuelLevelCommand fuelLevelCommand = new FuelLevelCommand(carProperties.isCommandSupported(Pids.FuelLvl), false, "");
                cmdProcessor.putCommand(fuelLevelCommand, false);

                OxygenSensorsPresentCommand oxygenSensorsPresentCommand = new OxygenSensorsPresentCommand(carProperties.isCommandSupported(Pids.OxySensPresents2Banks), false, "");
                cmdProcessor.putCommand(oxygenSensorsPresentCommand, false);

                OxygenSensors4PresentCommand oxygenSensors4PresentCommand = new OxygenSensors4PresentCommand(carProperties.isCommandSupported(Pids.OxySensPresents4Banks), false);
                cmdProcessor.putCommand(oxygenSensors4PresentCommand, false);

                //get ignition type per DTCNumberCommand in onDtcNumberCommand() method

                LastCommand lastCommand = new LastCommand(null);
                // Queued after every other command in the batch; its reply is what turns the
                // toolbar progress off in onLastCommand.
                cmdProcessor.putCommand(lastCommand, false);
            }
        };
        // A thread that is still alive only gets another LastCommand queued, and the earlier batch
        // keeps running; for example, two quick refresh taps give one full batch followed by two
        // LastCommands.
        if (DataCommandsThread != null && DataCommandsThread.getState() != Thread.State.TERMINATED) {
            LastCommand lastCommand = new LastCommand(null);
            cmdProcessor.putCommand(lastCommand, false);
        } else {
            DataCommandsThread = new Thread(commandsRunnable);
            DataCommandsThread.start();
        }

        // Set on the calling main thread from cached properties, before any command result has
        // arrived.
        String result = FuelTypeUtil.getFuelTypeName(carProperties.getFuelType());
        txtFuelType.setText(buildResultString(true, getString(R.string.fuel_type), result));

        // Joins the ECU entries with newlines and no trailing separator, for example a list of two
        // entries gives "A\nB"; each item is cast to String, so any other type throws
        // ClassCastException.
        StringBuilder stringBuilder = new StringBuilder();
        for (Object item : carProperties.getEcuList()) {
            if (stringBuilder.length() > 0)
                stringBuilder.append("\n");
            stringBuilder.append((String) item);
        }
        // An empty ECU list shows the no_data text instead of a blank field.
        if (stringBuilder.length() == 0)
            stringBuilder.append(getString(R.string.no_data));
        txtEcuList.setText(stringBuilder.toString());
        // A stored VIN is shown as plain text. When it is empty, txtVIN keeps whatever text it
        // already has until the queued VinCommand replies.
        if (!vinCommandNeeded)
            txtVIN.setText(carProperties.getVin());

    }

    /**
     * Colours and labels the MIL and trouble-code rows from one DTC reply: MIL on gives white text
     * on red with yellow icons, and MIL off gives dark text on a light background with
     * accent-coloured icons.
     */
    private void onDtcNumberCommand(MsgOBDCmd msgOBDCmd) {
        DtcNumberCommand dtcNumberCommand = (DtcNumberCommand) msgOBDCmd.odbCommand;
        String resultDTC;
        if (msgOBDCmd.isSuccess) {
            String resultMil = String.format(getString(R.string.engine_mil_info), dtcNumberCommand.getMilOn() ? getString(R.string.on) : getString(R.string.off));
            txtMil.setText(resultMil);
            ColorStateList imgTintList;
            int txtColor, bckgColor;
            if (dtcNumberCommand.getMilOn()) {
                txtColor = ContextCompat.getColor(getContext(), R.color.sa_white);
                bckgColor = ContextCompat.getColor(getContext(), R.color.theme_red);
                imgTintList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.graph_yellow));
            } else {
                txtColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryBlackDark);
                bckgColor = ContextCompat.getColor(getContext(), R.color.colorUltraLight);
                imgTintList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
            ImageViewCompat.setImageTintList(imgTroubleCodes, imgTintList);
            ImageViewCompat.setImageTintList(imgMil, imgTintList);
            ltDtc.setBackgroundColor(bckgColor);
            ltMIL.setBackgroundColor(bckgColor);
            txtMil.setTextColor(txtColor);
            txtDTCCount.setTextColor(txtColor);

            resultDTC = String.valueOf(dtcNumberCommand.getTotalAvailableCodes());
            // Ignition type comes from the same reply; whenever isSpark() is false the diesel
            // label is used.
            String resultIgnType = dtcNumberCommand.isSpark() ? String.format(getString(R.string.ignition_type), getString(R.string.Igntype_Spark)) : String.format(getString(R.string.ignition_type), getString(R.string.Igntype_Diesel));
            txtIgnitionType.setText(resultIgnType);
        } else {
            // On failure the error message fills both the MIL row and the trouble-code count, and
            // the ignition row shows not_supported.
            txtMil.setText(msgOBDCmd.getMessage());
            resultDTC = msgOBDCmd.getMessage();
            txtIgnitionType.setText(R.string.not_supported);
        }
        // buildResultString replaces the count or error with not_supported whenever the command
        // was marked unsupported, even if the reply failed.
        txtDTCCount.setText(buildResultString(dtcNumberCommand.isSupported(), getString(R.string.confirmed_trouble_codes), resultDTC));
    }

    private void onDescribeProtocol(MsgOBDCmd msgOBDCmd) {
        DescribeProtocolCommand describeProtocolCommand = (DescribeProtocolCommand) msgOBDCmd.odbCommand;
        // A failed reply shows the processor's message inside the protocol title in place of a
        // protocol name.
        String result = msgOBDCmd.isSuccess ? describeProtocolCommand.getFormattedResult() : msgOBDCmd.getMessage();
        txtProtocol.setText(buildResultString(describeProtocolCommand.isSupported(), getString(R.string.curent_protocol), result));
    }

    private void onVINCommand(MsgOBDCmd msgOBDCmd) {
        VinCommand vinCommand = (VinCommand) msgOBDCmd.odbCommand;
        // A VIN read from the vehicle is shown inside the vin_info title, unlike a stored VIN,
        // which startObdCommands shows as plain text.
        String result = msgOBDCmd.isSuccess ? vinCommand.getFormattedResult() : msgOBDCmd.getMessage();
        txtVIN.setText(buildResultString(vinCommand.isSupported(), getString(R.string.vin_info), result));
    }

    private void onFuelLevelCommand(MsgOBDCmd msgOBDCmd) {
        FuelLevelCommand fuelLevelCommand = (FuelLevelCommand) msgOBDCmd.odbCommand;
        // The level gets a percent sign and goes into the fuel_level title; a level of 42 shows as
        // "42%".
        String result = msgOBDCmd.isSuccess ? String.valueOf(fuelLevelCommand.getFuelLevel()) + "%" : msgOBDCmd.getMessage();
        txtFuelLevel.setText(buildResultString(fuelLevelCommand.isSupported(), getString(R.string.fuel_level), result));
    }

    /**
     * Shows whether the auxiliary input (PTO) is active.
     */
    private void onAuxStatus(MsgOBDCmd msgOBDCmd) {
        // PTO active and inactive get separate labels, and a failed reply shows not_available.
        AuxiliaryInputStatusCommand auxiliaryInputStatusCommand = (AuxiliaryInputStatusCommand) msgOBDCmd.odbCommand;
        if (msgOBDCmd.isSuccess) {
            if (auxiliaryInputStatusCommand.isPTOActive())
                txtAuxStatus.setText(getString(R.string.active));
            else
                txtAuxStatus.setText(getString(R.string.no_active));
        } else {
            txtAuxStatus.setText(getString(R.string.not_available));
        }
    }

    private void onOxygenPresent4Command(MsgOBDCmd msgOBDCmd) {
        OxygenSensors4PresentCommand oxygenSensors4PresentCommand = (OxygenSensors4PresentCommand) msgOBDCmd.odbCommand;
        // The four-bank grid uses short sensor labels; a failed reply shows not_available in all
        // eight cells.
        if (msgOBDCmd.isSuccess) {
            txtBank4_1S1.setText(getSensorStatus(oxygenSensors4PresentCommand.b1s1, (byte) 1, /*isShortText*/ true));
            txtBank4_1S2.setText(getSensorStatus(oxygenSensors4PresentCommand.b1s2, (byte) 2, true));
            txtBank4_2S1.setText(getSensorStatus(oxygenSensors4PresentCommand.b2s1, (byte) 3, true));
            txtBank4_2S2.setText(getSensorStatus(oxygenSensors4PresentCommand.b2s2, (byte) 4, true));
            txtBank4_3S1.setText(getSensorStatus(oxygenSensors4PresentCommand.b3s1, (byte) 1, true));
            txtBank4_3S2.setText(getSensorStatus(oxygenSensors4PresentCommand.b3s2, (byte) 2, true));
            txtBank4_4S1.setText(getSensorStatus(oxygenSensors4PresentCommand.b4s1, (byte) 3, true));
            txtBank4_4S2.setText(getSensorStatus(oxygenSensors4PresentCommand.b4s2, (byte) 4, true));
        } else {
            String result = getString(R.string.not_available);
            txtBank4_1S1.setText(result);
            txtBank4_1S2.setText(result);
            txtBank4_2S1.setText(result);
            txtBank4_2S2.setText(result);
            txtBank4_3S1.setText(result);
            txtBank4_3S2.setText(result);
            txtBank4_4S1.setText(result);
            txtBank4_4S2.setText(result);
        }
    }

    private void onOxygenPresentCommand(MsgOBDCmd msgOBDCmd) {
        OxygenSensorsPresentCommand oxygenSensorsPresentCommand = (OxygenSensorsPresentCommand) msgOBDCmd.odbCommand;
        // The two-bank grid uses full sensor labels; a failed reply shows not_available in all
        // eight cells.
        if (msgOBDCmd.isSuccess) {
            txtBank1S1.setText(getSensorStatus(oxygenSensorsPresentCommand.b1s1, (byte) 1, /*isShortText*/ false));
            txtBank1S2.setText(getSensorStatus(oxygenSensorsPresentCommand.b1s2, (byte) 2, false));
            txtBank1S3.setText(getSensorStatus(oxygenSensorsPresentCommand.b1s3, (byte) 3, false));
            txtBank1S4.setText(getSensorStatus(oxygenSensorsPresentCommand.b1s4, (byte) 4, false));
            txtBank2S1.setText(getSensorStatus(oxygenSensorsPresentCommand.b2s1, (byte) 1, false));
            txtBank2S2.setText(getSensorStatus(oxygenSensorsPresentCommand.b2s2, (byte) 2, false));
            txtBank2S3.setText(getSensorStatus(oxygenSensorsPresentCommand.b2s3, (byte) 3, false));
            txtBank2S4.setText(getSensorStatus(oxygenSensorsPresentCommand.b2s4, (byte) 4, false));
        } else {
            String result = getString(R.string.not_available);
            txtBank1S1.setText(result);
            txtBank1S2.setText(result);
            txtBank1S3.setText(result);
            txtBank1S4.setText(result);
            txtBank2S1.setText(result);
            txtBank2S2.setText(result);
            txtBank2S3.setText(result);
            txtBank2S4.setText(result);
        }
    }

    /**
     * Builds label, number, " : " and yes or no, and any nonzero byte counts as present;
     * present=1, sensorNumber=3 and shortText=false give the sensor label followed by "3 : " and
     * the yes text.
     */
    private String getSensorStatus(byte present, byte sensorNumber, boolean shortText) {
        return (shortText ? getString(R.string.sensor_short) : getString(R.string.sensor)) + String.valueOf(sensorNumber) + " : " + (present == 0 ? getString(R.string.no) : getString(R.string.yes));
    }

    /**
     * Reached when the LastCommand queued at the end of a batch replies.
     */
    private void onLastCommand() {
        ((MainActivity) getActivity()).setToolBarProgress(false);
    }

    /**
     * title is a format string with one placeholder; for an unsupported command the result is
     * ignored and the not_supported text takes its place.
     */
    private String buildResultString(boolean isSupported, String title, String result) {
        return isSupported ? String.format(title, result) : String.format(title, getString(R.string.not_supported));
    }

    /**
     * EventBus delivers these on the main thread, so the handlers touch views directly; ids not
     * listed in the switch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd receivedCommand) {
        // message ids of the OBD command results
        switch (receivedCommand.getId()) {
            case DtcNumberCommand.DTC_NUMBER_CMD_ID:
                onDtcNumberCommand(receivedCommand);
                break;
            case FuelLevelCommand.FUEL_LEVEL_CMD_ID:
                onFuelLevelCommand(receivedCommand);
                break;
            case DescribeProtocolCommand.DESCRIBE_PROTOCOL_CMD_ID:
                onDescribeProtocol(receivedCommand);
                break;
            case VinCommand.VIN_CMD_ID:
                onVINCommand(receivedCommand);
                break;
            case AuxiliaryInputStatusCommand.AUX_INPUT_STATUS_CMD_ID:
                onAuxStatus(receivedCommand);
                break;
            case OxygenSensorsPresentCommand.OXYGEN_SENSORS_PRESENT_CMD_ID:
                onOxygenPresentCommand(receivedCommand);
                break;
            case OxygenSensors4PresentCommand.OXYGEN_SENSORS4_PRESENT_CMD_ID:
                onOxygenPresent4Command(receivedCommand);
                break;
            case LastCommand.LAST_COMMAND_CMD_ID:
                onLastCommand();
                break;
        }
    }

    @Override
    public String getTagCode() {
        return TAG;
    }


    /**
     * A disconnect sends the user back to the main menu, and every other state change is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeState receivedMessage) {
        if (receivedMessage.state == MainActivity.STATE.DISCONNECTED)
            ((MainActivity) getActivity()).navigateTo(MainActivity.MAIN_MENU.MAIN);
    }
}
