/*
 * Lists the car's readiness monitors and whether each is supported, complete or blocked.
 * startObdCommands queues one DtcNumberCommand from a background thread unless the previous worker
 * is still alive. The reply arrives as a MsgOBDCmd on the main thread, and onDtcNumberCommand
 * rebuilds the items from the command's flags and installs a new adapter. isSpark chooses between
 * two monitor sets, and in trial mode some monitors are marked blocked. onStart loads only while
 * the list is empty, the refresh button reloads, an ECU change reloads, and a disconnect leaves
 * for the main menu.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.TestMonitorItem;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.adapter.TestMonitorAdapter;
import com.galletro.obdconnect.commands.control.DtcNumberCommand;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;
import com.galletro.obdconnect.enums.Pids;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestMonitorsFragment extends BaseFragment {

    public static final String TAG = TestMonitorsFragment.class.getName();
    private ListView listMonitors;
    /**
     * Filled only by onDtcNumberCommand and cleared before each request. An empty list is what
     * makes onStart load again.
     */
    private List<TestMonitorItem> items = new LinkedList<>();
    /**
     * The worker only runs the putCommand call, so isAlive guards the queuing but not the wait for
     * the reply.
     */
    private Thread dataLoadThread;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.testmonitors_fragment, container, false);
        this.listMonitors = view.findViewById(R.id.lstMonitors);
        ExtendedFloatingActionButton fab = view.findViewById(R.id.fabRefresh);
        fab.setOnClickListener(getRefreshClickListener());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is kept as long as this fragment object lives, so returning from another screen
        // reuses it unless it is empty.
        if (this.items.isEmpty()){
            startObdCommands();
        }
    }

    @Override
    public void onStop () {
        super.onStop();
        ((MainActivity)getActivity()).setToolBarProgress(false);
    }

    private void startObdCommands(){
        // While the previous worker is still running, the request is skipped, so a refresh click
        // at that moment does nothing.
        if (this.dataLoadThread == null || !this.dataLoadThread.isAlive()) {
            final MainActivity activity = (MainActivity) getActivity();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    CommandsProcessor proc = CommandsProcessor.getInstance();
                    CarProperties carProperties = activity.getDataService().getCarPropertiesObject();
                    proc.putCommand(new DtcNumberCommand(carProperties.isCommandSupported(Pids.DTCStatus)), false);
                }
            };
            this.items.clear();
            ((MainActivity) getActivity()).setToolBarProgress(true);
            this.dataLoadThread = new Thread(task);
            this.dataLoadThread.start();
        }
    }

    private View.OnClickListener getRefreshClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startObdCommands();
            }
        };
    }

    /**
     * Availability gates completion: when isAvailable is false, isCompleted is left unset; e.g.
     * available false with complete true still gives isSupported false.
     */
    private TestMonitorItem buildTestString(String testName, boolean isAvailable, boolean isComplete, boolean isBlocked){
        TestMonitorItem item = new TestMonitorItem();
        item.name = testName;
        item.isBlocked = isBlocked;
        if (isAvailable){
            item.isSupported = true;
            if (isComplete){
                item.isCompleted = true;
            } else {
                item.isCompleted = false;
            }
        } else {
            item.isSupported = false;
        }
        return item;
    }

    private void onDtcNumberCommand(DtcNumberCommand command){
        // Each result replaces the list, so a second refresh before the first reply lists each
        // monitor once.
        items.clear();
        // isTrialMode is passed as the blocked flag for some monitors and false for the others, so
        // in the full version no monitor is blocked.
        boolean isTrialMode = !App.getInstance().isFullVersion();
        TestMonitorItem itemComponentsTest = buildTestString("Components test", command.isComponentsTestAvailable(), command.isComplenentsTestComplete(), false);
        items.add(itemComponentsTest);

        TestMonitorItem itemFuelTest = buildTestString("Fuel System test", command.isFuelSystemTestAvailable(), command.isFuelSystemTestComplete(), false);
        items.add(itemFuelTest);

        TestMonitorItem itemMissfireTest = buildTestString("Misfire test", command.isMisfireTestAvailable(), command.isMisfireTestComplete(), false);
        items.add(itemMissfireTest);
        // When isSpark is true, eight more monitors follow; otherwise six others do, giving 11 or
        // 9 rows with the three common ones above.
        if (command.isSpark()){
            TestMonitorItem itemEgrTest = buildTestString("EGR System", command.isEGRTestAvailable(), command.isEGRTestComplete(), isTrialMode);
            items.add(itemEgrTest);

            TestMonitorItem itemOxygenSensHeatedTest = buildTestString("Oxygen Sensor Heater", command.isOxygenSensHeaterTestAvailable(), command.isOxygenSensHeaterTestComplete(), false);
            items.add(itemOxygenSensHeatedTest);

            TestMonitorItem itemOxygenTest = buildTestString("Oxygen Sensor", command.isOxygenSensTestAvailable(), command.isOxygenSensTestComplete(), isTrialMode);
            items.add(itemOxygenTest);

            TestMonitorItem itemACrefrigerantTest = buildTestString("A/C Refrigerant", command.isACRefrigerantTestAvailable(), command.isACRefrigerantTestComplete(), isTrialMode);
            items.add(itemACrefrigerantTest);

            TestMonitorItem itemSecondaryNairTest = buildTestString("Secondary Air System", command.isSecAirSysTestAvailable(), command.isSecAirSysTestComplete(), false);
            items.add(itemSecondaryNairTest);

            TestMonitorItem itemEvaporativeSysTest = buildTestString("Evaporative System", command.isEvaporativeSysTestAvailable(), command.isEvaporativeSysTestComplete(), false);
            items.add(itemEvaporativeSysTest);

            TestMonitorItem itemHeatedCatalystTest = buildTestString("Heated Catalyst", command.isHeatedCatalystTestAvailable(), command.isHeatedCatalystTestComplete(), isTrialMode);
            items.add(itemHeatedCatalystTest);

            TestMonitorItem itemCatalystTest = buildTestString("Catalyst", command.isCatalystTestAvailable(), command.isCatalystTestComplete(), isTrialMode);
            items.add(itemCatalystTest);
        } else {
            TestMonitorItem itemEaor2Test = buildTestString("EGR and/or VVT System", command.isEGRTestAvailable(), command.isEGRTestComplete(), isTrialMode);
            items.add(itemEaor2Test);

            TestMonitorItem itemPmTest = buildTestString("PM filter monitoring", command.isPMFilterTestAvailable(), command.isPMFilterTestComplete(), false);
            items.add(itemPmTest);

            TestMonitorItem itemExhaustGasTest = buildTestString("Exhaust Gas Sensor", command.isExhaustGasSensTestAvailable(), command.isExhaustGasSensTestComplete(), isTrialMode);
            items.add(itemExhaustGasTest);

            TestMonitorItem itemBootPressTest = buildTestString("Boost Pressure", command.isBoostPressureTestAvailable(), command.isBoostPressureTestComplete(), isTrialMode);
            items.add(itemBootPressTest);

            TestMonitorItem itemNoxTest = buildTestString("NOx/SCR Monitor", command.isScrMonitorTestAvailable(), command.isScrMonitorTestComplete(), false);
            items.add(itemNoxTest);

            TestMonitorItem itemNmhcCatalystTest = buildTestString("NMHC Catalyst[", command.isNMHCCatalystTestAvailable(), command.isNMHCCatalystTestComplete(), false);
            items.add(itemNmhcCatalystTest);
        }

        // Each reply installs a new adapter over the rebuilt list rather than updating the old
        // one.
        TestMonitorAdapter monitorAdapter = new TestMonitorAdapter(getActivity(), this.items);
        this.listMonitors.setAdapter(monitorAdapter);
        ((MainActivity)getActivity()).setToolBarProgress(false);
    }

    private void onEcuChanged(){
        startObdCommands();
    }

    @Override
    public String getTagCode() {
        return TAG;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd message) {
        // Types are checked with instanceof, so results of other commands passing through the bus
        // are ignored.
        if (message.odbCommand instanceof DtcNumberCommand){
            onDtcNumberCommand((DtcNumberCommand) message.odbCommand);
        } else if (message.odbCommand instanceof SelectECUCommand){
            onEcuChanged();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeState message) {
        // Leaves for the main menu once the adapter is disconnected, since no further results can
        // arrive.
        if (message.state == MainActivity.STATE.DISCONNECTED){
            ((MainActivity)getActivity()).navigateTo(MainActivity.MAIN_MENU.MAIN);
        }
    }
}
