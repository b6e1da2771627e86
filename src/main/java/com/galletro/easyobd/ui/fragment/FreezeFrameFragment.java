/*
 * Shows the freeze-frame snapshot an ECU stored with a diagnostic trouble code, one frame at a
 * time, as a list of title/value rows. Choosing a frame (when the view is created, with the
 * previous/next buttons, or after an ECU change) queues on a background thread the seven
 * freeze-PID availability queries and a FreezeDTC request, each carrying the frame number as a
 * two-digit hex string. Replies arrive as MsgOBDCmd events on the main thread. Availability
 * replies are stored in the shared CarProperties. The FreezeDTC reply either shows its code and
 * queues one data command per supported PID followed by a LastCommand, or shows a single no-data
 * row. Each data reply becomes one or more rows, with the user's imperial or metric choice applied
 * first, and the LastCommand reply ends the busy state that disabled navigation.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.FreezeItem;
import com.galletro.easyobd.model.commands.LastCommand;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.adapter.FreezeParamsAdapter;
import com.galletro.easyobd.ui.adapter.TroubleCodesAdapter;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.SpeedCommand;
import com.galletro.obdconnect.commands.control.ABSDisableSwitchState;
import com.galletro.obdconnect.commands.control.AuxiliaryInputStatusCommand;
import com.galletro.obdconnect.commands.control.CommandedDieselExhaustDosing;
import com.galletro.obdconnect.commands.control.CommandedEvoporativePurgeCommand;
import com.galletro.obdconnect.commands.control.DieselExhaustFluidSensorData;
import com.galletro.obdconnect.commands.control.EGRCommand;
import com.galletro.obdconnect.commands.control.EGRErrorCommand;
import com.galletro.obdconnect.commands.control.FreezeDTC;
import com.galletro.obdconnect.commands.control.LongSecOxygenTrimBank24;
import com.galletro.obdconnect.commands.control.ModuleVoltageCommand;
import com.galletro.obdconnect.commands.control.NoxReagentSystemCommand;
import com.galletro.obdconnect.commands.control.OdometerCommand;
import com.galletro.obdconnect.commands.control.RuntimeEngineStart;
import com.galletro.obdconnect.commands.control.ShortSecOxygenTrimBank13;
import com.galletro.obdconnect.commands.control.ShortSecOxygenTrimBank24;
import com.galletro.obdconnect.commands.control.TermSecOxygenSensorTrim;
import com.galletro.obdconnect.commands.control.TimingAdvanceCommand;
import com.galletro.obdconnect.commands.control.TransmissionActualGear;
import com.galletro.obdconnect.commands.engine.AbsoluteLoadCommand;
import com.galletro.obdconnect.commands.engine.ActualEngineTorque;
import com.galletro.obdconnect.commands.engine.CommandedSecondaryStatusCommand;
import com.galletro.obdconnect.commands.engine.CylinderFuelRate;
import com.galletro.obdconnect.commands.engine.DriverEngineTorqueCommand;
import com.galletro.obdconnect.commands.engine.EngineFrictionTorque;
import com.galletro.obdconnect.commands.engine.EnginePercentTorqueDataCommand;
import com.galletro.obdconnect.commands.engine.FuelInjectionTimingCommand;
import com.galletro.obdconnect.commands.engine.HybridBatteryRemain;
import com.galletro.obdconnect.commands.engine.LoadCommand;
import com.galletro.obdconnect.commands.engine.MassAirFlowCommand;
import com.galletro.obdconnect.commands.engine.MassAirfowSensor;
import com.galletro.obdconnect.commands.engine.MaxAirFlowRate;
import com.galletro.obdconnect.commands.engine.MaxAirFlowRatio;
import com.galletro.obdconnect.commands.engine.OilTempCommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor1Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor1FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor2Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor2FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor3Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor3FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor4Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor4FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor5Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor5FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor6Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor6FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor7Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor7FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor8Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor8FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensorsPresentCommand;
import com.galletro.obdconnect.commands.engine.RPMCommand;
import com.galletro.obdconnect.commands.engine.ReferenceEngineTorque;
import com.galletro.obdconnect.commands.engine.RelativeThrottlePositionCommand;
import com.galletro.obdconnect.commands.engine.ThrottlePositionCommand;
import com.galletro.obdconnect.commands.engine.ThrottlePositionGCommand;
import com.galletro.obdconnect.commands.engine.TurbochargerRPMCommand;
import com.galletro.obdconnect.commands.fuel.AbsoluteEvapVaporPressure;
import com.galletro.obdconnect.commands.fuel.AirFuelRatioCommand;
import com.galletro.obdconnect.commands.fuel.EvapSystemVaporPressure;
import com.galletro.obdconnect.commands.fuel.EvapSystemVaporPressure32;
import com.galletro.obdconnect.commands.fuel.FuelLevelCommand;
import com.galletro.obdconnect.commands.fuel.FuelRailAbsPressure;
import com.galletro.obdconnect.commands.fuel.FuelRailGaugePressure;
import com.galletro.obdconnect.commands.fuel.FuelTrimCommand;
import com.galletro.obdconnect.commands.pressure.BarometricPressureCommand;
import com.galletro.obdconnect.commands.pressure.FuelPressureCommand;
import com.galletro.obdconnect.commands.pressure.TurbochargerCompressorInetPressure;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_01_20;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_21_40;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_41_60;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_61_80;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_81_A0;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_A1_C0;
import com.galletro.obdconnect.commands.protocol.AvailableFreezePidsCommand_C1_E0;
import com.galletro.obdconnect.commands.protocol.AvailablePidsCommand;
import com.galletro.obdconnect.commands.protocol.HeadersOffCommand;
import com.galletro.obdconnect.commands.protocol.HeadredOnCommand;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;
import com.galletro.obdconnect.commands.protocol.SpacesOffCommand;
import com.galletro.obdconnect.commands.protocol.SpacesOnCommand;
import com.galletro.obdconnect.commands.temperature.AirIntakeTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.AirIntakeTemperatureSensors;
import com.galletro.obdconnect.commands.temperature.AmbientAirTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.CatalystEnum;
import com.galletro.obdconnect.commands.temperature.CatalystTemperature;
import com.galletro.obdconnect.commands.temperature.DieselParticFilterTemp;
import com.galletro.obdconnect.commands.temperature.EngineCoolantTempSensorsCommand;
import com.galletro.obdconnect.commands.temperature.EngineCoolantTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.ExhaustGasB1TempSensors;
import com.galletro.obdconnect.commands.temperature.ExhaustGasB2TempSensors;
import com.galletro.obdconnect.commands.temperature.ManifoldSurfaceTemp;
import com.galletro.obdconnect.enums.FuelTrim;
import com.galletro.obdconnect.enums.Pids;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State here is shared between UI callbacks, the main-thread EventBus handlers and the runnables
 * that queue commands. The runnables only read currentFrameNum and carProperties, and every view
 * and adapter change happens on the main thread.
 */
public class FreezeFrameFragment extends BaseFragment {

