/*
 * Shows the malfunction lamp state, the trouble code count and related distance, warm-up and time
 * counters, and lets the user clear the stored codes. startObdCommands queues a fixed batch of OBD
 * commands on the shared CommandsProcessor from a background thread and ends the batch with a
 * LastCommand marker. Each result returns as a MsgOBDCmd event on the main thread. onMessageEvent
 * routes each result by command id to the text view that shows it, and the marker turns off the
 * toolbar progress indicator. Clearing codes or selecting another ECU queues the batch again, and
 * a disconnect leaves for the main menu.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.commands.LastCommand;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.dialog.DialogBuilder;
import com.galletro.easyobd.ui.dialog.IDialogListener;
import com.galletro.easyobd.utils.ViewUtils;
import com.galletro.obdconnect.commands.control.DistanceMILOnCommand;
import com.galletro.obdconnect.commands.control.DistanceSinceCCCommand;
import com.galletro.obdconnect.commands.control.DtcNumberCommand;
import com.galletro.obdconnect.commands.control.TimeCodeCleared;
import com.galletro.obdconnect.commands.control.TimeMLRuning;
import com.galletro.obdconnect.commands.control.WarmsUpCommand;
import com.galletro.obdconnect.commands.protocol.ResetTroubleCodesCommand;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;
import com.galletro.obdconnect.enums.Pids;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadCodesFragment extends BaseFragment {

    public static final String TAG = ReadCodesFragment.class.getName();
    private EditText edOutput;
    private TextView txtMil;
    private TextView txtDtc;
    private TextView txtClearDTCTime;
    private TextView txtDistMIL;
    private TextView txtClrDist;
    private TextView txtWarmCount;
    private TextView txtDTCTime;
    /**
     * True once a batch has been queued. onStart skips loading while it is set, and onStop clears
     * it, so each return to this screen queries the car again.
     */
    private boolean isDataLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.readcodes_fragment, container, false);
        this.txtMil = view.findViewById(R.id.txtMIL);
        this.txtDtc = view.findViewById(R.id.txtDtcCount);
        this.txtDistMIL = view.findViewById(R.id.txtMilDist);
        this.txtClrDist = view.findViewById(R.id.txtClearedDist);
        this.txtWarmCount = view.findViewById(R.id.txtWarmsCount);
        this.txtClearDTCTime = view.findViewById(R.id.txtClearedDTCTime);
        this.txtDTCTime = view.findViewById(R.id.txtMilTime);
        Button clearCodes = view.findViewById(R.id.btnClearCodes);
        clearCodes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_delete_forever_white), null, null, null);
        clearCodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onAccept does anything; cancelling the question dialog leaves the codes
                // untouched.
                IDialogListener dialogListener = new IDialogListener() {
                    @Override
                    public void onAccept() {
                        // The reset is queued with true as the second argument, unlike the read
                        // commands. Its outcome returns as a RESET_TROUBLE_CODES_CMD_ID event,
                        // which reports the result and reloads the values.
                        CommandsProcessor.getInstance().putCommand(new ResetTroubleCodesCommand(), true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOptionClicker(boolean isChecked) {

                    }

                    @Override
                    public void onSelectedItem(int position) {

                    }
                };
                DialogBuilder.buildQuestionDialog(getActivity(), R.string.clear_codes, R.string.are_you_sure, dialogListener).show();
            }
        });
        // Opens the screen that lists the individual trouble codes.
        view.findViewById(R.id.btnAllCodes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)(getActivity())).navigateTo(MainActivity.MAIN_MENU.TROUBLE_CODES);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!this.isDataLoaded) {
            startObdCommands();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop ();
        // Cleared so the next onStart loads again. The toolbar indicator is switched off so it
        // does not stay on when the user leaves before the batch has finished.
        this.isDataLoaded = false;
        ((MainActivity)getActivity()).setToolBarProgress(false);
    }

    private void startObdCommands(){
        // The activity is read once on the main thread, and the worker uses this reference instead
        // of calling getActivity itself.
        final MainActivity activity = (MainActivity) getActivity();
        activity.setToolBarProgress(true);
        Runnable dataLoadRunnable = new Runnable() {
            @Override
            public void run() {
                // Each command is built with whether the car reports its PID as supported. That
                // flag later reaches ViewUtils.setSupportedCmdValue together with the value.
                CommandsProcessor cmdProc = CommandsProcessor.getInstance();
                CarProperties carProperties = activity.getDataService().getCarPropertiesObject();
                cmdProc.putCommand(new DtcNumberCommand(carProperties.isCommandSupported(Pids.DTCStatus)), false);

                // Imperial units are used only when the stored distance preference equals the
                // localized miles string. The same flag is applied to both distance commands.
                String units = activity.getString(R.string.settings_dist_miles);
                boolean useImperial =  units.equals(AppPreferences.getDistanceUnit());
                DistanceMILOnCommand distMilCommand = new DistanceMILOnCommand(carProperties.isCommandSupported(Pids.MILDistance));
                distMilCommand.useImperialUnits(useImperial);
                cmdProc.putCommand(distMilCommand, false);

                DistanceSinceCCCommand clearDistancecommand = new DistanceSinceCCCommand(carProperties.isCommandSupported(Pids.DistClear));
                clearDistancecommand.useImperialUnits(useImperial);
                cmdProc.putCommand(clearDistancecommand, false);

                cmdProc.putCommand(new WarmsUpCommand(carProperties.isCommandSupported(Pids.WarmUpsClear)), false);
                cmdProc.putCommand(new TimeMLRuning(carProperties.isCommandSupported(TimeMLRuning.pid), false, ""), false);
                cmdProc.putCommand(new TimeCodeCleared(carProperties.isCommandSupported(TimeCodeCleared. pid), false, ""), false);
                // Queued last as the end-of-batch marker; its reply switches off the toolbar
                // progress indicator.
                cmdProc.putCommand(new LastCommand(null), false);
            }
        };
        // Queuing runs off the main thread. isDataLoaded is set at once, before any command has
        // been queued, so another onStart during the load does not start a second batch.
        Thread thread = new Thread(dataLoadRunnable);
        thread.start();
        this.isDataLoaded = true;
    }

    private void onDtcNumberCommand(DtcNumberCommand command){
        if (command.getMilOn()){
            this.txtMil.setText(getString(R.string.on).toUpperCase());
        } else {
            this.txtMil.setText(getString(R.string.off).toUpperCase());
        }
        // The count is prefixed with a space; e.g. 3 codes become " 3".
        String dtcText = " " + String.valueOf(command.getTotalAvailableCodes());
        ViewUtils.setSupportedCmdValue(this.txtDtc, dtcText, command.isSupported());
    }

    private void onDistanceMILOnCommand(DistanceMILOnCommand command){
        // Value and unit are joined by a space; e.g. result 120 with unit km gives "120 km".
        String text = String.format("%s %s", command.getCalculatedResult(), command.getResultUnit());
        ViewUtils.setSupportedCmdValue(this.txtDistMIL, text, command.isSupported());
    }

    private void onDistanceClearedOnCommand(DistanceSinceCCCommand command){
        String text = String.format("%s %s", command.getCalculatedResult(), command.getResultUnit());
        ViewUtils.setSupportedCmdValue(this.txtClrDist, text, command.isSupported());
    }

    private void onWarmUpCommand(WarmsUpCommand command){
        ViewUtils.setSupportedCmdValue(this.txtWarmCount, command.getFormattedResult(), command.isSupported());
    }

    /**
     * A new ECU selection reloads all values without checking isDataLoaded, so it runs even while
     * a batch is in progress.
     */
    private void onEcuChanged(){
        startObdCommands();
    }

    private void onLastCommand(){
        ((MainActivity)getActivity()).setToolBarProgress(false);
    }

    @Override
    public String getTagCode() {
        return TAG;
    }

    /**
     * Dispatches on the command id. Where a case casts the command, its id must only ever belong
     * to that command class, or the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd message) {
        int id = message.odbCommand.getCmdId();
        switch (id){
            case LastCommand.LAST_COMMAND_CMD_ID:
                onLastCommand();
                break;
            case SelectECUCommand.SEL_ECU_CMD_ID:
                onEcuChanged();
                break;
            case ResetTroubleCodesCommand.RESET_TROUBLE_CODES_CMD_ID:
                // Success shows a short toast and failure a snackbar. Either way the values are
                // read again so the counts reflect the outcome.
                if (message.isSuccess){
                    Toast.makeText(getActivity(), getString(R.string.msg_codes_cleared), Toast.LENGTH_SHORT).show();
                } else {
                    ((MainActivity)getActivity()).showSnackMessage(R.string.msg_cant_clearcodes);
                }
                startObdCommands();
                break;
            case DistanceMILOnCommand.DISTANCE_MIL_ON_CMD_ID:
                onDistanceMILOnCommand((DistanceMILOnCommand) message.odbCommand);
                break;
            case DistanceSinceCCCommand.DISTANCE_SINCE_CC_CMD_ID:
                onDistanceClearedOnCommand((DistanceSinceCCCommand) message.odbCommand);
                break;
            case WarmsUpCommand.WARMS_UP_CMD_ID:
                onWarmUpCommand((WarmsUpCommand) message.odbCommand);
                break;
            case DtcNumberCommand.DTC_NUMBER_CMD_ID:
                onDtcNumberCommand((DtcNumberCommand) message.odbCommand);
                break;
            // The two time counters need no cast; they use only the base command's formatted
            // result and support flag.
            case TimeCodeCleared.TIME_TRCODES_CLEARED:
                ViewUtils.setSupportedCmdValue(this.txtClearDTCTime, message.odbCommand.getFormattedResult(), message.odbCommand.isSupported());
                break;
            case TimeMLRuning.TIME_MIL_ON:
                ViewUtils.setSupportedCmdValue(this.txtDTCTime, message.odbCommand.getFormattedResult(), message.odbCommand.isSupported());
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeState message) {
        // Leaves for the main menu once the adapter is disconnected, since queued commands can no
        // longer be answered.
        if (message.state == MainActivity.STATE.DISCONNECTED){
            ((MainActivity)getActivity()).navigateTo(MainActivity.MAIN_MENU.MAIN);
        }
    }
}
