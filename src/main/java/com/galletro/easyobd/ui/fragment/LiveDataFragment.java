/*
 * Shows a user-chosen set of live engine readings and keeps requesting them from the vehicle while
 * playback is on. createCommandsList builds a fixed catalogue of LiveParam entries, each wrapping
 * an OBD command and an integer id. The drawer list (with search and a supported-only filter)
 * flips each entry's isSelected flag, and updateGridItems copies the selected entries into the
 * RecyclerView. startObdCommands queues every selected command on a background thread, then a
 * LastCommand marker; results arrive as MsgOBDCmd events on the main thread, are formatted by id
 * and pushed into the adapter, and the newest marker starts the next pass. The selected ids and
 * the supported-only flag are saved to AppPreferences in onPause and restored in onCreateView.
 */
package com.galletro.easyobd.ui.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.CommandsProcessor;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.LiveParam;
import com.galletro.easyobd.model.commands.LastCommand;
import com.galletro.easyobd.model.messages.MsgChangeState;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.adapter.LiveRecyclerAdapter;
import com.galletro.easyobd.ui.custom.LiveParamsListAdapter;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.commands.SpeedCommand;
import com.galletro.obdconnect.commands.control.ABSDisableSwitchState;
import com.galletro.obdconnect.commands.control.CommandedDieselExhaustDosing;
import com.galletro.obdconnect.commands.control.CommandedEvoporativePurgeCommand;
import com.galletro.obdconnect.commands.control.DieselExhaustFluidSensorData;
import com.galletro.obdconnect.commands.control.EGRCommand;
import com.galletro.obdconnect.commands.control.EGRErrorCommand;
import com.galletro.obdconnect.commands.control.LongSecOxygenTrimBank13;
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
import com.galletro.obdconnect.commands.engine.AbsoluteThrottlePositionB;
import com.galletro.obdconnect.commands.engine.AbsoluteThrottlePositionC;
import com.galletro.obdconnect.commands.engine.AcceleratorPedalPositionD;
import com.galletro.obdconnect.commands.engine.AcceleratorPedalPositionE;
import com.galletro.obdconnect.commands.engine.AcceleratorPedalPositionF;
import com.galletro.obdconnect.commands.engine.ActualEngineTorque;
import com.galletro.obdconnect.commands.engine.CommandedSecondaryStatusCommand;
import com.galletro.obdconnect.commands.engine.CylinderFuelRate;
import com.galletro.obdconnect.commands.engine.DriverEngineTorqueCommand;
import com.galletro.obdconnect.commands.engine.EngineFrictionTorque;
import com.galletro.obdconnect.commands.engine.EngineFuelRateCommand;
import com.galletro.obdconnect.commands.engine.EnginePercentTorqueDataCommand;
import com.galletro.obdconnect.commands.engine.EthanolFuelCommand;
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
import com.galletro.obdconnect.commands.engine.OxygenSensor1_34Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor2Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor2FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor2_35Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor3Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor3FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor3_36Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor4Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor4FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor4_37Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor5Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor5FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor5_38Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor6Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor6FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor6_39Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor7Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor7FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor7_3ACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor8Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor8FACommand;
import com.galletro.obdconnect.commands.engine.OxygenSensor8_3BCommand;
import com.galletro.obdconnect.commands.engine.RPMCommand;
import com.galletro.obdconnect.commands.engine.ReferenceEngineTorque;
import com.galletro.obdconnect.commands.engine.RelativeAcceleratorPositionCommand;
import com.galletro.obdconnect.commands.engine.RelativeThrottlePositionCommand;
import com.galletro.obdconnect.commands.engine.ThrottleActuatorCommand;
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
import com.galletro.obdconnect.commands.fuel.FuelRailManifolPressure;
import com.galletro.obdconnect.commands.fuel.FuelSystemStatus;
import com.galletro.obdconnect.commands.fuel.FuelTrimCommand;
import com.galletro.obdconnect.commands.pressure.BarometricPressureCommand;
import com.galletro.obdconnect.commands.pressure.FuelPressureCommand;
import com.galletro.obdconnect.commands.pressure.IntakeManifoldPressureCommand;
import com.galletro.obdconnect.commands.pressure.TurbochargerCompressorInetPressure;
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
import com.galletro.obdconnect.model.PairValueItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveDataFragment extends BaseFragment {

    /**
     * Returned by getTagCode; it holds the fully qualified class name.
     */
    public static final String TAG = LiveDataFragment.class.getName();

    /**
     * Polling switch. PLAYING lets startObdCommands queue a pass and lets results through; STOPPED
     * drops incoming results and blocks new passes.
     */
    enum LiveState {STOPPED, PLAYING}

    private ListView listItems;
    private SearchView searchView;
    private NavigationView paramsView;
    private DrawerLayout drawerParams;
    private RecyclerView rvParams;
    /**
     * Both layout managers are built once in onCreateView and swapped on the RecyclerView when the
     * user toggles between grid and list.
     */
    private RecyclerView.LayoutManager gridLayout;
    private RecyclerView.LayoutManager listLayout;
    private GridView gvParams;
    /**
     * Master catalogue in a fixed order, shared by the drawer adapter and the polling thread.
     * Selection lives in each entry's isSelected flag, so every view of the list sees the same
     * state. Ids persisted in preferences are matched against entries' commandId, not their
     * positions.
     */
    private List<LiveParam> cmdList;
    private CheckBox cbEcuSupported;

    private ExtendedFloatingActionButton fabAddParam;

    /**
     * Holds the most recent queueing thread, replaced on every pass. Pausing interrupts it, and
     * updateLiveItem reads its interrupted flag.
     */
    private Thread startData;

    /** The marker that ends the latest pass queued; only it starts the next pass. */
    private LastCommand lastCommand;

    private ImageView imgPlayParams;

    private ImageView imgPauseParams;

    /**
     * Starts as PLAYING, so the first onResume begins polling without a tap on play.
     */
    private volatile LiveState state = LiveState.PLAYING;

    /**
     * These three unit flags are read once in onCreateView. A settings change takes effect only
     * when the view is created again.
     */
    private boolean isSpeedImperial;

    private boolean isTempImperial;

    private boolean isPressureImperial;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu for this fragment and the grid/list
        // toggle item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.livedata_fragment, container, false);
        searchView = root.findViewById(R.id.searchView);
        listItems = root.findViewById(R.id.listItems);
        drawerParams = root.findViewById(R.id.paramsPanel);
        // Closing the drawer is the point at which selection changes from the list reach the live
        // values view.
        drawerParams.addDrawerListener(getParamsDraweListener());

        listLayout = new LinearLayoutManager(getActivity());
        // The grid variant uses two columns.
        gridLayout = new GridLayoutManager(getActivity(), 2);
        rvParams = root.findViewById(R.id.rvParams);

        cbEcuSupported = root.findViewById(R.id.cbSupported);
        // A click listener, not a checked-change listener, so the programmatic setChecked in
        // recoverSelection does not trigger it. The adapter's filter for that case is set
        // separately from preferences in updateParamsListItems.
        cbEcuSupported.setOnClickListener(getAvailParamsCbListener());

        boolean isLineLayout = AppPreferences.isLiveGrid();

        fabAddParam = root.findViewById(R.id.fabAddParams);
        fabAddParam.setOnClickListener(getFabAddParamListener());

        // The play and pause icons belong to the activity's view tree, reached through the
        // container's root view, not to this fragment's layout.
        imgPlayParams = container.getRootView().findViewById(R.id.imgLivePlay);

        imgPlayParams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playLiveParams();
            }
        });

        imgPauseParams = container.getRootView().findViewById(R.id.imgLivePause);
        imgPauseParams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseLiveParams();
            }
        });

        // Each stored unit string is compared with the imperial option's resource string. Any
        // other value, including a missing match, means the metric unit is used.
        isTempImperial = AppPreferences.getTempertureUnit().equals(getString(R.string.settings_temp_F));
        isSpeedImperial = AppPreferences.getSpeedUnit().equals(getString(R.string.settings_speed_mph));
        isPressureImperial = AppPreferences.getPressureUnit().equals(getString(R.string.settings_pressure_psi));

        // Order matters here. The catalogue must exist before the drawer adapter wraps it, and
        // recoverSelection must set the isSelected flags before updateGridItems filters on them.
        configureSearch();
        createCommandsList();
        updateParamsListItems();
        recoverSelection();
        updateGridItems();

        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.live_params_mnu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Toggles the layout based on the stored preference, not the current layout manager.
        // Example: with the grid stored as true, the view switches to the list layout with LINE
        // items, the icon becomes the grid icon, and false is saved.
        if (item.getItemId() == R.id.mnu_items_format) {
            boolean isliveGrid = AppPreferences.isLiveGrid();
            LiveRecyclerAdapter.ItemMode mode;
            if (isliveGrid){
                rvParams.setLayoutManager(listLayout);
                mode = LiveRecyclerAdapter.ItemMode.LINE;
                item.setIcon(R.drawable.ic_grid_menu);
            } else {
                rvParams.setLayoutManager(gridLayout);
                mode = LiveRecyclerAdapter.ItemMode.GRID;
                item.setIcon(R.drawable.ic_list);
            }
            LiveRecyclerAdapter adapter = (LiveRecyclerAdapter)rvParams.getAdapter();
            adapter.setItemMode(mode);
            // Cleared so view holders inflated for the previous item mode are not reused with the
            // new layout.
            rvParams.getRecycledViewPool().clear();
            AppPreferences.setLiveValuesFormat(!isliveGrid);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When playing, a fresh pass is queued because onPause interrupted the previous queueing
        // thread. When stopped, only the icons are restored, since onStop hid both.
        if (state == LiveState.PLAYING) {
            playLiveParams();
        } else {
            setPlayControlsVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The selection is saved on every pause, so a process kill after leaving the screen keeps
        // the chosen parameters.
        saveSelection();
        // Interrupting stops the thread from queueing further commands. It does not change state,
        // and commands it already put remain with the processor.
        if (startData != null && startData.isAlive()) {
            startData.interrupt();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both icons stay hidden after this fragment stops, until setPlayControlsVisibility shows
        // one again in onResume.
        imgPlayParams.setVisibility(View.GONE);
        imgPauseParams.setVisibility(View.GONE);
    }

    private void configureSearch() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LiveParamsListAdapter adapter = (LiveParamsListAdapter) listItems.getAdapter();
                // Filtering starts at three characters. Example: "rp" clears the filter, "rpm"
                // applies it. Clearing the text also resets the filter.
                if (newText.length() > 2) {
                    adapter.setSearchWord(newText);

                } else {
                    adapter.resetSearchWord();
                }
                return true;
            }
        });

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Attaches the activity's searchable configuration from SearchManager to the search field.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }

    private void recoverSelection() {
        // Restores only the checkbox. The adapter's supported-only filter comes from the same
        // preference in updateParamsListItems.
        cbEcuSupported.setChecked(AppPreferences.getLiveEcuSupported());

        String params = AppPreferences.getSelectedLiveParams();
        if (params != null && !params.isEmpty()) {
            // Parses the comma-separated id list written by saveSelection. Example: "1,2,x" gives
            // {1, 2}. "x" throws NumberFormatException and is skipped, and duplicate ids collapse
            // in the set. Ids absent from the catalogue select nothing.
            ArrayList<String> arrayString = new ArrayList<>(Arrays.asList(params.split(",")));
            HashSet<Integer> indexList = new HashSet<>(arrayString.size());
            for (String str : arrayString) {
                try {
                    indexList.add(Integer.valueOf(str));
                } catch (NumberFormatException ex) {
                    continue;
                }
            }
            for (byte i = 0; i < cmdList.size(); i++) {
                if (indexList.contains(cmdList.get(i).commandId)) {
                    cmdList.get(i).isSelected = true;
                }
            }
        }
    }

    /**
     * Writes the commandId of each selected entry in catalogue order, comma-separated with no
     * trailing comma. Example: RPM and speed selected give "1,2" under their ids, and no selection
     * gives an empty string, which recoverSelection skips.
     */
    private void saveSelection() {
        boolean[] selected = new boolean[cmdList.size()];
        StringBuilder cmdIds = new StringBuilder();
        for (int i = 0; i < cmdList.size(); i++) {
            selected[i] = cmdList.get(i).isSelected;
            if (cmdList.get(i).isSelected) {
                if (cmdIds.length() > 0) {
                    cmdIds.append(",");
                }
                cmdIds.append(cmdList.get(i).commandId);
            }
        }
        AppPreferences.setSelectedLiveParams(cmdIds.toString());
        AppPreferences.setLiveEcuSupported(cbEcuSupported.isChecked());
    }

    private View.OnClickListener getAvailParamsCbListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chkSupported = (CheckBox) v;
                LiveParamsListAdapter adapter = (LiveParamsListAdapter) listItems.getAdapter();
                // The filter is applied to the drawer list only. The live values view is not
                // rebuilt here.
                adapter.setSupportedOnly(chkSupported.isChecked());
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * PLAYING shows pause and hides play. STOPPED shows play and hides pause.
     */
    private void setPlayControlsVisibility() {
        int play = View.VISIBLE;
        int pause = View.GONE;
        if (state == LiveState.PLAYING) {
            play = View.GONE;
            pause = View.VISIBLE;
        } else if (state == LiveState.STOPPED) {
            play = View.VISIBLE;
        } else {
            pause = View.VISIBLE;
        }
        imgPauseParams.setVisibility(pause);
        imgPlayParams.setVisibility(play);
    }

    private void playLiveParams() {
        // The state must be PLAYING before startObdCommands runs, because that method returns at
        // once otherwise.
        state = LiveState.PLAYING;
        startObdCommands();
        setPlayControlsVisibility();
    }

    private void pauseLiveParams() {
        // The state is set before the interrupt, so results still arriving for commands already
        // queued are dropped by onMessageEvent.
        state = LiveState.STOPPED;
        if (startData != null && startData.isAlive()) startData.interrupt();
        setPlayControlsVisibility();
    }


    private void updateParamsListItems() {
        // Each checkbox's tag carries its LiveParam, and a null tag is ignored.
        LiveParamsListAdapter adapter = new LiveParamsListAdapter(getActivity(), cmdList, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getTag() != null) {

                    // Without the full version, at most three parameters can be selected. Example:
                    // with 3 selected, checking a fourth gives 3 + 1 = 4 > 3, so a message is
                    // shown and the box is unchecked. Unchecking always passes.
                    if (App.getInstance().isFullVersion()
                            || !isChecked
                            || isChecked && getSelectedParamsCount() + 1 <= 3) {
                        ((LiveParam) buttonView.getTag()).isSelected = isChecked;

                    } else {
                        String msg = String.format(getString(R.string.msg_free_live_params_limit), String.valueOf(3));
                        ((MainActivity) getActivity()).showSnackMessage(msg);
                        // This re-fires the listener with isChecked false, which passes the
                        // condition and writes isSelected = false.
                        buttonView.setChecked(false);
                    }
                }
            }
        });

        adapter.setSupportedOnly(AppPreferences.getLiveEcuSupported());
        listItems.setAdapter(adapter);
    }

    /**
     * Counts selected entries across the whole catalogue, including entries hidden by the search
     * or supported-only filters.
     */
    private int getSelectedParamsCount() {

        int paramsCnt = 0;
        for (LiveParam param : cmdList) {
            if (param.isSelected)
                paramsCnt++;
        }
        return paramsCnt;
    }


    private void updateGridItems() {
        // Guards calls made before createCommandsList has built the catalogue.
        if (cmdList == null) return;

        // Builds a new list of the selected entries in catalogue order, so the live view shows
        // them in the same order as the drawer.
        List<LiveParam> paramsList = new ArrayList<>();
        for (LiveParam item : cmdList) {
            if (item.isSelected) paramsList.add(item);
        }
        LiveRecyclerAdapter adapter;
        // The first call creates the adapter with a null dataset; later calls reuse the attached
        // adapter and only swap its dataset.
        if (rvParams.getAdapter() == null) {
            adapter = new LiveRecyclerAdapter(null);
        } else {
            adapter = (LiveRecyclerAdapter) rvParams.getAdapter();
        }
        adapter.setDataset(paramsList);
        RecyclerView.LayoutManager layoutManager;
        adapter.setItemMode(AppPreferences.isLiveGrid()?LiveRecyclerAdapter.ItemMode.GRID: LiveRecyclerAdapter.ItemMode.LINE);
        layoutManager = AppPreferences.isLiveGrid() ? gridLayout : listLayout;
        final RecyclerView.LayoutManager finalLayoutManager = layoutManager;
        final LiveRecyclerAdapter finalAdapter = adapter;
        // The layout manager and the adapter are applied through runOnUiThread, so the
        // RecyclerView is only touched on the UI thread.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                rvParams.setLayoutManager(finalLayoutManager);
                rvParams.setAdapter(finalAdapter);
            }
        };
        ((MainActivity) getActivity()).runOnUiThread(r);

    }

    private LiveParam createLiveParam(ObdCommand command) {
        // Uses the command's own id and its pid's string resource. Commands that serve several
        // readings go through the three-argument overload with explicit ids instead.
        return createLiveParam(command, command.getCmdId(), command.getPid().getStringId());
    }

    private LiveParam createLiveParam(ObdCommand command, int cmdId, int resId) {
        // Marks the command supported or not from the connected car's properties by its pid. Each
        // new entry starts unselected.
        command.setSupported(( (MainActivity) getActivity()).getDataService().getCarPropertiesObject().isCommandSupported(command.getPid()));
        return new LiveParam(command, resId,
                null, false, cmdId);
    }

    private void createCommandsList() {
        // Speed's unit here follows the distance setting. onMessageEvent later applies the speed
        // setting to each speed result before formatting.
        boolean isImperial = getString(R.string.settings_dist_miles)
                .equals(AppPreferences.getDistanceUnit());
        CarProperties carProperties = ( (MainActivity) getActivity()).getDataService().getCarPropertiesObject();

        cmdList = new ArrayList<>();
        cmdList.add(createLiveParam( new RPMCommand()) );
        SpeedCommand speedCmd = new SpeedCommand();
        speedCmd.useImperialUnits(isImperial);
        cmdList.add( createLiveParam(speedCmd)) ;
        cmdList.add( createLiveParam(new LoadCommand())) ;
        cmdList.add( createLiveParam(new EngineCoolantTemperatureCommand())) ;
        cmdList.add( createLiveParam(new RuntimeEngineStart())) ;

        cmdList.add( createLiveParam(new OilTempCommand()) );
        FuelSystemStatus status = new FuelSystemStatus(App.getInstance().getResources()); //Has two configurations so the same instance is reused
        // One instance backs two entries. The distinct ids here are the cases in onMessageEvent
        // that choose getStatusFuelSystem1 or getStatusFuelSystem2.
        cmdList.add( createLiveParam(status, 706250759, Pids.FuelStatus1.getStringId()) );
        cmdList.add( createLiveParam( status, 706250760, Pids.FuelStatus2.getStringId()) );
        cmdList.add( createLiveParam( new FuelPressureCommand()) );
        cmdList.add( createLiveParam( new FuelRailManifolPressure()) );
        cmdList.add( createLiveParam( new FuelRailGaugePressure()) );
        cmdList.add( createLiveParam( new FuelRailAbsPressure()));
        cmdList.add( createLiveParam( new FuelLevelCommand()) );
        cmdList.add( createLiveParam( new EngineFuelRateCommand()) );
        cmdList.add( createLiveParam( new CylinderFuelRate()) );
        cmdList.add( createLiveParam( new EthanolFuelCommand()));
        cmdList.add( createLiveParam( new FuelInjectionTimingCommand()));
        cmdList.add( createLiveParam( new AbsoluteEvapVaporPressure()) );
        cmdList.add( createLiveParam( new EvapSystemVaporPressure()));
        cmdList.add( createLiveParam( new EvapSystemVaporPressure32()));
        cmdList.add( createLiveParam( new TimingAdvanceCommand()) );
        cmdList.add( createLiveParam( new AirIntakeTemperatureCommand()) );
        cmdList.add( createLiveParam( new AmbientAirTemperatureCommand()) );
        cmdList.add( createLiveParam( new IntakeManifoldPressureCommand() ) );
        cmdList.add( createLiveParam( new ManifoldSurfaceTemp() ) );
        cmdList.add( createLiveParam( new MassAirFlowCommand()) );
        cmdList.add( createLiveParam( new MaxAirFlowRate()) );
        MaxAirFlowRatio airFlowRatio = new MaxAirFlowRatio();
        // The same MaxAirFlowRatio instance backs four entries. In onMessageEvent, 810181602 reads
        // the intake pressure, 510181900 the ratio, 810181600 the voltage and 810181601 the sensor
        // value.
        cmdList.add( createLiveParam(airFlowRatio, 810181602, Pids.MaxIntakeMainfoldAbsPressure.getStringId()) );
        cmdList.add( createLiveParam(airFlowRatio, 510181900, Pids.MaxFuelAirRation.getStringId()) );
        cmdList.add( createLiveParam(airFlowRatio, 810181600, Pids.MaxOxSensorVoltage.getStringId()) );
        cmdList.add( createLiveParam(airFlowRatio, 810181601, Pids.MaxOxSensorCurrent.getStringId()) );
        cmdList.add( createLiveParam( new ThrottlePositionCommand()) );
        cmdList.add( createLiveParam( new RelativeThrottlePositionCommand()) );
        cmdList.add( createLiveParam( new AbsoluteThrottlePositionB()) );
        cmdList.add( createLiveParam( new AbsoluteThrottlePositionC()) );
        cmdList.add( createLiveParam( new ThrottleActuatorCommand()));
        cmdList.add( createLiveParam( new RelativeAcceleratorPositionCommand()) );
        cmdList.add( createLiveParam( new AcceleratorPedalPositionD()) );
        cmdList.add( createLiveParam( new AcceleratorPedalPositionE()) );
        cmdList.add( createLiveParam( new AcceleratorPedalPositionF()) );
        cmdList.add( createLiveParam( new DriverEngineTorqueCommand()) );
        cmdList.add( createLiveParam( new ActualEngineTorque()) );
        cmdList.add( createLiveParam( new ReferenceEngineTorque()) );
        EnginePercentTorqueDataCommand torqueDataCommand = new EnginePercentTorqueDataCommand();
        // Five entries share one torque command. onMessageEvent passes the event id to
        // getPointCalculatedValue to pick the matching point.
        cmdList.add( createLiveParam(torqueDataCommand, 311018103, Pids.EngPercTorqueDataA.getStringId()) );
        cmdList.add( createLiveParam(torqueDataCommand, 311018104, Pids.EngPercTorqueDataB.getStringId()) );
        cmdList.add( createLiveParam(torqueDataCommand, 311018105, Pids.EngPercTorqueDataC.getStringId()) );
        cmdList.add( createLiveParam(torqueDataCommand, 311018106, Pids.EngPercTorqueDataD.getStringId()) );
        cmdList.add( createLiveParam(torqueDataCommand, 311018107, Pids.EngPercTorqueDataE.getStringId()) );

        cmdList.add( createLiveParam( new EngineFrictionTorque()) );
        cmdList.add( createLiveParam(new CommandedSecondaryStatusCommand()) );
        cmdList.add( createLiveParam( new OxygenSensor1Command()) );
        cmdList.add( createLiveParam( new OxygenSensor2Command()) );
        cmdList.add( createLiveParam( new OxygenSensor3Command()) );
        cmdList.add( createLiveParam( new OxygenSensor4Command()) );
        cmdList.add( createLiveParam( new OxygenSensor5Command()) );
        cmdList.add( createLiveParam( new OxygenSensor6Command()) );
        cmdList.add( createLiveParam( new OxygenSensor7Command()) );
        cmdList.add( createLiveParam( new OxygenSensor8Command()) );
        cmdList.add( createLiveParam( new ModuleVoltageCommand()) );

        cmdList.add( createLiveParam( new HybridBatteryRemain()));
        cmdList.add( createLiveParam( new AbsoluteLoadCommand()));
        cmdList.add( createLiveParam( new AirFuelRatioCommand()));
        // Fuel trim entries are built directly. The supported flag is read from carProperties by
        // pid and passed to the command's constructor, rather than set through createLiveParam.
        LiveParam iParam = new LiveParam( new FuelTrimCommand(FuelTrim.SHORT_TERM_BANK_1,
                carProperties.isCommandSupported(Pids.FuelBank1Short), false, ""),
                new Integer(Pids.FuelBank1Short.getStringId()), null, false);
                cmdList.add( iParam );
        iParam = new LiveParam( new FuelTrimCommand(FuelTrim.LONG_TERM_BANK_1,
                carProperties.isCommandSupported(Pids.FuelBank1Long), false, ""),
                new Integer(Pids.FuelBank1Long.getStringId()), null, false);
        cmdList.add( iParam );
        iParam = new LiveParam( new FuelTrimCommand(FuelTrim.SHORT_TERM_BANK_2,
                carProperties.isCommandSupported(Pids.FuelBank2Short), false, ""),
                new Integer(Pids.FuelBank2Short.getStringId()), null, false);
        cmdList.add( iParam );
        iParam = new LiveParam( new FuelTrimCommand(FuelTrim.LONG_TERM_BANK_2,
                carProperties.isCommandSupported(Pids.FuelBank2Long), false, ""),
                new Integer(Pids.FuelBank2Long.getStringId()), null, false);
        cmdList.add( iParam );

        // The catalyst temperature entries follow the same direct construction, one per bank and
        // sensor combination.
        iParam = new LiveParam( new CatalystTemperature(CatalystEnum.BANK_1_SENSOR_1,
                carProperties.isCommandSupported(Pids.CatalystTempBank1Sens1), false, ""),
                new Integer(Pids.CatalystTempBank1Sens1.getStringId()), null, false);
        cmdList.add( iParam );
        iParam = new LiveParam( new CatalystTemperature(CatalystEnum.BANK_2_SENSOR_1,
                carProperties.isCommandSupported(Pids.CatalystTempBank2Sens1), false, ""),
                new Integer(Pids.CatalystTempBank2Sens1.getStringId()), null, false);
        cmdList.add( iParam );
        iParam = new LiveParam( new CatalystTemperature(CatalystEnum.BANK_1_SENSOR_2,
                carProperties.isCommandSupported(Pids.CatalystTempBank1Sens2), false, ""),
                new Integer(Pids.CatalystTempBank1Sens2.getStringId()), null, false);
        cmdList.add( iParam );
        iParam = new LiveParam( new CatalystTemperature(CatalystEnum.BANK_2_SENSOR_2,
                carProperties.isCommandSupported(Pids.CatalystTempBank2Sens2), false, ""),
                new Integer(Pids.CatalystTempBank2Sens2.getStringId()), null, false);
        cmdList.add( iParam );
        cmdList.add( createLiveParam( new EGRCommand()) );
        cmdList.add( createLiveParam( new EGRErrorCommand()) );
        cmdList.add( createLiveParam( new CommandedEvoporativePurgeCommand()) );
        cmdList.add( createLiveParam( new OxygenSensor1FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor2FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor3FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor4FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor5FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor6FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor7FACommand()));
        cmdList.add( createLiveParam( new OxygenSensor8FACommand()));
        cmdList.add( createLiveParam( new ShortSecOxygenTrimBank13()) );
        cmdList.add( createLiveParam( new LongSecOxygenTrimBank13()) );
        cmdList.add( createLiveParam( new ShortSecOxygenTrimBank24()) );
        cmdList.add( createLiveParam( new LongSecOxygenTrimBank24()) );
        cmdList.add( createLiveParam( new BarometricPressureCommand()));
        cmdList.add( createLiveParam( new OxygenSensor1_34Command()));
        cmdList.add( createLiveParam( new OxygenSensor2_35Command()));
        cmdList.add( createLiveParam( new OxygenSensor3_36Command()));
        cmdList.add( createLiveParam( new OxygenSensor4_37Command()));
        cmdList.add( createLiveParam( new OxygenSensor5_38Command()));
        cmdList.add( createLiveParam( new OxygenSensor6_39Command()));
        cmdList.add( createLiveParam( new OxygenSensor7_3ACommand()));
        cmdList.add( createLiveParam( new OxygenSensor8_3BCommand()));
        MassAirfowSensor massAirfowSensor = new MassAirfowSensor();
        // Two entries share one mass air flow sensor command. The ids select
        // getCalculatedResultSensorA or getCalculatedResultSensorB in onMessageEvent.
        cmdList.add( createLiveParam( massAirfowSensor, 503251658, Pids.MassAirFlowSensA.getStringId()) );
        cmdList.add( createLiveParam( massAirfowSensor, 503251659, Pids.MassAirFlowSensB.getStringId()) );
        EngineCoolantTempSensorsCommand engCoolantSens = new EngineCoolantTempSensorsCommand();
        // Coolant and intake air sensor pairs work the same way: one instance each, with an id per
        // sensor mapped to the Sensor1 or Sensor2 getter.
        cmdList.add( createLiveParam(engCoolantSens, 603251227, Pids.EngCoolantTempS1.getStringId()) );
        cmdList.add( createLiveParam(engCoolantSens, 603251228, Pids.EngCoolantTempS2.getStringId()) );

        AirIntakeTemperatureSensors airSensor = new AirIntakeTemperatureSensors();
        cmdList.add( createLiveParam(airSensor, 603251036, Pids.IntAirTempSensS1.getStringId()) );
        cmdList.add( createLiveParam(airSensor, 603251037, Pids.IntAirTempSensS2.getStringId()) );

        cmdList.add( createLiveParam(new ExhaustGasB1TempSensors()) );
        cmdList.add( createLiveParam(new ExhaustGasB2TempSensors()) );

        cmdList.add( createLiveParam( new DieselExhaustFluidSensorData()));
        cmdList.add( createLiveParam( new DieselParticFilterTemp()));
        cmdList.add( createLiveParam( new CommandedDieselExhaustDosing()));
        cmdList.add( createLiveParam( new NoxReagentSystemCommand()));
        cmdList.add( createLiveParam( new ThrottlePositionGCommand()));
        cmdList.add( createLiveParam( new TransmissionActualGear()));
        cmdList.add( createLiveParam( new OdometerCommand()));
        cmdList.add( createLiveParam( new ABSDisableSwitchState()));
        cmdList.add( createLiveParam( new TurbochargerCompressorInetPressure()));
        TurbochargerRPMCommand turbochargerRPMCommand = new TurbochargerRPMCommand();
        // The two turbocharger entries share one command. Their ids select the A or B RPM getter
        // in onMessageEvent.
        cmdList.add( createLiveParam(turbochargerRPMCommand, 290725151, Pids.TubochargerARPM.getStringId()) );
        cmdList.add( createLiveParam(turbochargerRPMCommand, 290725152, Pids.TubochargerBRPM.getStringId()) );

    }

    /**
     * Queues the commands of the selected parameters, followed by a LastCommand marker
     */
    private void startObdCommands() {
        // Guards both callers: onResume and case 20 in onMessageEvent. A pass is never queued
        // while stopped.
        if (state != LiveState.PLAYING) return;

        // The field is overwritten on each call, while the thread keeps its own final copy.
        // Example: pause during pass A (marker A queued), then play gives pass B with lastCommand
        // = B, and marker A arriving later fails the comparison in case 20.
        final LastCommand passEnd = lastCommand = new LastCommand(null);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CommandsProcessor commandsProcessor = CommandsProcessor.getInstance();
                // Commands are put in catalogue order. With nothing selected, only the marker is
                // queued, so passes still continue through case 20.
                for (byte i = 0; i < cmdList.size(); i++) {
                    if (cmdList.get(i).isSelected) {
                        // The check runs before each put, so an interrupt stops the pass between
                        // commands. The thread then returns without queueing the marker, and that
                        // pass never triggers another.
                        if (startData != null && startData.isInterrupted()) {
                            return;
                        }
                        commandsProcessor.putCommand(cmdList.get(i).command, true);
                    }
                }
                // Put after all selected commands. When its result comes back, case 20 of
                // onMessageEvent starts the next pass.
                commandsProcessor.putCommand(passEnd, true);
            }
        };
        // A new thread is created for each pass, and the field is pointed at it for the interrupt
        // checks.
        startData = new Thread(r);
        startData.start();
    }

    private DrawerLayout.DrawerListener getParamsDraweListener() {
        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Only closing the drawer matters: the live values view is rebuilt from the
                // current selection.
                updateGridItems();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
    }

    /**
     * The floating button toggles the parameters drawer. Closing it through this button also
     * reaches onDrawerClosed and refreshes the live values view.
     */
    private View.OnClickListener getFabAddParamListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open check, the open call and the close call all use END.
                if (drawerParams.isDrawerOpen(Gravity.END)) {
                    drawerParams.closeDrawer(Gravity.END);
                } else {
                    drawerParams.openDrawer(Gravity.END);
                }
            }
        };
    }


    private void updateLiveItem(int cmdId, List<PairValueItem> values) {
        // Results are ignored while the latest queueing thread is flagged as interrupted. The
        // adapter then matches cmdId to the row whose value it replaces.
        if (startData != null && startData.isInterrupted()) return;

        ((LiveRecyclerAdapter) rvParams.getAdapter()).updateItemValueByCmdId(cmdId, values);
    }

    @Override
    public String getTagCode() {
        // Returns the class-name tag, letting the base fragment identify this screen.
        return TAG;
    }

    /**
     * Runs when the ECU-change event id arrives. It recomputes each entry's supported flag from
     * the current car properties and refreshes the drawer list, with the toolbar progress shown
     * during the work.
     */
    private void onEcuChanged() {
        ( (MainActivity) getActivity()).setToolBarProgress(true);
        CarProperties carProp =  ( (MainActivity) getActivity()).getDataService().getCarPropertiesObject();
        for (LiveParam param : cmdList){
            param.setSupported(carProp.isCommandSupported(param.command.getPid()));
        }
        ( (BaseAdapter) listItems.getAdapter()).notifyDataSetChanged();
        ( (MainActivity) getActivity()).setToolBarProgress(false);

    }

    @SuppressWarnings("deprecation")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgOBDCmd cmd) {
        // Results for commands queued before a pause are dropped here, because pause sets STOPPED
        // first.
        if (state == LiveState.STOPPED) return;

        List<PairValueItem> values = new LinkedList<PairValueItem>();
        // The event id selects how the reading is turned into text. Most groups share one
        // formatting rule, and ids for shared command instances choose a specific getter. Each
        // value is wrapped as a single PairValueItem keyed -1.
        switch (cmd.getId()) {
            case 1:
                // The RPM value is shown as a plain number via String.valueOf.
                values.add(new PairValueItem(-1,
                        String.valueOf(( (RPMCommand) cmd.odbCommand).getRPM())));
                break;
            case 2:
                // The speed unit is set on the command before reading, so the setting chosen in
                // onCreateView overrides the distance-based unit set at construction.
                cmd.odbCommand.useImperialUnits(isSpeedImperial);
                values.add(new PairValueItem(-1, cmd.odbCommand.getCalculatedResult()));
                break;
            case 3:
            case 6:
            case 9:
            case 250718113:
            case 250718154:
            case 290718212:
            case 290718214:
            case 508181303:
            case 709181704:
            case 1109181240:
            case 1109181243:
            case 1109181710:
            case 1109181712:
            case 1109181714:
            case 1109181758:
            case 1209201813:
            case 1209201814:
            case 1403251316:
            case 1403251533:
            case 1403251741:
            case 1408181636:
            case 1408181637:
            case 1408181638:
            case 1408181639:
                // Percent readings are shown with one decimal in the default locale. Example:
                // 42.37 becomes "42.4", or "42,4" under a locale that uses a decimal comma.
                values.add(new PairValueItem(-1,
                        String.format("%.1f", ( (PercentageObdCommand) cmd.odbCommand).getPercentage())
                ));
                break;
            case 4:
            case 7:
            case 250718160:
            case 290718225:
            case 300725020:
            case 1203251525:
            case 1403251149:
            case 1408181725:
            case 1408181726:
            case 1408181727:
            case 1408181728:
            case 1603251527:
                // Temperature group: the unit is set on the command before getCalculatedResult, so
                // the text follows the temperature setting.
                cmd.odbCommand.useImperialUnits(isTempImperial);
                values.add(new PairValueItem(-1, cmd.odbCommand.getCalculatedResult()));
                break;
            case 5:
            case 406251745:
            case 410182315:
            case 410182330:
            case 508181325:
            case 1110181315:
            case 1607181546:
            case 1607181619:
            case 1607181724:
                // Pressure group: the same pattern with the pressure unit setting.
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                values.add(new PairValueItem(-1, cmd.odbCommand.getCalculatedResult() ));
                break;
            case 8:
            case 10:
            case 100718:
            case 250718133:
            case 410181200:
            case 709181813:
            case 709181839:
            case 709181900:
            case 709181920:
            case 1209181110:
            case 1403251812:
            case 1403251922:
            case 1403251950:
            case 2109181452:
                // These readings are shown as calculated, with no unit switch.
                values.add(new PairValueItem(-1, cmd.odbCommand.getCalculatedResult()));
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 303251152:
            case 303251221:
            case 303251233:
            case 303252002:
            case 303252005:
            case 303252006:
            case 303252008:
            case 303252013:
            case 1009181839:
            case 1009181840:
            case 1009181841:
            case 1009181842:
            case 1009181843:
            case 1009181844:
            case 1009181845:
            case 1009181846:
            case 405251322:
            case 1203251335:
            case 1203251403:
            case 1603251616:
                // These readings use the command's formatted result, with no unit switch.
                values.add(new PairValueItem(-1, cmd.odbCommand.getFormattedResult()));
                break;
            case 20:
                // End of the queued batch: queue the selected commands again, unless a later pass
                // (play pressed again after a pause) has already been queued
                if (state == LiveState.STOPPED || cmd.odbCommand != lastCommand) return;
                // A later break still reaches updateLiveItem with an empty list for the marker's
                // id.
                startObdCommands();
                break;
            case 290725151:
                // Both turbocharger ids share one command. The id picks the A or B RPM getter, and
                // the value is shown as a plain number.
                values.add(new PairValueItem(-1, String.valueOf(( (TurbochargerRPMCommand) cmd.odbCommand).getTurbochargerARPM())));
                break;
            case 290725152:
                values.add(new PairValueItem(-1, String.valueOf(( (TurbochargerRPMCommand) cmd.odbCommand).getTurbochargerBRPM())));
                break;
            case 290725955:
                // This reading uses the pressure setting but the formatted result, unlike the
                // pressure group above.
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                values.add(new PairValueItem(-1, cmd.odbCommand.getFormattedResult()));
                break;
            case 310181610:
            case 310181630:
                TermSecOxygenSensorTrim trimCmd = (TermSecOxygenSensorTrim) cmd.odbCommand;
                // Both values are placed into a format string from resources. Banks 1/3 and 2/4
                // use different strings.
                values.add(new PairValueItem(-1, String.format(getString(R.string.trim_sec_oxygen_sensor13),
                        trimCmd.getPercentageA(), trimCmd.getPercentageB())));
                break;
            case 310181635:
            case 310181640:
                trimCmd = (TermSecOxygenSensorTrim) cmd.odbCommand;
                values.add(new PairValueItem(-1, String.format(getString(R.string.trim_sec_oxygen_sensor24),
                        trimCmd.getPercentageA(), trimCmd.getPercentageB())));
                break;
            case 311018103:
            case 311018104:
            case 311018105:
            case 311018106:
            case 311018107:
                EnginePercentTorqueDataCommand torqueDataCommand = (EnginePercentTorqueDataCommand) cmd.odbCommand;
                // The event id is passed on so the shared command returns the value for that
                // torque point.
                values.add(new PairValueItem(-1, torqueDataCommand.getPointCalculatedValue(cmd.getId())));
                break;
            case 503251658:
                MassAirfowSensor cmdMassAir = (MassAirfowSensor) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdMassAir.getCalculatedResultSensorA()));
                break;
            case 503251659:
                cmdMassAir = (MassAirfowSensor) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdMassAir.getCalculatedResultSensorB()));
                break;
            case 510181900:
                MaxAirFlowRatio cmdAirFlowRatio = (MaxAirFlowRatio) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdAirFlowRatio.getFormattedRatio()));
                break;
            case 603251036:
                AirIntakeTemperatureSensors cmdAirTempSens = (AirIntakeTemperatureSensors) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdAirTempSens.getCalculatedResultSensor1()));
                break;
            case 603251037:
                cmdAirTempSens = (AirIntakeTemperatureSensors) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdAirTempSens.getCalculatedResultSensor2()));
                break;
            case 603251227:
                EngineCoolantTempSensorsCommand cmdEngSensTemp = (EngineCoolantTempSensorsCommand) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdEngSensTemp.getCalculatedResultSensor1()));
                break;
            case 603251228:
                cmdEngSensTemp = (EngineCoolantTempSensorsCommand) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdEngSensTemp.getCalculatedResultSensor2()));
                break;
            case 706250759:
                values.add(new PairValueItem(-1, (
                        (FuelSystemStatus) cmd.odbCommand).getStatusFuelSystem1()));
                break;
            case 706250760:
                values.add(new PairValueItem(-1, (
                        (FuelSystemStatus) cmd.odbCommand).getStatusFuelSystem2()));
                break;
            case 810181600:
                cmdAirFlowRatio = (MaxAirFlowRatio) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdAirFlowRatio.getFormattedVoltage()));
                break;
            case 810181601:
                cmdAirFlowRatio = (MaxAirFlowRatio) cmd.odbCommand;
                values.add(new PairValueItem(-1, cmdAirFlowRatio.getFormattedSensor()));
                break;
            case 810181602:
                cmdAirFlowRatio = (MaxAirFlowRatio) cmd.odbCommand;
                // The pressure unit is set on the command before the intake pressure is formatted.
                // The voltage, sensor and ratio readings of the same instance do not get a unit
                // switch.
                cmd.odbCommand.useImperialUnits(isPressureImperial);
                values.add(new PairValueItem(-1, cmdAirFlowRatio.getFormattedIntakePressure()));
                break;
            case 1607181456:
                // After the supported flags are recomputed, execution still reaches updateLiveItem
                // with an empty list.
                onEcuChanged();
                break;
            default:
                break;
        }
        // Every case that does not return ends here, including unknown ids from the default
        // branch, which pass an empty list.
        updateLiveItem(cmd.getId(), values);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgChangeState changeState) {
        // On disconnect, the app navigates to the main menu. This also leaves this screen and runs
        // onPause, which saves the selection.
        if (changeState.state == MainActivity.STATE.DISCONNECTED) {
            ( (MainActivity) getActivity()).navigateTo(MainActivity.MAIN_MENU.MAIN);
        }
    }
}