    /**
     * The fully qualified class name is kept as a literal that getTagCode returns, so renaming or
     * moving the class does not change the tag.
     */
    public static final String TAG = "com.galletro.easyobd.ui.fragment.FreezeFrameFragment";

    /**
     * Despite the name, this list shows freeze-frame parameter rows through FreezeParamsAdapter,
     * not a list of trouble codes.
     */
    private ListView lstFreezeDTC;
    private Button btnPrevFrame;
    private Button btnNextFrame;
    private TextView txtFrameNum;
    private TextView txtFrameDTC;

    /**
     * Frame index sent to the ECU, kept within 0..127. setFrameNum rejects negatives, and byte
     * arithmetic wraps 127 + 1 to -128, so the next button cannot pass 127. The background
     * runnable in startObdCommands reads it when it runs, not when it is built.
     */
    private byte currentFrameNum = 0;

    /**
     * Rows of the currently shown frame. They are cleared when the frame changes and again when a
     * FreezeDTC reply reports a code, so rows from different frames never stay side by side.
     */
    private FreezeParamsAdapter adapter;

    /**
     * The three unit flags are read once in onCreateView. A settings change takes effect only when
     * the view is created again. onMessageEvent passes them to useImperialUnits before the
     * affected replies are formatted.
     */
    private boolean isTempImperial;
    private boolean isSpeedImperial;
    private boolean isPressureImperial;
    /**
     * CarProperties object taken from the activity's data service. Availability replies write
     * their ECU lists into it, and the support checks that decide which data commands are built
     * and queued read from it.
     */
    private CarProperties carProperties;

    /**
     * Binds the views, builds an empty adapter, reads carProperties and the unit flags, then
     * requests frame 0 at once. The order matters: setDefaultUIState uses txtFrameNum, both
     * buttons and the adapter, so all must be assigned first, and carProperties must be set before
     * any reply handler uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.freeze_frame_fragment, container, false);
        lstFreezeDTC = view.findViewById(R.id.lstFreeze);
        btnPrevFrame = view.findViewById(R.id.btnPrevFrame);
        // Each call builds a new listener, and the view id checked inside onClick decides the
        // direction, so one factory serves both buttons.
        btnPrevFrame.setOnClickListener(getFrameBtnNavListener());

        btnNextFrame = view.findViewById(R.id.btnNextFrame);
        btnNextFrame.setOnClickListener(getFrameBtnNavListener());

        txtFrameNum = view.findViewById(R.id.txtFrameNum);
        txtFrameDTC = view.findViewById(R.id.txtDTC);

        // The adapter starts empty. Rows are added only by the reply handlers or by the no-data
        // placeholder in onFreezeDTC.
        adapter = new FreezeParamsAdapter(getActivity(), new ArrayList<FreezeItem>());
        lstFreezeDTC.setAdapter(adapter);

        // Casts the host activity to MainActivity, as the toolbar progress and navigation code
        // below also do, so this fragment only works inside that activity.
        carProperties = ((MainActivity) getActivity()).getDataService().getCarPropertiesObject();
        // A unit is imperial only when the stored preference equals the Fahrenheit, mph or psi
        // resource text exactly. Any other stored value leaves the flag false, and values are
        // formatted in metric.
        isTempImperial = AppPreferences.getTempertureUnit().equals(getString(R.string.settings_temp_F));
        isSpeedImperial = AppPreferences.getSpeedUnit().equals(getString(R.string.settings_speed_mph));
        isPressureImperial = AppPreferences.getPressureUnit().equals(getString(R.string.settings_pressure_psi));

        // First request: frame 0 is shown, the list is cleared, and its availability and FreezeDTC
        // commands are queued.
        setDefaultUIState();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turns off the toolbar spinner and re-enables navigation when the fragment stops, so a
        // request cut short does not leave the spinner on or the buttons disabled.
        this.hideProgress();
    }

    /**
     * The initial state is frame 0 with its data requested; onFrameNumberUpdated does all the
     * work.
     */
    private void setDefaultUIState() {
        onFrameNumberUpdated();
    }

    /**
     * Next adds one to the frame and previous subtracts one. Both results are cast back to byte
     * and passed to setFrameNum, which is where out-of-range values are dropped.
     */
    View.OnClickListener getFrameBtnNavListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnNextFrame) {
                    // The byte cast wraps around: from frame 127 this gives (byte) 128 = -128,
                    // which setFrameNum ignores as negative.
                    setFrameNum((byte) (currentFrameNum + 1));
                } else if (v.getId() == R.id.btnPrevFrame) {
                    // From frame 0 this gives -1, which setFrameNum ignores, so pressing previous
                    // at the first frame does nothing.
                    setFrameNum((byte) (currentFrameNum - 1));
                }
            }
        };
    }

    /**
     * Accepts only a non-negative frame that differs from the current one. An accepted change
     * clears the list and starts a new request. A repeated or negative value changes nothing and
     * queues nothing.
     */
    private void setFrameNum(byte frameNum) {
        if (!(frameNum < 0 || frameNum == currentFrameNum)) {
            currentFrameNum = frameNum;
            onFrameNumberUpdated();
        }
    }

    /**
     * Shows the frame number, empties the list and starts a new request. showProgress, reached
     * through startObdCommands, disables both buttons until hideProgress applies the same frame-0
     * rule again.
     */
    private void onFrameNumberUpdated() {
        txtFrameNum.setText(String.valueOf(currentFrameNum));
        btnPrevFrame.setEnabled(currentFrameNum != 0);
        // Clearing before the request is queued keeps rows of the previous frame from mixing with
        // replies for the new one.
        adapter.clear();
        startObdCommands();
    }

    /**
     * Enters the busy state for a request. The toolbar spinner turns on, and the DTC label resets
     * to the no-DTC text until a FreezeDTC reply sets a code. Both buttons are disabled, so the
     * frame cannot change while its commands are queued or in flight.
     */
    private void showProgress() {
        ((MainActivity) getActivity()).setToolBarProgress(true);
        txtFrameDTC.setText(R.string.freeze_frame_no_dtc);
        btnNextFrame.setEnabled(false);
        btnPrevFrame.setEnabled(false);
    }

    /**
     * Leaves the busy state. It is called for the LastCommand reply, for a FreezeDTC reply that
     * reports no code, and from onStop.
     */
    private void hideProgress() {
        ((MainActivity) getActivity()).setToolBarProgress(false);
        btnNextFrame.setEnabled(true);
        // Previous stays disabled at frame 0, since -1 would be rejected by setFrameNum anyway.
        // Next is always re-enabled.
        btnPrevFrame.setEnabled(currentFrameNum != 0);
    }

    /**
     * First phase of a frame request. It enters the busy state on the calling thread, then queues
     * on a new thread: spaces and headers on, the seven freeze-PID availability queries for ranges
     * 01-20 through C1-E0, spaces and headers off, then FreezeDTC. FreezeDTC is queued after the
     * availability queries because its reply handler builds the data commands from the support
     * data those replies store in carProperties.
     */
    private void startObdCommands() {
        // showProgress changes views, so it runs here on the caller's thread, which is the main
        // thread for every call in this class, before the background thread starts.
        showProgress();
        final Runnable commandTask = new Runnable() {
            @Override
            public void run() {
                // Commands go through the CommandsProcessor singleton, and nothing here waits for
                // results. Each reply comes back later as a MsgOBDCmd event handled in
                // onMessageEvent.
                CommandsProcessor processor = CommandsProcessor.getInstance();

                // Both buttons stay disabled from showProgress until hideProgress, so the
                // currentFrameNum read here is the frame just shown.
                String frameNum;
                // Frame number as a two-digit hex byte: 3 gives "03", 10 gives "0A", 127 gives
                // "7F".
                if (currentFrameNum < 10) {
                    // Below 10 a decimal digit is also the hex digit, so a leading zero gives the
                    // same two-character form as %02X. For example, frame 7 gives "07".
                    frameNum = "0" + String.valueOf(currentFrameNum);
                } else {
                    // %02X gives uppercase hex padded to two characters, so frames 10 through 127
                    // become "0A" through "7F".
                    frameNum = String.format("%02X", currentFrameNum);
                }

                // Spaces and headers are on only while the availability queries run and are turned
                // off again before FreezeDTC. Moving a command across these switches makes it run
                // with different formatting settings.
                processor.putCommand(new SpacesOnCommand(), true);
                processor.putCommand(new HeadredOnCommand(), true);
                // One query per 32-PID range, each tied to this frame number. onMessageEvent
                // routes each reply by its id to onAvailableFreezePids with the matching
                // PIDS_01SRV_RANGES value. Every putCommand in this runnable passes true as the
                // second argument, while startFreezeFrameCommands passes false.
                processor.putCommand(new AvailableFreezePidsCommand_01_20(frameNum), true);
                processor.putCommand(new AvailableFreezePidsCommand_21_40(frameNum), true);
                processor.putCommand(new AvailableFreezePidsCommand_41_60(frameNum), true);
                processor.putCommand(new AvailableFreezePidsCommand_61_80(frameNum), true);
                processor.putCommand(new AvailableFreezePidsCommand_81_A0(frameNum), true);
                processor.putCommand(new AvailableFreezePidsCommand_A1_C0(frameNum), true);
                processor.putCommand(new AvailableFreezePidsCommand_C1_E0(frameNum), true);
                processor.putCommand(new SpacesOffCommand(), true);
                processor.putCommand(new HeadersOffCommand(), true);

                // Requests the trouble code stored with this frame. onFreezeDTC uses the reply to
                // decide whether any frame data is requested at all.
                processor.putCommand(new FreezeDTC(frameNum), true);
            }
        };
        // A new thread is started for each request. Only putCommand calls run on it; the replies
        // are handled on the main thread.
        new Thread(commandTask).start();
    }

    /**
     * Second phase of a frame request. It builds one data command per freeze PID that this
     * fragment can show, each tied to frameNum and created with the support flag that
     * carProperties reports for its PID. Nothing is sent here: startFreezeFrameCommands filters
     * and queues the list in the order the commands are added.
     */
    private List<ObdCommand> getFreezeDataCommands(byte frameNum) {
        final List<ObdCommand> freezeCommands = new LinkedList<>();

        // Same two-digit hex formatting as in startObdCommands. Both must give the same string so
        // the data requests address the frame FreezeDTC was read from. For example, frame 12
        // becomes "0C" in both places.
        String frNum;
        if (frameNum < 10) {
            frNum = "0" + String.valueOf(frameNum);
        } else {
            frNum = String.format("%02X", frameNum);
        }

        // Each constructor receives the support flag, true and the frame string. Commands for
        // unsupported PIDs are still built here; the check is repeated on command.getPid() when
        // the list is queued.
        freezeCommands.add(new LoadCommand(carProperties.isFreezeCommandSupported(LoadCommand.pid), true, frNum));
        freezeCommands.add(new EngineCoolantTemperatureCommand(carProperties.isFreezeCommandSupported(EngineCoolantTemperatureCommand.pid), true, frNum));
        freezeCommands.add(new FuelPressureCommand(carProperties.isFreezeCommandSupported(FuelPressureCommand.pid), true, frNum));
        freezeCommands.add(new RPMCommand(carProperties.isFreezeCommandSupported(RPMCommand.pid), true, frNum));
        freezeCommands.add(new SpeedCommand(carProperties.isFreezeCommandSupported(SpeedCommand.pid), true, frNum));
        freezeCommands.add(new TimingAdvanceCommand(carProperties.isFreezeCommandSupported(TimingAdvanceCommand.pid), true, frNum));
        freezeCommands.add(new AirIntakeTemperatureCommand(carProperties.isFreezeCommandSupported(AirIntakeTemperatureCommand.pid), true, frNum));
        freezeCommands.add(new MassAirFlowCommand(carProperties.isFreezeCommandSupported(MassAirFlowCommand.pid), true, frNum));
        freezeCommands.add(new MaxAirFlowRate(carProperties.isFreezeCommandSupported(MaxAirFlowRate.pid), true, frNum));
        freezeCommands.add(new ThrottlePositionCommand(carProperties.isFreezeCommandSupported(ThrottlePositionCommand.pid), true, frNum));
        freezeCommands.add(new ThrottlePositionGCommand(carProperties.isFreezeCommandSupported(ThrottlePositionGCommand.pid), true, frNum));

        // Secondary air status and the oxygen-sensor presence bitmap come before the eight
        // per-sensor commands that follow.
        freezeCommands.add(new CommandedSecondaryStatusCommand(carProperties.isFreezeCommandSupported(CommandedSecondaryStatusCommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensorsPresentCommand(carProperties.isFreezeCommandSupported(OxygenSensorsPresentCommand.pid), true, frNum));

        freezeCommands.add(new OxygenSensor1Command(carProperties.isFreezeCommandSupported(OxygenSensor1Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor2Command(carProperties.isFreezeCommandSupported(OxygenSensor2Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor3Command(carProperties.isFreezeCommandSupported(OxygenSensor3Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor4Command(carProperties.isFreezeCommandSupported(OxygenSensor4Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor5Command(carProperties.isFreezeCommandSupported(OxygenSensor5Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor6Command(carProperties.isFreezeCommandSupported(OxygenSensor6Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor7Command(carProperties.isFreezeCommandSupported(OxygenSensor7Command.pid), true, frNum));
        freezeCommands.add(new OxygenSensor8Command(carProperties.isFreezeCommandSupported(OxygenSensor8Command.pid), true, frNum));

        // The position in this list is the order in which the commands are handed to the
        // processor, not the order in which rows are grouped on screen.
        freezeCommands.add(new AbsoluteLoadCommand(carProperties.isFreezeCommandSupported(AbsoluteLoadCommand.pid), true, frNum));
        freezeCommands.add(new FuelLevelCommand(carProperties.isFreezeCommandSupported(FuelLevelCommand.pid), true, frNum));
        freezeCommands.add(new EGRCommand(carProperties.isFreezeCommandSupported(EGRCommand.pid), true, frNum));
        freezeCommands.add(new EGRErrorCommand(carProperties.isFreezeCommandSupported(EGRErrorCommand.pid), true, frNum));
        freezeCommands.add(new CommandedEvoporativePurgeCommand(carProperties.isFreezeCommandSupported(CommandedEvoporativePurgeCommand.pid), true, frNum));
        freezeCommands.add(new FuelInjectionTimingCommand(carProperties.isFreezeCommandSupported(FuelInjectionTimingCommand.pid), true, frNum));
        freezeCommands.add(new AuxiliaryInputStatusCommand(carProperties.isFreezeCommandSupported(AuxiliaryInputStatusCommand.pid), true, frNum));

        freezeCommands.add(new OilTempCommand(carProperties.isFreezeCommandSupported(OilTempCommand.pid), true, frNum));
        freezeCommands.add(new FuelPressureCommand(carProperties.isFreezeCommandSupported(FuelPressureCommand.pid), true, frNum));
        freezeCommands.add(new FuelRailGaugePressure(carProperties.isFreezeCommandSupported(FuelRailGaugePressure.pid), true, frNum));
        freezeCommands.add(new FuelRailAbsPressure(carProperties.isFreezeCommandSupported(FuelRailAbsPressure.pid), true, frNum));
        freezeCommands.add(new MaxAirFlowRatio(carProperties.isFreezeCommandSupported(MaxAirFlowRatio.pid), true, frNum));
        freezeCommands.add(new AirFuelRatioCommand(carProperties.isFreezeCommandSupported(AirFuelRatioCommand.pid), true, frNum));
        freezeCommands.add(new CylinderFuelRate(carProperties.isFreezeCommandSupported(CylinderFuelRate.pid), true, frNum));

        // The module voltage and hybrid battery replies are shown with getFormattedResult and no
        // unit conversion in onMessageEvent.
        freezeCommands.add(new ModuleVoltageCommand(carProperties.isFreezeCommandSupported(ModuleVoltageCommand.pid), true, frNum));
        freezeCommands.add(new HybridBatteryRemain(carProperties.isFreezeCommandSupported(HybridBatteryRemain.pid), true, frNum));

        // FuelTrimCommand and CatalystTemperature each cover several PIDs, chosen by the enum
        // argument, so support is looked up by the matching Pids constant instead of a static pid
        // field. In onMessageEvent their replies are told apart by a separate id for each bank and
        // sensor.
        freezeCommands.add(new FuelTrimCommand(FuelTrim.SHORT_TERM_BANK_1, carProperties.isFreezeCommandSupported(Pids.FuelBank1Short), true, frNum));
        freezeCommands.add(new FuelTrimCommand(FuelTrim.LONG_TERM_BANK_1, carProperties.isFreezeCommandSupported(Pids.FuelBank1Long), true, frNum));
        freezeCommands.add(new FuelTrimCommand(FuelTrim.SHORT_TERM_BANK_2, carProperties.isFreezeCommandSupported(Pids.FuelBank2Short), true, frNum));
        freezeCommands.add(new FuelTrimCommand(FuelTrim.LONG_TERM_BANK_2, carProperties.isFreezeCommandSupported(Pids.FuelBank2Long), true, frNum));
        freezeCommands.add(new CatalystTemperature(CatalystEnum.BANK_1_SENSOR_1, carProperties.isFreezeCommandSupported(Pids.CatalystTempBank1Sens1), true, frNum));
        freezeCommands.add(new CatalystTemperature(CatalystEnum.BANK_1_SENSOR_2, carProperties.isFreezeCommandSupported(Pids.CatalystTempBank1Sens2), true, frNum));
        freezeCommands.add(new CatalystTemperature(CatalystEnum.BANK_2_SENSOR_1, carProperties.isFreezeCommandSupported(Pids.CatalystTempBank2Sens1), true, frNum));
        freezeCommands.add(new CatalystTemperature(CatalystEnum.BANK_2_SENSOR_2, carProperties.isFreezeCommandSupported(Pids.CatalystTempBank2Sens2), true, frNum));

        // The FA oxygen sensor commands mirror the eight numbered sensors above. Each has its own
        // reply id and is shown as one row titled by its class's pid.
        freezeCommands.add(new OxygenSensor1FACommand(carProperties.isFreezeCommandSupported(OxygenSensor1FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor2FACommand(carProperties.isFreezeCommandSupported(OxygenSensor2FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor3FACommand(carProperties.isFreezeCommandSupported(OxygenSensor3FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor4FACommand(carProperties.isFreezeCommandSupported(OxygenSensor4FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor5FACommand(carProperties.isFreezeCommandSupported(OxygenSensor5FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor6FACommand(carProperties.isFreezeCommandSupported(OxygenSensor6FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor7FACommand(carProperties.isFreezeCommandSupported(OxygenSensor7FACommand.pid), true, frNum));
        freezeCommands.add(new OxygenSensor8FACommand(carProperties.isFreezeCommandSupported(OxygenSensor8FACommand.pid), true, frNum));

        // These secondary oxygen trim replies are shown as two percentages inserted into a string
        // resource in onMessageEvent, not as one formatted result.
        freezeCommands.add(new ShortSecOxygenTrimBank13(carProperties.isFreezeCommandSupported(ShortSecOxygenTrimBank13.pid), true, frNum));
        freezeCommands.add(new ShortSecOxygenTrimBank24(carProperties.isFreezeCommandSupported(ShortSecOxygenTrimBank24.pid), true, frNum));
        freezeCommands.add(new LongSecOxygenTrimBank24(carProperties.isFreezeCommandSupported(LongSecOxygenTrimBank24.pid), true, frNum));

        // The remaining commands are mostly single-value PIDs. In onMessageEvent the barometric
        // and evaporative pressure replies get the pressure unit flag, and the air intake sensors
        // get the temperature flag.
        freezeCommands.add(new BarometricPressureCommand(carProperties.isFreezeCommandSupported(BarometricPressureCommand.pid), true, frNum));
        freezeCommands.add(new MassAirfowSensor(carProperties.isFreezeCommandSupported(MassAirfowSensor.pid), true, frNum));
        freezeCommands.add(new EngineCoolantTempSensorsCommand(carProperties.isFreezeCommandSupported(EngineCoolantTempSensorsCommand.pid), true, frNum));
        freezeCommands.add(new AirIntakeTemperatureSensors(carProperties.isFreezeCommandSupported(AirIntakeTemperatureSensors.pid), true, frNum));
        freezeCommands.add(new DieselParticFilterTemp(carProperties.isFreezeCommandSupported(DieselParticFilterTemp.pid), true, frNum));
        freezeCommands.add(new DieselExhaustFluidSensorData(carProperties.isFreezeCommandSupported(DieselExhaustFluidSensorData.pid), true, frNum));
        freezeCommands.add(new CommandedDieselExhaustDosing(carProperties.isFreezeCommandSupported(CommandedDieselExhaustDosing.pid), true, frNum));
        freezeCommands.add(new ExhaustGasB1TempSensors(carProperties.isFreezeCommandSupported(ExhaustGasB1TempSensors.pid), true, frNum));
        freezeCommands.add(new ExhaustGasB2TempSensors(carProperties.isFreezeCommandSupported(ExhaustGasB2TempSensors.pid), true, frNum));
        freezeCommands.add(new NoxReagentSystemCommand(carProperties.isFreezeCommandSupported(NoxReagentSystemCommand.pid), true, frNum));
        freezeCommands.add(new EngineFrictionTorque(carProperties.isFreezeCommandSupported(EngineFrictionTorque.pid), true, frNum));
        freezeCommands.add(new ActualEngineTorque(carProperties.isFreezeCommandSupported(ActualEngineTorque.pid), true, frNum));
        freezeCommands.add(new DriverEngineTorqueCommand(carProperties.isFreezeCommandSupported(DriverEngineTorqueCommand.pid), true, frNum));
        freezeCommands.add(new ReferenceEngineTorque(carProperties.isFreezeCommandSupported(ReferenceEngineTorque.pid), true, frNum));
        freezeCommands.add(new EnginePercentTorqueDataCommand(carProperties.isFreezeCommandSupported(EnginePercentTorqueDataCommand.pid), true, frNum));
        freezeCommands.add(new TransmissionActualGear(carProperties.isFreezeCommandSupported(TransmissionActualGear.pid), true, frNum));
        freezeCommands.add(new OdometerCommand(carProperties.isFreezeCommandSupported(OdometerCommand.pid), true, frNum));
        freezeCommands.add(new ABSDisableSwitchState(carProperties.isFreezeCommandSupported(ABSDisableSwitchState.pid), true, frNum));
        freezeCommands.add(new RuntimeEngineStart(carProperties.isFreezeCommandSupported(RuntimeEngineStart.pid), true, frNum));
        freezeCommands.add(new EvapSystemVaporPressure32(carProperties.isFreezeCommandSupported(EvapSystemVaporPressure32.pid), true, frNum));
        freezeCommands.add(new AbsoluteEvapVaporPressure(carProperties.isFreezeCommandSupported(AbsoluteEvapVaporPressure.pid), true, frNum));
        freezeCommands.add(new EvapSystemVaporPressure(carProperties.isFreezeCommandSupported(EvapSystemVaporPressure.pid), true, frNum));

        // The turbocharger inlet pressure reply gets the pressure unit flag. The manifold surface
        // temperature reply gets the temperature flag. Turbocharger RPM shares its row-building
        // case with engine RPM.
        freezeCommands.add(new TurbochargerCompressorInetPressure(carProperties.isFreezeCommandSupported(TurbochargerCompressorInetPressure.pid), true, frNum));
        freezeCommands.add(new TurbochargerRPMCommand(carProperties.isFreezeCommandSupported(TurbochargerRPMCommand.pid), true, frNum));
        freezeCommands.add(new ManifoldSurfaceTemp(carProperties.isFreezeCommandSupported(ManifoldSurfaceTemp.pid), true, frNum));

        // Each call returns a new LinkedList, and only the queueing thread iterates it afterwards.
        return freezeCommands;
    }

    /**
     * Queues the given commands on a new thread, skipping any whose PID carProperties does not
     * report as supported, and then queues LastCommand. In onMessageEvent, the LastCommand reply
     * is what ends the busy state after a frame with a code. If every command is skipped,
     * LastCommand is still queued, so the spinner and buttons are still released.
     */
    private void startFreezeFrameCommands(final List<ObdCommand> commands) {
        final Runnable commandTask = new Runnable() {
            @Override
            public void run() {
                CommandsProcessor processor = CommandsProcessor.getInstance();

                for (ObdCommand command : commands) {
                    // Filtering on each command's own getPid() means unsupported PIDs are never
                    // sent, so rows appear only for PIDs whose replies actually arrive.
                    if (carProperties.isFreezeCommandSupported(command.getPid())) {
                        // Data commands pass false as the second argument, while the availability
                        // and FreezeDTC commands in startObdCommands pass true.
                        processor.putCommand(command, false);
                    }
                }

                // Queued after all data commands. When its reply arrives, the LAST_COMMAND_CMD_ID
                // case in onMessageEvent calls hideProgress.
                processor.putCommand(new LastCommand(null), false);
            }
        };
        new Thread(commandTask).start();
    }

    /**
     * Handles the FreezeDTC reply. If a code is stored, it clears old rows, shows the code and
     * starts the data phase for the current frame. If not, it shows one placeholder row and ends
     * the busy state here, because no LastCommand follows in that branch.
     */
    private void onFreezeDTC(final FreezeDTC freezeDTC) {
        if (freezeDTC.isErrorExists()) {
            adapter.clear();
            // The category is placed before the code, both upper-cased. For example, category "p"
            // and code "0301" would show as "P0301".
            txtFrameDTC.setText(freezeDTC.getDtcCategory().toUpperCase() + freezeDTC.getDtcCode().toUpperCase());
            // Uses currentFrameNum at reply time. The buttons have been disabled since the request
            // started, so this is the frame FreezeDTC was asked for.
            startFreezeFrameCommands(getFreezeDataCommands(currentFrameNum));
        } else {
            // Placeholder row: the title is the no-freeze-data text, the value and unit are empty
            // strings, and it is marked supported.
            FreezeItem item = createFreezeItem(getString(R.string.msg_no_freeze_data), "", "", true);

            adapter.clear();
            adapter.add(item);
            hideProgress();
        }
    }

    /**
     * Stores the ECU list of one availability reply in carProperties under the given range, always
     * with true as the third argument. The FreezeDTC handler later reads this shared object when
     * it builds and filters the data commands.
     */
    private void onAvailableFreezePids(AvailablePidsCommand command, CarProperties.PIDS_01SRV_RANGES range) {
        List<String> ecuList = command.getEcuList();
        carProperties.setEcuList(ecuList, range, true);
    }

    /**
     * Builds the row field by field instead of through createFreezeItem, so its unit is never
     * assigned here. The title comes from Pids.EngineLoad, not from the command's pid field.
     */
    private void onLoadEngineCommand(LoadCommand loadCommand) {
        FreezeItem item = new FreezeItem();
        item.value = loadCommand.getFormattedResult();
        item.title = getString(Pids.EngineLoad.getStringId());
        item.isSupported = loadCommand.isSupported();

        adapter.add(item);
    }

    /**
     * Same pattern as the single-PID helpers below: the title comes from a Pids string resource,
     * the value from getFormattedResult, the unit is null, the support flag comes from the
     * command, and one row is added straight to the adapter. For temperature and speed,
     * onMessageEvent sets useImperialUnits before calling the helper.
     */
    private void onEngineCoolantTemp(EngineCoolantTemperatureCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.Coolant.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * The speed text depends on isSpeedImperial, which onMessageEvent applies to this command
     * before calling here.
     */
    private void onSpeedCmd(SpeedCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.VehicleSpeed.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * Timing advance gets no unit flag, since onMessageEvent calls this helper without
     * useImperialUnits.
     */
    private void onTimingAdvance(TimingAdvanceCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.Timingadv.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * The mass air flow row is built with getFormattedResult as it arrives, with no unit
     * conversion set.
     */
    private void onMAFCmd(MassAirFlowCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.MAF.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onMaxAFCmd(MaxAirFlowRate command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.MaxAirFlow.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * Absolute throttle position. The relative position below has its own Pids title and reply id.
     */
    private void onThrottlePosCmd(ThrottlePositionCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.ThrottlePos.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onRelativeThrottlePosCmd(RelativeThrottlePositionCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.RelThrottlePos.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * Called after onMessageEvent has applied isTempImperial to this command.
     */
    private void onAirIntakeTemp(AirIntakeTemperatureCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.InAirTemp.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onCommandSecStatusCmd(CommandedSecondaryStatusCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.SecAirStatus.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onOxygenSensorsPresentsCmd(OxygenSensorsPresentCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.OxySensPresents2Banks.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * Ambient air temperature is passed on without useImperialUnits in its onMessageEvent case, so
     * its text is formatted by the command's own setting.
     */
    private void onAmbAirTemp(AmbientAirTemperatureCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.AmbAirTemp.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onFuelLevel(FuelLevelCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.FuelLvl.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onEGRCommand(EGRCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.CommandedEGR.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onEGRErrorCommand(EGRErrorCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.EGRError.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    private void onFuelIngTimingCmd(FuelInjectionTimingCommand command) {
        FreezeItem item = createFreezeItem(
                getString(Pids.FuelInjTiming.getStringId()),
                command.getFormattedResult(),
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * Shows only whether PTO is active, using the active or not-active text instead of the
     * command's formatted result.
     */
    private void onAuxInputStatCmd(AuxiliaryInputStatusCommand command) {
        final String activeStat;
        if (command.isPTOActive()) {
            activeStat = getString(R.string.active);
        } else {
            activeStat = getString(R.string.no_active);
        }

        FreezeItem item = createFreezeItem(
                getString(Pids.AuxiliaryStatus.getStringId()),
                activeStat,
                null,
                command.isSupported()
        );

        adapter.add(item);
    }

    /**
     * Maps the (title, value, unit) order used everywhere in this fragment onto FreezeItem's
     * (title, unit, value) constructor order. Swapping value and unit here would put every row's
     * text in the wrong field.
     */
    private FreezeItem createFreezeItem(String title, String value, String unit, boolean isSupported) {
        return new FreezeItem(title, unit, value, isSupported);
    }

    /**
     * Fills a list with trouble-code strings and does nothing if codes or listView is null. An
     * existing adapter is cleared and refilled in place; it must be a TroubleCodesAdapter, or the
     * cast throws ClassCastException. With no adapter, a new TroubleCodesAdapter is built around
     * codes.
     */
    private void addCodes2List(final ListView listView, final List<String> codes) {
        if (codes != null && listView != null) {
            final ListAdapter listAdapter = listView.getAdapter();

            if (listAdapter != null) {
                TroubleCodesAdapter adapter = (TroubleCodesAdapter) listAdapter;
                adapter.clear();
                adapter.addAll(codes);
                // Called after clear and addAll so the list redraws once with the new codes.
                adapter.notifyDataSetChanged();
            } else {
                listView.setAdapter(new TroubleCodesAdapter(getActivity(), codes));
            }
        }
    }

    /**
     * Restarts the whole request for the current frame, availability queries included, so both the
     * support data and the rows are fetched again after an ECU selection reply.
     */
    private void onEcuChanged() {
        startObdCommands();
    }

    @Override
    public String getTagCode() {
        return TAG;
    }

    /**
     * Entry point for command replies, delivered by EventBus on the main thread so adapter and
     * view changes happen on the UI thread. FreezeDTC and SelectECUCommand are handled by type
     * first, then every reply goes through the switch on getId(). Rows are either added at once by
     * an on* helper or collected in fItems and added together afterwards. For unit-dependent
     * replies, useImperialUnits is called before the value is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd cmd) {
        // The type checks do not return, so FreezeDTC and SelectECUCommand replies also pass
        // through the switch below.
        if (cmd.odbCommand instanceof FreezeDTC) {
            onFreezeDTC((FreezeDTC) cmd.odbCommand);
        } else if (cmd.odbCommand instanceof SelectECUCommand) {
            onEcuChanged();
        }

        // Rows collected by the inline cases, added in one addAll after the switch.
        final List<FreezeItem> fItems = new LinkedList<>();

        switch (cmd.getId()) {
            // Both ids share one case. The title comes from the command's own getPid(), so engine
            // RPM and turbocharger RPM each keep their own label.
            case RPMCommand.RPM_COMMAND_ID:
            case TurbochargerRPMCommand.TURBOCHARGER_A_RPM_COMMAND_ID:
                // Shown under the title of the command's own PID
                fItems.add(
                        createFreezeItem(
                                getString(cmd.odbCommand.getPid().getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case SpeedCommand.SPEED_CMD_ID:
                // Set before onSpeedCmd reads getFormattedResult, which is where the unit choice
                // takes effect.
                cmd.odbCommand.useImperialUnits(isSpeedImperial);
                onSpeedCmd((SpeedCommand) cmd.odbCommand);
                break;
            case LoadCommand.LOAD_COMMAND_ID:
                onLoadEngineCommand((LoadCommand) cmd.odbCommand);
                break;
            case EngineCoolantTemperatureCommand.ENGINE_COOLANT_TID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                onEngineCoolantTemp((EngineCoolantTemperatureCommand) cmd.odbCommand);
                break;
            // The pressure cases follow the same pattern: isPressureImperial first, then one
            // inline row titled by the class's pid.
            case FuelPressureCommand.FUEL_PRESSURE_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(FuelPressureCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case TimingAdvanceCommand.TIMING_ADVANCE_CMD_ID:
                onTimingAdvance((TimingAdvanceCommand) cmd.odbCommand);
                break;
            case AirIntakeTemperatureCommand.AIR_INTAKE_TEMPERATURE_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                onAirIntakeTemp((AirIntakeTemperatureCommand) cmd.odbCommand);
                break;
            case MassAirFlowCommand.MAF_CMD_ID:
                onMAFCmd((MassAirFlowCommand) cmd.odbCommand);
                break;
            case ThrottlePositionCommand.THROTTLE_POSITION_CMD_ID:
                onThrottlePosCmd((ThrottlePositionCommand) cmd.odbCommand);
                break;
            case CommandedSecondaryStatusCommand.COMMANDED_SECONDARY_STATUS_CMD_ID:
                onCommandSecStatusCmd((CommandedSecondaryStatusCommand) cmd.odbCommand);
                break;
            case OxygenSensorsPresentCommand.OXYGEN_SENSORS_PRESENT_CMD_ID:
                onOxygenSensorsPresentsCmd((OxygenSensorsPresentCommand) cmd.odbCommand);
                break;
            // Each numbered oxygen sensor has its own id and becomes one row titled by its class's
            // pid. The eight cases differ only in the class they name.
            case OxygenSensor1Command.OXYGEN_SENSOR_1_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor1Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor2Command.OXYGEN_SENSOR_2_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor2Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor3Command.OXYGEN_SENSOR_3_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor3Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor4Command.OXYGEN_SENSOR_4_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor4Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor5Command.OXYGEN_SENSOR_5_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor5Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor6Command.OXYGEN_SENSOR_6_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor6Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor7Command.OXYGEN_SENSOR_7_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor7Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor8Command.OXYGEN_SENSOR_8_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor8Command.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // End-of-batch marker queued by startFreezeFrameCommands. It adds no row and only ends
            // the busy state.
            case LastCommand.LAST_COMMAND_CMD_ID:
                hideProgress();
                break;
            case ModuleVoltageCommand.MODULE_VOLTAGE_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(ModuleVoltageCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case AbsoluteLoadCommand.ABSOLUTE_LOAD_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(AbsoluteLoadCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case AirFuelRatioCommand.AIR_FUEL_RATIO_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(AirFuelRatioCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case RelativeThrottlePositionCommand.RELATIVE_THROTTLE_POSITION_CMD_ID:
                onRelativeThrottlePosCmd((RelativeThrottlePositionCommand) cmd.odbCommand);
                break;
            case AmbientAirTemperatureCommand.AMBIENT_AIR_TEMP_CMD_ID:
                onAmbAirTemp((AmbientAirTemperatureCommand) cmd.odbCommand);
                break;
            case HybridBatteryRemain.HYBRID_BATTERY_REMAIN_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(HybridBatteryRemain.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // Oil temperature, fuel rail absolute pressure and fuel rail gauge pressure show
            // getCalculatedResult. Most other cases here use getFormattedResult.
            case OilTempCommand.OIL_TEMP_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(OilTempCommand.pid.getStringId()),
                                cmd.odbCommand.getCalculatedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case TurbochargerCompressorInetPressure.TURBOCHARGER_INET_PRESSURE_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(TurbochargerCompressorInetPressure.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case ManifoldSurfaceTemp.MANIFOLD_SURFACE_TEMP_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(ManifoldSurfaceTemp.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // Two percentages from one reply are inserted into the sensor13 format resource. This
            // case casts to the shared TermSecOxygenSensorTrim type, while the two bank-24 cases
            // cast to their own classes; all three call the same getPercentageA and getPercentageB
            // getters.
            case ShortSecOxygenTrimBank13.SHORT_SECOXYGEN_TRIM_BANK13_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(ShortSecOxygenTrimBank13.pid.getStringId()),
                                String.format(
                                        getString(R.string.trim_sec_oxygen_sensor13),
                                        ((TermSecOxygenSensorTrim) cmd.odbCommand).getPercentageA(),
                                        ((TermSecOxygenSensorTrim) cmd.odbCommand).getPercentageB()
                                ),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // The short and long bank-24 trims use the same sensor24 format string, so their two
            // rows differ only in title.
            case ShortSecOxygenTrimBank24.SHORT_SECOXYGEN_TRIM_BANK24_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(ShortSecOxygenTrimBank24.pid.getStringId()),
                                String.format(
                                        getString(R.string.trim_sec_oxygen_sensor24),
                                        ((ShortSecOxygenTrimBank24) cmd.odbCommand).getPercentageA(),
                                        ((ShortSecOxygenTrimBank24) cmd.odbCommand).getPercentageB()
                                ),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case LongSecOxygenTrimBank24.LONG_SECOXYGEN_TRIM_BANK24_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(LongSecOxygenTrimBank24.pid.getStringId()),
                                String.format(
                                        getString(R.string.trim_sec_oxygen_sensor24),
                                        ((LongSecOxygenTrimBank24) cmd.odbCommand).getPercentageA(),
                                        ((LongSecOxygenTrimBank24) cmd.odbCommand).getPercentageB()
                                ),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case EnginePercentTorqueDataCommand.ENGINE_PERC_TORQUE_DATA_POINTA_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(EnginePercentTorqueDataCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case RuntimeEngineStart.TIME_ENGINE_START:
                fItems.add(
                        createFreezeItem(
                                getString(RuntimeEngineStart.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case EvapSystemVaporPressure32.ABS_EVAP_VAPOR_PRESSURE_32_CMD_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(EvapSystemVaporPressure32.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case MaxAirFlowRate.MAX_AIR_FLOW_CMD_ID:
                onMaxAFCmd((MaxAirFlowRate) cmd.odbCommand);
                break;
            case EvapSystemVaporPressure.EVAP_VAPOR_PRESSURE_CMD_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(EvapSystemVaporPressure.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelRailAbsPressure.FUEL_RAIL_ABS_PRESSURE_CMD_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(FuelRailAbsPressure.pid.getStringId()),
                                cmd.odbCommand.getCalculatedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case MassAirfowSensor.MASS_AIR_FLOW_SENS_A_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(MassAirfowSensor.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case AbsoluteEvapVaporPressure.ABS_EVAP_VAPOR_PRESSURE_CMD_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(AbsoluteEvapVaporPressure.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // One MaxAirFlowRatio reply becomes four rows. Each is titled by its own Pids constant
            // and filled by its own formatted getter, and all four share the reply's support flag.
            case MaxAirFlowRatio.MAX_AIR_FLOW_RATIO_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(Pids.MaxIntakeMainfoldAbsPressure.getStringId()),
                                ((MaxAirFlowRatio) cmd.odbCommand).getFormattedIntakePressure(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                fItems.add(
                        createFreezeItem(
                                getString(Pids.MaxFuelAirRation.getStringId()),
                                ((MaxAirFlowRatio) cmd.odbCommand).getFormattedRatio(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                fItems.add(
                        createFreezeItem(
                                getString(Pids.MaxOxSensorCurrent.getStringId()),
                                ((MaxAirFlowRatio) cmd.odbCommand).getFormattedSensor(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                fItems.add(
                        createFreezeItem(
                                getString(Pids.MaxOxSensorVoltage.getStringId()),
                                ((MaxAirFlowRatio) cmd.odbCommand).getFormattedVoltage(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // The air intake sensor reply gets the temperature flag before formatting, like the
            // single air intake temperature case.
            case AirIntakeTemperatureSensors.AIR_INTAKE_TEMPERATURE_SENSORS_S1_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(AirIntakeTemperatureSensors.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case EngineCoolantTempSensorsCommand.ENGINE_COOLANT_TEMPERATURE_SENSOR1_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(EngineCoolantTempSensorsCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelLevelCommand.FUEL_LEVEL_CMD_ID:
                onFuelLevel((FuelLevelCommand) cmd.odbCommand);
                break;
            case EGRCommand.EGRCOMMAND_CMD_ID:
                onEGRCommand((EGRCommand) cmd.odbCommand);
                break;
            case EGRErrorCommand.EGRERROR_CMD_ID:
                onEGRErrorCommand((EGRErrorCommand) cmd.odbCommand);
                break;
            case CommandedEvoporativePurgeCommand.EVO_PURGE_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(CommandedEvoporativePurgeCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelInjectionTimingCommand.FUEL_ING_TIME_COMMAND_ID:
                onFuelIngTimingCmd((FuelInjectionTimingCommand) cmd.odbCommand);
                break;
            case AuxiliaryInputStatusCommand.AUX_INPUT_STATUS_CMD_ID:
                onAuxInputStatCmd((AuxiliaryInputStatusCommand) cmd.odbCommand);
                break;
            case BarometricPressureCommand.BAROMETRIC_PRESSURE_CMD_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(BarometricPressureCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case ExhaustGasB1TempSensors.EXHAUST_GAS_B1_SENSORS_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(ExhaustGasB1TempSensors.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case ExhaustGasB2TempSensors.EXHAUST_GAS_B2_SENSORS_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(ExhaustGasB2TempSensors.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case DieselParticFilterTemp.DIESEL_FILTER_TEMP_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(DieselParticFilterTemp.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case NoxReagentSystemCommand.NOX_REAGENT_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(NoxReagentSystemCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case ThrottlePositionGCommand.THROTTLE_POS_G_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(ThrottlePositionGCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case EngineFrictionTorque.ENGINE_FRICTION_TORQUE_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(EngineFrictionTorque.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case DieselExhaustFluidSensorData.DIESEL_EXHAUST_FLUID_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(DieselExhaustFluidSensorData.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case CylinderFuelRate.CYLINDER_FUEL_RATE_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(CylinderFuelRate.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case TransmissionActualGear.TRASM_ACTUAL_GEAR_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(TransmissionActualGear.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case CommandedDieselExhaustDosing.COMMANDED_DIESEL_EXHAUST_DOSING_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(CommandedDieselExhaustDosing.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OdometerCommand.ODOMETER_MIL_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OdometerCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case ABSDisableSwitchState.ABS_DISABLE_SWITCH_STATE_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(ABSDisableSwitchState.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelRailGaugePressure.FUEL_RAIL_GAUGE_PRESSURE_CMD_ID:
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                fItems.add(
                        createFreezeItem(
                                getString(FuelRailGaugePressure.pid.getStringId()),
                                cmd.odbCommand.getCalculatedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // Availability replies add no rows. Each id maps its command class to the matching
            // CarProperties range, for example 41_60 to PIDS_41_60. The cast to
            // AvailablePidsCommand is used for all seven classes.
            case AvailableFreezePidsCommand_01_20.AVAIL_FREEZE_PIDS_01_20_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_01_20);
                break;
            case AvailableFreezePidsCommand_21_40.AVAIL_FREEZE_PIDS_21_40_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_21_40);
                break;
            case AvailableFreezePidsCommand_41_60.AVAIL_FREEZE_PIDS_41_60_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_41_60);
                break;
            case AvailableFreezePidsCommand_61_80.AVAIL_FREEZE_PIDS_61_80_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_61_80);
                break;
            case AvailableFreezePidsCommand_81_A0.AVAIL_FREEZE_PIDS_81_A0_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_81_A0);
                break;
            case AvailableFreezePidsCommand_A1_C0.AVAIL_FREEZE_PIDS_A1_C0_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_A1_C0);
                break;
            case AvailableFreezePidsCommand_C1_E0.AVAIL_FREEZE_PIDS_C1_E0_CMDID:
                onAvailableFreezePids((AvailablePidsCommand) cmd.odbCommand, CarProperties.PIDS_01SRV_RANGES.PIDS_C1_E0);
                break;
            case ReferenceEngineTorque.REF_TORQUE_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(ReferenceEngineTorque.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor1FACommand.OXYGEN_SENSORFA_1_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor1FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor2FACommand.OXYGEN_SENSORFA_2_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor2FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor3FACommand.OXYGEN_SENSORFA_3_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor3FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor4FACommand.OXYGEN_SENSORFA_4_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor4FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor5FACommand.OXYGEN_SENSORFA_5_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor5FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor6FACommand.OXYGEN_SENSORFA_6_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor6FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor7FACommand.OXYGEN_SENSORFA_7_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor7FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case OxygenSensor8FACommand.OXYGEN_SENSORFA_8_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(OxygenSensor8FACommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case DriverEngineTorqueCommand.DRIVER_TORQUE_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(DriverEngineTorqueCommand.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case ActualEngineTorque.ACTUAL_TORQUE_CMDID:
                fItems.add(
                        createFreezeItem(
                                getString(ActualEngineTorque.pid.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // One FuelTrimCommand class yields four ids, one for each bank and term. The title is
            // chosen from the matching Pids constant, the same one used for the support check in
            // getFreezeDataCommands.
            case FuelTrimCommand.FUEL_TRIM_SHORTB1_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(Pids.FuelBank1Short.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelTrimCommand.FUEL_TRIM_LONGB1_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(Pids.FuelBank1Long.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelTrimCommand.FUEL_TRIM_LONGB2_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(Pids.FuelBank2Long.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case FuelTrimCommand.FUEL_TRIM_SHORTB2_CMD_ID:
                fItems.add(
                        createFreezeItem(
                                getString(Pids.FuelBank2Short.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // Catalyst temperatures follow the fuel-trim pattern with four ids, and each one gets
            // isTempImperial before its value is formatted.
            case CatalystTemperature.CATALYST_B1_S1_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(Pids.CatalystTempBank1Sens1.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case CatalystTemperature.CATALYST_B2_S1_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(Pids.CatalystTempBank2Sens1.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case CatalystTemperature.CATALYST_B1_S2_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(Pids.CatalystTempBank1Sens2.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            case CatalystTemperature.CATALYST_B2_S2_CMD_ID:
                cmd.odbCommand.useImperialUnits(isTempImperial);
                fItems.add(
                        createFreezeItem(
                                getString(Pids.CatalystTempBank2Sens2.getStringId()),
                                cmd.odbCommand.getFormattedResult(),
                                null,
                                cmd.odbCommand.isSupported()
                        )
                );
                break;
            // Any other id adds no row; the replies handled by type above need no case here.
            default:
                break;
        }

        // addAll is skipped when no inline case added a row, for example after a helper already
        // added its own row.
        if (!fItems.isEmpty()) {
            adapter.addAll(fItems);
        }
    }

    /**
     * Overrides the base class's connection-state handler and is also delivered on the main
     * thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeState msg) {
        // On DISCONNECTED it leaves this screen for the main menu; other states do nothing here.
        if (msg.state == MainActivity.STATE.DISCONNECTED) {
            ((MainActivity) getActivity()).navigateTo((MainActivity.MAIN_MENU.MAIN));
        }
    }
}
