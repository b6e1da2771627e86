/*
 * Shows a live line chart of OBD readings that the user picks from a side drawer. While playing, a
 * background thread queues each selected command and then a round-end marker to CommandsProcessor.
 * Results come back as EventBus messages on the main thread, where they are converted to the
 * preferred units and added as one point per parameter. When the marker comes back, the x position
 * advances and the next round is queued. commandList links each message id to its command, title,
 * selection flag and chart dataset index; updateGridItems brings the datasets in line with the
 * selection, and the selection is saved on pause and restored on create.
 */
package com.galletro.easyobd.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import com.galletro.easyobd.ui.custom.ChartParamsListAdapter;
import com.galletro.obdconnect.commands.ObdCommand;
import com.galletro.obdconnect.commands.PercentageObdCommand;
import com.galletro.obdconnect.commands.SpeedCommand;
import com.galletro.obdconnect.commands.control.CommandedDieselExhaustDosing;
import com.galletro.obdconnect.commands.control.CommandedEvoporativePurgeCommand;
import com.galletro.obdconnect.commands.control.DieselExhaustFluidSensorData;
import com.galletro.obdconnect.commands.control.EGRCommand;
import com.galletro.obdconnect.commands.control.EGRErrorCommand;
import com.galletro.obdconnect.commands.control.ModuleVoltageCommand;
import com.galletro.obdconnect.commands.control.NoxReagentSystemCommand;
import com.galletro.obdconnect.commands.control.TimingAdvanceCommand;
import com.galletro.obdconnect.commands.control.TransmissionActualGear;
import com.galletro.obdconnect.commands.engine.AbsoluteLoadCommand;
import com.galletro.obdconnect.commands.engine.AbsoluteThrottlePositionB;
import com.galletro.obdconnect.commands.engine.AbsoluteThrottlePositionC;
import com.galletro.obdconnect.commands.engine.AcceleratorPedalPositionD;
import com.galletro.obdconnect.commands.engine.AcceleratorPedalPositionE;
import com.galletro.obdconnect.commands.engine.AcceleratorPedalPositionF;
import com.galletro.obdconnect.commands.engine.ActualEngineTorque;
import com.galletro.obdconnect.commands.engine.CylinderFuelRate;
import com.galletro.obdconnect.commands.engine.DriverEngineTorqueCommand;
import com.galletro.obdconnect.commands.engine.EngineFrictionTorque;
import com.galletro.obdconnect.commands.engine.EngineFuelRateCommand;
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
import com.galletro.obdconnect.commands.engine.OxygenSensor2Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor3Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor4Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor5Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor6Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor7Command;
import com.galletro.obdconnect.commands.engine.OxygenSensor8Command;
import com.galletro.obdconnect.commands.engine.OxygenSensorCommand;
import com.galletro.obdconnect.commands.engine.RPMCommand;
import com.galletro.obdconnect.commands.engine.ReferenceEngineTorque;
import com.galletro.obdconnect.commands.engine.RelativeAcceleratorPositionCommand;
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
import com.galletro.obdconnect.commands.fuel.FuelRailManifolPressure;
import com.galletro.obdconnect.commands.pressure.BarometricPressureCommand;
import com.galletro.obdconnect.commands.pressure.FuelPressureCommand;
import com.galletro.obdconnect.commands.pressure.IntakeManifoldPressureCommand;
import com.galletro.obdconnect.commands.pressure.PressureCommand;
import com.galletro.obdconnect.commands.temperature.AirIntakeTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.AirIntakeTemperatureSensors;
import com.galletro.obdconnect.commands.temperature.AmbientAirTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.CatalystEnum;
import com.galletro.obdconnect.commands.temperature.CatalystTemperature;
import com.galletro.obdconnect.commands.temperature.DieselParticFilterTemp;
import com.galletro.obdconnect.commands.temperature.EngineCoolantTempSensorsCommand;
import com.galletro.obdconnect.commands.temperature.EngineCoolantTemperatureCommand;
import com.galletro.obdconnect.commands.temperature.ManifoldSurfaceTemp;
import com.galletro.obdconnect.commands.temperature.TemperatureCommand;
import com.galletro.obdconnect.enums.Pids;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives chart tap callbacks as the OnChartValueSelectedListener; they are only logged.
 */
public class ChartsFragment extends BaseFragment
        implements OnChartValueSelectedListener {

	public static final String TAG = ChartsFragment.class.getCanonicalName();

	/**
	 * PLAYING keeps queuing command rounds and plots the results; STOPPED drops incoming results
	 * and stops the round chain.
	 */
	private enum LiveState {STOPPED, PLAYING;}

	/**
	 * Delayed task that hides the add-parameter button, built in onCreateView and posted through
	 * MainActivity's handler.
	 */
	private Runnable hideFab;

	private SearchView searchView;
	/**
	 * Toggles the parameter drawer; it is shown on a chart tap and hidden again by hideFab after a
	 * delay.
	 */
	private ExtendedFloatingActionButton fabAddParam;
	/**
	 * The pause and play icons live in the activity's window, not in this fragment's layout, so
	 * they are found through the container's root view.
	 */
	private ImageView imgPauseParams;
	private ImageView imgPlayParams;
	/**
	 * Holds the parameter list at its END edge; closing it is what applies checkbox changes to the
	 * chart.
	 */
	private DrawerLayout drawerParams;
  private ListView listItems;
  private CheckBox cbEcuSupported;

	/**
	 * Its LineData holds one LineDataSet per selected parameter, in the order given by each
	 * ListCmdItem.datasetInd.
	 */
	private LineChart mChart;

	/**
	 * X position for new points; it goes up by one per finished command round while any dataset
	 * exists, and is reset to 0 when nothing is selected.
	 */
	private volatile int entryCount = 0;
	/**
	 * LongSparseArray keeps its keys sorted, so every valueAt loop here, and so the queue order
	 * and the order of new datasets, follows ascending message id.
	 */
	private LongSparseArray<ListCmdItem> commandList;
	/**
	 * Palette from resources, handed out in dataset order and reused from the start once
	 * exhausted.
	 */
	private int[] graphColors;
	/**
	 * Read by the main thread and by the command-queuing thread, hence volatile.
	 */
	private volatile LiveState state = LiveState.PLAYING;
  private volatile LiveState beforeDialogState;
	/**
	 * The most recent thread started by startObdCommands; interrupting it stops queuing for the
	 * current round.
	 */
	private Thread startData;
	/** The marker that ends the latest round queued; only it starts the next round. */
	private LastCommand lastCommand;

	/**
	 * Unit choices are read from AppPreferences once in onCreateView, so a settings change takes
	 * effect the next time the view is created.
	 */
	private boolean isTempImperial;
	private boolean isSpeedImperial = false;
	private boolean isDistImperial = false;
	private boolean isPressureImperial = false;


	private NavigationView paramsView;

	/**
	 * Builds the chart and the drawer, reads unit preferences, builds the command list and
	 * restores the saved selection. It ends with updateGridItems so the restored parameters
	 * already have datasets before the first round starts in onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.charts_fragment, container, false);

    searchView = rootView.findViewById(R.id.searchView);
    fabAddParam = rootView.findViewById(R.id.fabAddParams);
    fabAddParam.setOnClickListener(getFabAddParamListener());
    imgPauseParams = container.getRootView().findViewById(R.id.imgLivePause);
    imgPauseParams.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pauseLiveParams();
      }
    });
    imgPlayParams = container.getRootView().findViewById(R.id.imgLivePlay);
    imgPlayParams.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        playLiveParams();
      }
    });

    listItems = rootView.findViewById(R.id.listItems);
    drawerParams = rootView.findViewById(R.id.paramsPanel);
    // Applies the parameter selection to the chart each time the drawer closes.
    drawerParams.addDrawerListener(getParamsDraweListener());


    mChart = rootView.findViewById(R.id.chart1);
    mChart.setOnChartValueSelectedListener(this);
    mChart.getDescription().setEnabled(false);
    mChart.setTouchEnabled(true);
    mChart.setDragEnabled(true);
    mChart.setScaleEnabled(true);
    mChart.setDrawGridBackground(false);
    mChart.setPinchZoom(true);
    mChart.setBackgroundColor(Color.LTGRAY);
    // A tap on the chart brings back the add button and restarts its hide countdown.
    mChart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
			  fabAddParam.show();
        hideFabButton();
      }
    });

    cbEcuSupported = rootView.findViewById(R.id.cbSupported);
    cbEcuSupported.setOnClickListener(getAvailParamsCbListener());

    // An empty LineData is attached up front, so later code can add datasets through getLineData
    // without checking for null.
    LineData data = new LineData();
    data.setValueTextColor(Color.WHITE);
		mChart.setData(data);

    Legend l = mChart.getLegend();
    l.setForm(Legend.LegendForm.SQUARE);
    l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    l.setDrawInside(false);
    l.setTextColor(Color.WHITE);
    l.setForm(Legend.LegendForm.SQUARE);
    l.setWordWrapEnabled(true);

    XAxis xAxis = mChart.getXAxis();
    xAxis.setTextColor(Color.WHITE);
    xAxis.setDrawGridLines(false);
    xAxis.setAvoidFirstLastClipping(true);
    xAxis.setEnabled(true);
    // A granularity of 1 fits the x values, which are whole round counts.
    xAxis.setGranularity(1.0f);


    YAxis leftAxis = mChart.getAxisLeft();
    leftAxis.setTextColor(Color.WHITE);
    // These bounds only hold until updateGridItems, which replaces them with the range taken from
    // the selected commands.
    leftAxis.setAxisMaximum(1000f);
    leftAxis.setAxisMinimum(0f);
    leftAxis.setDrawGridLines(true);
    leftAxis.setCenterAxisLabels(true);

    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);

    // Must be loaded before updateGridItems, which indexes into this array.
    graphColors = getResources().getIntArray(R.array.graph_colors);

    // Each flag is true when the stored preference string equals the imperial option's resource
    // string; any other stored value counts as metric.
    isTempImperial =  AppPreferences.getTempertureUnit().equals(
            getString(R.string.settings_temp_F));
    isSpeedImperial = AppPreferences.getSpeedUnit().equals(
            getString(R.string.settings_speed_mph));
    isDistImperial = AppPreferences.getDistanceUnit().equals(
            getString(R.string.settings_dist_miles));
    isPressureImperial = AppPreferences.getPressureUnit().equals(
            getString(R.string.settings_pressure_psi));

    // The order matters: the list must exist before recoverSelection marks items, the adapter
    // needs the marked items, and updateGridItems builds datasets for them.
    configureSearch();
		createCommandsList();
		recoverSelection();
		updateParamsListItems();
		updateGridItems();

		// Skips hiding when the activity is missing or inactive, or while the drawer is open, so
		// the button stays usable while the user is choosing parameters.
		hideFab = new Runnable() {
		  public void run() {
		    FragmentActivity activity = getActivity();
		    if(activity!=null && ((MainActivity)activity).isActivityActive()&& !drawerParams.isDrawerOpen(GravityCompat.END)){
		      fabAddParam.hide();
        }
      }
    };
		return rootView;
	}

  @Override
  public void onStart() {
    super.onStart();
  }

	@Override
	public void onStop() {
    super.onStop();

    // The play and pause icons belong to the shared window, so they are hidden here to keep them
    // off other screens.
    imgPlayParams.setVisibility(View.GONE);
    imgPauseParams.setVisibility(View.GONE);
	}

	/**
	 * Saves the selection, stops the queuing thread and cancels a pending hide of the button. The
	 * state field is left as it is, so onResume knows whether to restart the rounds.
	 */
	@Override
	public void onPause() {
		super.onPause();
		saveSelection();
    // Interrupting stops the loop before its next put; the round-end marker of that round is then
    // never queued.
    if (startData != null && startData.isAlive()) {
      startData.interrupt();
    }
    // Removing the runnable stops a delayed hide from firing after the fragment has left the
    // screen.
    if(getActivity()!=null){
      ((MainActivity)getActivity()).removeHandlerRunnable(hideFab);
    }
  }

	/**
	 * Restarts the round chain only if playback was on before the pause; otherwise it only
	 * restores the icon visibility.
	 */
	@Override
	public void onResume() {
		super.onResume();

    if (this.state == LiveState.PLAYING) {
      playLiveParams();
    } else {
      setPlayControlsVisibility();
    }
    // Starts a new hide countdown for the add button.
    hideFabButton();
	}

  /**
   * Removing before posting keeps a single pending hide, so each call restarts the 3000 ms
   * countdown instead of adding a second timer.
   */
  private void hideFabButton(){
    if(getActivity()!=null) {
      MainActivity activity = (MainActivity) getActivity();
      activity.removeHandlerRunnable(hideFab);
      activity.runOnMainThreadDelayed(hideFab,3000);
    }
  }

  /**
   * Filters the parameter list as the user types; submitting does nothing beyond consuming the
   * event.
   */
  private void configureSearch(){
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        ChartParamsListAdapter adapter = (ChartParamsListAdapter) listItems.getAdapter();
        // Only queries of three or more characters filter: "rp" clears the filter, "rpm" applies
        // it.
        if(newText.length()>2) {
          adapter.setSearchWord(newText);
        } else {
          adapter.resetSearchWord();
        }
        return true;
      }
    };

    searchView.setOnQueryTextListener(queryListener);
  }

  /**
   * Restores the supported-only checkbox and marks saved parameters as selected. It compares the
   * stored ids with each item's commandId, not with the sparse-array key. Must run after
   * createCommandsList.
   */
  private void recoverSelection() {
    cbEcuSupported.setChecked(AppPreferences.getChartEcuSupported());

    String searchStr = AppPreferences.getSelectedChartParams();
		// Nothing saved yet, or the last save had no selection: all items keep the unselected
		// state they were built with.
		if(searchStr==null || searchStr.isEmpty()){
			return;
		}
		// The stored string can contain empty pieces, for example ",2," for three items where only
		// the middle one is selected.
		ArrayList<String> selectedIds = new ArrayList<>(Arrays.asList(searchStr.split(",")));
		HashSet<Integer> selectedSet = new HashSet<>(selectedIds.size());
		for(String id : selectedIds){
			// Empty or non-numeric pieces throw NumberFormatException and are skipped, so ",2,"
			// yields the set {2}.
			try {
				Integer idValue = Integer.valueOf(id);
				selectedSet.add(idValue);
			} catch (NumberFormatException nfe){

			}
		}
		for(byte i = 0; i < commandList.size(); i++){
			if(selectedSet.contains(commandList.valueAt(i).commandId)) {
				commandList.valueAt(i).isSelected = true;
			}
		}
	}

	/**
	 * Writes the selected commandIds as one comma-separated string plus the supported-only
	 * checkbox state to AppPreferences.
	 */
	private void saveSelection(){
		boolean[] selected = new boolean[commandList.size()];
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < commandList.size(); i++){
	    // Assigns the flag into the array and tests it in one step; only selected items add their
	    // id.
	    if((selected[i] = commandList.valueAt(i).isSelected)==true){
        builder.append(commandList.valueAt(i).commandId);
      }
      // A separator is added after every position except the last, selected or not: with three
      // items and only commandId 2 selected, i=0 adds ",", i=1 adds "2,", i=2 adds nothing, giving
      // ",2,".
      if(i<(commandList.size()-1)){
	      builder.append(",");
      }
		}
		AppPreferences.setSelectedChartParams(builder.toString());
    AppPreferences.setChartEcuSupported(cbEcuSupported.isChecked());
	}

	/**
	 * Only the close event is used; the slide, open and state callbacks are left empty.
	 */
	private DrawerLayout.DrawerListener getParamsDraweListener() {
	  return new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

      }

      @Override
      public void onDrawerOpened(@NonNull View drawerView) {

      }

      // Checkbox changes made in the drawer only change isSelected; the datasets are rebuilt here,
      // after which the button's hide countdown restarts.
      @Override
      public void onDrawerClosed(@NonNull View drawerView) {
        updateGridItems();
			  hideFabButton();
      }

      @Override
      public void onDrawerStateChanged(int newState) {

      }
    };
  }

	/**
	 * PLAYING shows pause and hides play; STOPPED shows play and hides pause.
	 */
	private void setPlayControlsVisibility(){
    int pauseVisibility = View.GONE;
    int playVisibility = View.VISIBLE;
    if (state == LiveState.PLAYING) {
      pauseVisibility = View.VISIBLE;
      playVisibility = View.GONE;
    } else if(state != LiveState.STOPPED) {
	    pauseVisibility = View.VISIBLE;
    }
    imgPauseParams.setVisibility(pauseVisibility);
    imgPlayParams.setVisibility(playVisibility);
  }
  /**
   * The state is set first because startObdCommands returns at once unless it is PLAYING.
   */
  private void playLiveParams() {
    state = LiveState.PLAYING;
    startObdCommands();
    setPlayControlsVisibility();
  }
  /**
   * STOPPED makes onMessageEvent drop results and keeps the round-end message from queuing another
   * round, even for commands already in the processor's queue.
   */
  private void pauseLiveParams() {
    state = LiveState.STOPPED;
    if (startData != null && startData.isAlive()) {
      startData.interrupt();
    }
    setPlayControlsVisibility();
  }

  /**
   * Creates the drawer adapter over commandList with a listener that writes checkbox state into
   * each item, and applies the saved supported-only filter.
   */
  private void updateParamsListItems(){
    ChartParamsListAdapter listAdapter = new ChartParamsListAdapter(getActivity(), commandList,
		    new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checkboxes tagged with their LiveParam update a selection; untagged ones are
            // ignored.
            if(buttonView.getTag()!=null) {
              // Without the full version at most one parameter may be selected. With one already
              // selected, a new check gives a count of 2, which is above the limit of 1, so a
              // message is shown and the box is unchecked again.
              if(App.getInstance().isFullVersion()==false && isChecked==true) {
                int selectedCount = getSelectedParamsCount();
                int limit = 1;
                int newSelCount = selectedCount + 1;
                if (newSelCount > limit) {
                  String msg = String.format(getString(R.string.msg_free_live_params_limit), String.valueOf(limit));
                  ((MainActivity) getActivity()).showSnackMessage(msg);
                  // Unchecking fires this listener again with isChecked false, which sets the
                  // tagged item's isSelected to false.
                  buttonView.setChecked(false);
                  return;
                }
              }
              ((LiveParam)buttonView.getTag()).isSelected = isChecked;
            }
          }
        });
    // Reads the preference rather than the checkbox, which recoverSelection has set from the same
    // preference.
    listAdapter.setSupportedOnly(AppPreferences.getChartEcuSupported());
	  listItems.setAdapter(listAdapter);
  }

  /**
   * Adds a dataset for each newly selected item, removes the dataset of each deselected one,
   * renumbers the remaining indices, reassigns colors and sets the left axis from the selected
   * commands' value limits. It is synchronized together with addEntry and refreshCharts, so these
   * three never run at the same time on this fragment.
   */
  private synchronized void updateGridItems(){
	  int selectedCount = 0;
	  int removedCount = 0;
	  float maxValue = 0;
    float minValue = 0;

    for(byte i = 0; i < commandList.size(); i++){
      ListCmdItem wrapper = commandList.valueAt(i);
      if(commandList.valueAt(i).isSelected) {
        selectedCount++;
        // A negative index means the item has no dataset yet.
        if(wrapper.datasetInd<0) {
          LineDataSet set = createSet(wrapper.title);
          // Seeding the new set with a 0 point at the current x gives it a place in the legend and
          // an origin before its first real value.
          set.addEntry(new Entry(entryCount, 0));
          mChart.getLineData().addDataSet(set);
          // The index the chart gives the set is stored so later values can be routed to it by
          // addEntry.
          wrapper.setDatasetInd(mChart.getLineData().getIndexOfDataSet(set));
        }
        // The axis range covers all limited commands and always contains 0, since both bounds
        // start there: a 0..100 command and a -40..215 command give -40..215.
        if(wrapper.command.hasValueLimit()) {
          maxValue = Math.max(maxValue, wrapper.command.getMaxValue().floatValue());
          minValue = Math.min(minValue, wrapper.command.getMinValue().floatValue());
        }
      } else if(wrapper.datasetInd>=0){
	      // The dataset is found by its label, the resource string of the item's title, compared
	      // without regard to case.
	      wrapper.setDatasetInd(-1);
	      ILineDataSet dataSet = mChart.getLineData().getDataSetByLabel(
			      getString(wrapper.title), true);
	      if(dataSet!=null) {
          mChart.getLineData().removeDataSet(dataSet);
        }
        removedCount++;
      }
    }
    // Removing a set shifts the sets after it down by one, for example B at index 1 becomes index
    // 0 once A is removed, so the stored indices are fetched again by label. This is not needed
    // when nothing remains selected.
    if(removedCount>0 && selectedCount>0){
      for(byte i = 0; i < commandList.size(); i++){
        ListCmdItem wrapper = commandList.valueAt(i);
        if(wrapper.datasetInd>=0) {
	        ILineDataSet dataSet = mChart.getLineData().getDataSetByLabel(
			        getString(wrapper.title), true);
	        if(dataSet!=null) {
            wrapper.setDatasetInd(mChart.getLineData().getIndexOfDataSet(dataSet));
          } else {
	          wrapper.setDatasetInd(-1);
          }
        }
      }
    }
    byte colorInd = 0;
    // Colors follow the order of the datasets, so removing a set can change the colors of the sets
    // after it.
    if(selectedCount>0) {
      for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
        setDatasetColor((LineDataSet) dataSet, graphColors[colorInd++]);
        if (colorInd >= graphColors.length) {
          colorInd = 0;
        }
      }
    } else {
      // With no parameters left, x starts again from 0 for the next selection.
      entryCount =0;
    }

    mChart.getAxisLeft().setAxisMaximum(maxValue);
    mChart.getAxisLeft().setAxisMinimum(minValue);
    refreshCharts();
  }

  private View.OnClickListener getAvailParamsCbListener(){
    return new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  CheckBox checkBox = (CheckBox)v;
			  ChartParamsListAdapter adapter = (ChartParamsListAdapter) listItems.getAdapter();
			  adapter.setSupportedOnly(checkBox.isChecked());
			  adapter.notifyDataSetChanged();
		  }
	  };
  }

  /**
   * Counts the items flagged as selected, which are not necessarily all on the chart yet, because
   * datasets change only when the drawer closes.
   */
  private int getSelectedParamsCount(){
	  int selectedCount = 0;
	  for(int i = 0; i < commandList.size(); i++){
		  if(commandList.valueAt(i).isSelected){
        selectedCount++;
      }
	  }
	  return selectedCount;
  }

	/**
	 * Recomputes the chart's data bounds and redraws; synchronized together with addEntry and
	 * updateGridItems.
	 */
	private synchronized void refreshCharts(){

		mChart.notifyDataSetChanged();
		mChart.invalidate();
	}

	// Keys are the ids the live command messages arrive with.
	private void createCommandsList(){
		// Only the SpeedCommand reads this distance flag; onMessageEvent sets its units again for
		// each message from isSpeedImperial.
		boolean isMiles = getString(R.string.settings_dist_miles).equals(
				AppPreferences.getDistanceUnit());
		// Needs the host to be MainActivity with a data service already set up; the car properties
		// decide which commands are flagged supported by the ECU.
		CarProperties carProperties = ((MainActivity)getActivity()).getDataService().getCarPropertiesObject();
		commandList = new LongSparseArray<>();

		// Every item starts unselected and without a dataset (index -1); recoverSelection and
		// updateGridItems set these later.
		ListCmdItem item = new ListCmdItem(new RPMCommand(carProperties.isCommandSupported(
				Pids.EngineRPM), false, ""),
				Pids.EngineRPM.getStringId(), false, -1);
				commandList.append(1L, item);
				item = new ListCmdItem(new SpeedCommand(carProperties.isCommandSupported(
				Pids.VehicleSpeed), false, ""),
				Pids.VehicleSpeed.getStringId(), false, -1);
				((SpeedCommand)item.command).useImperialUnits(isMiles);
				commandList.append(2L, item);
				item = new ListCmdItem(new LoadCommand(carProperties.isCommandSupported(
				Pids.EngineLoad), false, ""),
				Pids.EngineLoad.getStringId(), false, -1);
				commandList.append(3L, item);
				item = new ListCmdItem(new EngineCoolantTemperatureCommand(carProperties.isCommandSupported(
				Pids.Coolant), false, ""),
				Pids.Coolant.getStringId(), false, -1);
				commandList.append(4L, item);
				// One command object is shared by two list items; each item's key picks which of
				// the command's sensor readings onMessageEvent plots.
				EngineCoolantTempSensorsCommand command = new EngineCoolantTempSensorsCommand(carProperties.isCommandSupported(
                Pids.EngCoolantTemp), false, "");
				item = new ListCmdItem(command,
				Pids.EngCoolantTempS1.getStringId(), false, -1);
				// Each key added here must match a case in onMessageEvent that reads the right
				// value, or results for it are plotted as 0.
				commandList.append(603251227L, item);
				item = new ListCmdItem(command,
				Pids.EngCoolantTempS2.getStringId(), false, -1);
				commandList.append(603251228L, item);
				item = new ListCmdItem(new OilTempCommand(carProperties.isCommandSupported(
				Pids.EngineOilTemp), false, ""),
				Pids.EngineOilTemp.getStringId(), false, -1);
				commandList.append(290718225L, item);
				item = new ListCmdItem(new AbsoluteEvapVaporPressure(carProperties.isCommandSupported(
				AbsoluteEvapVaporPressure.pid), false, ""),
                AbsoluteEvapVaporPressure.pid.getStringId(), false, -1);
				commandList.append(508181325L, item);
				item = new ListCmdItem(new EvapSystemVaporPressure(carProperties.isCommandSupported(
				EvapSystemVaporPressure.pid), false, ""),
                EvapSystemVaporPressure.pid.getStringId(), false, -1);
				commandList.append(410182315L, item);
				item = new ListCmdItem(new EvapSystemVaporPressure32(carProperties.isCommandSupported(
				EvapSystemVaporPressure32.pid), false, ""),
                EvapSystemVaporPressure32.pid.getStringId(), false, -1);
				commandList.append(406251745L, item);
				item = new ListCmdItem(new FuelPressureCommand(carProperties.isCommandSupported(
				Pids.FuelPressure), false, ""),
				Pids.FuelPressure.getStringId(), false, -1);
				commandList.append(5L, item);
				item = new ListCmdItem(new FuelRailManifolPressure(carProperties.isCommandSupported(
				Pids.FuelRailPress), false, ""),
				Pids.FuelRailPress.getStringId(), false, -1);
				commandList.append(1607181619L, item);
				item = new ListCmdItem(new FuelRailGaugePressure(carProperties.isCommandSupported(
				Pids.FuelRailGauge), false, ""),
				Pids.FuelRailGauge.getStringId(), false, -1);
				commandList.append(1607181724L, item);
				item = new ListCmdItem(new FuelRailAbsPressure(carProperties.isCommandSupported(
				Pids.AbsFuelRailPress), false, ""),
				Pids.AbsFuelRailPress.getStringId(), false, -1);
				commandList.append(410182330L, item);
				item = new ListCmdItem(new FuelLevelCommand(carProperties.isCommandSupported(
				Pids.FuelLvl), false, ""),
				Pids.FuelLvl.getStringId(), false, -1);
				commandList.append(709181704L, item);
				item = new ListCmdItem(new EngineFuelRateCommand(carProperties.isCommandSupported(
				Pids.EngFuelRate), false, ""),
				Pids.EngFuelRate.getStringId(), false, -1);
				commandList.append(1209181110L, item);
				item = new ListCmdItem(new CylinderFuelRate(carProperties.isCommandSupported(
				CylinderFuelRate.pid), false, ""),
                CylinderFuelRate.pid.getStringId(), false, -1);
				// Here the key is taken from the command itself instead of being written out, so
				// it follows whatever id that command reports.
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new FuelInjectionTimingCommand(carProperties.isCommandSupported(
				Pids.FuelInjTiming), false, ""),
				Pids.FuelInjTiming.getStringId(), false, -1);
				commandList.append(709181920L, item);
				item = new ListCmdItem(new TimingAdvanceCommand(carProperties.isCommandSupported(
				Pids.Timingadv), false, ""),
				Pids.Timingadv.getStringId(), false, -1);
				commandList.append(6L, item);
				item = new ListCmdItem(new AirIntakeTemperatureCommand(carProperties.isCommandSupported(
				Pids.InAirTemp), false, ""),
				Pids.InAirTemp.getStringId(), false, -1);
				commandList.append(7L, item);
				AirIntakeTemperatureSensors sensorsCmd = new AirIntakeTemperatureSensors(carProperties.isCommandSupported(
                Pids.IntAirTempSens), false, "");
				item = new ListCmdItem(sensorsCmd,
				Pids.IntAirTempSensS1.getStringId(), false, -1);
				commandList.append(603251036L, item);
				item = new ListCmdItem(sensorsCmd,
				Pids.IntAirTempSensS2.getStringId(), false, -1);
				commandList.append(603251037L, item);
				item = new ListCmdItem(new AmbientAirTemperatureCommand(carProperties.isCommandSupported(
				Pids.AmbAirTemp), false, ""),
				Pids.AmbAirTemp.getStringId(), false, -1);
				commandList.append(250718160L, item);
				item = new ListCmdItem(new IntakeManifoldPressureCommand(carProperties.isCommandSupported(
				Pids.ManifoldPressure), false, ""),
				Pids.ManifoldPressure.getStringId(), false, -1);
				commandList.append(1607181546L, item);
				item = new ListCmdItem(new ManifoldSurfaceTemp(carProperties.isCommandSupported(
				ManifoldSurfaceTemp.pid), false, ""),
                ManifoldSurfaceTemp.pid.getStringId(), false, -1);
				commandList.append(300725020L, item);
				item = new ListCmdItem(new MaxAirFlowRatio(carProperties.isCommandSupported(
				Pids.MaxIntakeMainfoldAbsPressure), false, ""),
				Pids.MaxIntakeMainfoldAbsPressure.getStringId(), false, -1);
				commandList.append(810181602L, item);
				item = new ListCmdItem(new MassAirFlowCommand(carProperties.isCommandSupported(
				Pids.MAF), false, ""),
				Pids.MAF.getStringId(), false, -1);
				commandList.append(8L, item);
				item = new ListCmdItem(new MaxAirFlowRate(carProperties.isCommandSupported(
				Pids.MaxAirFlow), false, ""),
				Pids.MaxAirFlow.getStringId(), false, -1);
				commandList.append(410181200L, item);
				MassAirfowSensor sensorsCmd2 = new MassAirfowSensor(carProperties.isCommandSupported(
                Pids.MassAirFlowSens), false, "");
				item = new ListCmdItem(sensorsCmd2,
				Pids.MassAirFlowSensA.getStringId(), false, -1);
				commandList.append(503251658L, item);
				item = new ListCmdItem(sensorsCmd2,
				Pids.MassAirFlowSensB.getStringId(), false, -1);
				commandList.append(503251659L, item);
				item = new ListCmdItem(new ThrottlePositionCommand(carProperties.isCommandSupported(
				Pids.ThrottlePos), false, ""),
				Pids.ThrottlePos.getStringId(), false, -1);
				commandList.append(9L, item);
				item = new ListCmdItem(new ThrottlePositionGCommand(carProperties.isCommandSupported(
                ThrottlePositionGCommand.pid), false, ""),
                ThrottlePositionGCommand.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new RelativeThrottlePositionCommand(carProperties.isCommandSupported(
				Pids.RelThrottlePos), false, ""),
				Pids.RelThrottlePos.getStringId(), false, -1);
				commandList.append(250718154L, item);
				item = new ListCmdItem(new AbsoluteThrottlePositionB(carProperties.isCommandSupported(
				Pids.ThrottlePosB), false, ""),
				Pids.ThrottlePosB.getStringId(), false, -1);
				commandList.append(1109181240L, item);
				item = new ListCmdItem(new AbsoluteThrottlePositionC(carProperties.isCommandSupported(
				Pids.ThrottlePosC), false, ""),
				Pids.ThrottlePosC.getStringId(), false, -1);
				commandList.append(1109181243L, item);
				item = new ListCmdItem(new RelativeAcceleratorPositionCommand(carProperties.isCommandSupported(
				Pids.RelAccPedalPos), false, ""),
				Pids.RelAccPedalPos.getStringId(), false, -1);
				commandList.append(290718212L, item);
				item = new ListCmdItem(new AcceleratorPedalPositionD(carProperties.isCommandSupported(
				Pids.AccPedalPosD), false, ""),
				Pids.AccPedalPosD.getStringId(), false, -1);
				commandList.append(1109181710L, item);
				item = new ListCmdItem(new AcceleratorPedalPositionE(carProperties.isCommandSupported(
				Pids.AccPedalPosE), false, ""),
				Pids.AccPedalPosE.getStringId(), false, -1);
				commandList.append(1109181712L, item);
				item = new ListCmdItem(new AcceleratorPedalPositionF(carProperties.isCommandSupported(
				Pids.AccPedalPosF), false, ""),
				Pids.AccPedalPosF.getStringId(), false, -1);
				commandList.append(1109181714L, item);
				// The five items share one torque command, and onMessageEvent passes the message
				// id to getPointValue to pick the data point.
				EnginePercentTorqueDataCommand torqueCmd = new EnginePercentTorqueDataCommand(carProperties.isCommandSupported(
                Pids.EngPercTorqueData), false, "");
				item = new ListCmdItem(torqueCmd,
				Pids.EngPercTorqueDataA.getStringId(), false, -1);
				commandList.append(311018103L, item);
				item = new ListCmdItem(torqueCmd,
				Pids.EngPercTorqueDataB.getStringId(), false, -1);
				commandList.append(311018104L, item);
				item = new ListCmdItem(torqueCmd,
				Pids.EngPercTorqueDataC.getStringId(), false, -1);
				commandList.append(311018105L, item);
				item = new ListCmdItem(torqueCmd,
				Pids.EngPercTorqueDataD.getStringId(), false, -1);
				commandList.append(311018106L, item);
				item = new ListCmdItem(torqueCmd,
				Pids.EngPercTorqueDataE.getStringId(), false, -1);
				commandList.append(311018107L, item);
				item = new ListCmdItem(new DriverEngineTorqueCommand(carProperties.isCommandSupported(
				Pids.DrDemanEngine), false, ""),
				Pids.DrDemanEngine.getStringId(), false, -1);
				commandList.append(1209201813L, item);
				item = new ListCmdItem(new ActualEngineTorque(carProperties.isCommandSupported(
				Pids.ActEngineTorque), false, ""),
				Pids.ActEngineTorque.getStringId(), false, -1);
				commandList.append(1209201814L, item);
				item = new ListCmdItem(new ReferenceEngineTorque(carProperties.isCommandSupported(
				Pids.EngRefTorque), false, ""),
				Pids.EngRefTorque.getStringId(), false, -1);
				commandList.append(2109181452L, item);
				item = new ListCmdItem(new EngineFrictionTorque(carProperties.isCommandSupported(
                EngineFrictionTorque.pid), false, ""),
                EngineFrictionTorque.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new OxygenSensor1Command(carProperties.isCommandSupported(
				Pids.OxySens1), false, ""),
				Pids.OxySens1.getStringId(), false, -1);
				commandList.append(12L, item);
				item = new ListCmdItem(new OxygenSensor2Command(carProperties.isCommandSupported(
				Pids.OxySens2), false, ""),
				Pids.OxySens2.getStringId(), false, -1);
				commandList.append(13L, item);
				item = new ListCmdItem(new OxygenSensor3Command(carProperties.isCommandSupported(
				Pids.OxySens3), false, ""),
				Pids.OxySens3.getStringId(), false, -1);
				commandList.append(14L, item);
				item = new ListCmdItem(new OxygenSensor4Command(carProperties.isCommandSupported(
				Pids.OxySens4), false, ""),
				Pids.OxySens4.getStringId(), false, -1);
				commandList.append(15L, item);
				item = new ListCmdItem(new OxygenSensor5Command(carProperties.isCommandSupported(
				Pids.OxySens5), false, ""),
				Pids.OxySens5.getStringId(), false, -1);
				commandList.append(16L, item);
				item = new ListCmdItem(new OxygenSensor6Command(carProperties.isCommandSupported(
				Pids.OxySens6), false, ""),
				Pids.OxySens6.getStringId(), false, -1);
				commandList.append(17L, item);
				item = new ListCmdItem(new OxygenSensor7Command(carProperties.isCommandSupported(
				Pids.OxySens7), false, ""),
				Pids.OxySens7.getStringId(), false, -1);
				commandList.append(18L, item);
				item = new ListCmdItem(new OxygenSensor8Command(carProperties.isCommandSupported(
				Pids.OxySens8), false, ""),
				Pids.OxySens8.getStringId(), false, -1);
				commandList.append(19L, item);
				item = new ListCmdItem(new ModuleVoltageCommand(carProperties.isCommandSupported(
				Pids.CtrlModVlt), false, ""),
				Pids.CtrlModVlt.getStringId(), false, -1);
				commandList.append(100718L, item);
				item = new ListCmdItem(new HybridBatteryRemain(carProperties.isCommandSupported(
				Pids.HybridBatteryPackRemainLife), false, ""),
				Pids.HybridBatteryPackRemainLife.getStringId(), false, -1);
				commandList.append(290718214L, item);
				item = new ListCmdItem(new AbsoluteLoadCommand(carProperties.isCommandSupported(
				Pids.AbsoluteLoadVal), false, ""),
				Pids.AbsoluteLoadVal.getStringId(), false, -1);
				commandList.append(250718113L, item);
				item = new ListCmdItem(new AirFuelRatioCommand(carProperties.isCommandSupported(
				Pids.FuelAirRatio), false, ""),
				Pids.FuelAirRatio.getStringId(), false, -1);
				commandList.append(250718133L, item);
				// The same CatalystTemperature class serves four items, each built with a
				// different bank and sensor position and its own support check.
				item = new ListCmdItem(new CatalystTemperature(CatalystEnum.BANK_1_SENSOR_1,
                carProperties.isCommandSupported(
				Pids.CatalystTempBank1Sens1), false, ""),
				Pids.CatalystTempBank1Sens1.getStringId(), false, -1);
				commandList.append(1408181725L, item);
				item = new ListCmdItem(new CatalystTemperature(CatalystEnum.BANK_1_SENSOR_2,
                carProperties.isCommandSupported(
				Pids.CatalystTempBank1Sens2), false, ""),
				Pids.CatalystTempBank1Sens2.getStringId(), false, -1);
				commandList.append(1408181727L, item);
				item = new ListCmdItem(new CatalystTemperature(CatalystEnum.BANK_2_SENSOR_1,
                carProperties.isCommandSupported(
				Pids.CatalystTempBank2Sens1), false, ""),
				Pids.CatalystTempBank2Sens1.getStringId(), false, -1);
				commandList.append(1408181726L, item);
				item = new ListCmdItem(new CatalystTemperature(CatalystEnum.BANK_2_SENSOR_2,
                carProperties.isCommandSupported(
				Pids.CatalystTempBank2Sens2), false, ""),
				Pids.CatalystTempBank2Sens2.getStringId(), false, -1);
				commandList.append(1408181728L, item);
				item = new ListCmdItem(new EGRCommand(carProperties.isCommandSupported(
				Pids.CommandedEGR), false, ""),
				Pids.CommandedEGR.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new EGRErrorCommand(carProperties.isCommandSupported(
				Pids.EGRError), false, ""),
				Pids.EGRError.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new CommandedEvoporativePurgeCommand(carProperties.isCommandSupported(
				Pids.CommandedPurge), false, ""),
				Pids.CommandedPurge.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new BarometricPressureCommand(carProperties.isCommandSupported(
                Pids.BarometricPressure), false, ""),
				Pids.BarometricPressure.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new DieselParticFilterTemp(carProperties.isCommandSupported(
                DieselParticFilterTemp.pid), false, ""),
                DieselParticFilterTemp.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new DieselExhaustFluidSensorData(carProperties.isCommandSupported(
                DieselExhaustFluidSensorData.pid), false, ""),
                DieselExhaustFluidSensorData.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new CommandedDieselExhaustDosing(carProperties.isCommandSupported(
                CommandedDieselExhaustDosing.pid), false, ""),
                CommandedDieselExhaustDosing.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new NoxReagentSystemCommand(carProperties.isCommandSupported(
                NoxReagentSystemCommand.pid), false, ""),
                NoxReagentSystemCommand.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				item = new ListCmdItem(new TransmissionActualGear(carProperties.isCommandSupported(
                TransmissionActualGear.pid), false, ""),
                TransmissionActualGear.pid.getStringId(), false, -1);
				commandList.append(item.command.getCmdId(), item);
				// Turbocharger A and B readings share one command, picked apart by key in
				// onMessageEvent.
				TurbochargerRPMCommand turboCmd = new TurbochargerRPMCommand(carProperties.isCommandSupported(
                Pids.TubochargerRPM), false, "");
				item = new ListCmdItem(turboCmd,
				Pids.TubochargerARPM.getStringId(), false, -1);
				commandList.append(290725151L, item);
				item = new ListCmdItem(turboCmd,
				Pids.TubochargerBRPM.getStringId(), false, -1);
				commandList.append(290725152L, item);
	}

	/**
	 * Appends a point at the current round count to the given dataset, shows a window of at most 6
	 * x units and scrolls to the newest point.
	 */
	private synchronized void addEntry(int datasetInd, float x, float y) {

    LineData data = mChart.getData();

    if (data != null) {
      // The x value is entryCount, so every parameter of one round lands on the same x position.
      data.addEntry(new Entry(entryCount, y), datasetInd);
      data.notifyDataChanged();

      mChart.notifyDataSetChanged();

      // The visible range is set after notifyDataSetChanged so it is applied to the updated data
      // bounds.
      mChart.setVisibleXRangeMaximum(6);
      mChart.moveViewToX(entryCount);
    }
  }

	/**
	 * Gives the line, circles, highlight, fill and value labels one color; a null set is ignored.
	 */
	private void setDatasetColor(LineDataSet set, int color) {

		if(set==null){
			return;
		}

		set.setColor(color);
		set.setCircleColor(color);
		set.setCircleColorHole(color);
		set.setCircleColors(new int[]{color});
		set.setHighLightColor(color);
		set.setFillColor(color);
		set.setValueTextColor(color);
	}

  /**
   * Creates an empty left-axis dataset labelled with the title's string. updateGridItems later
   * finds the set by this same label, so the two must stay in step.
   */
  private LineDataSet createSet(int title) {

    LineDataSet set = new LineDataSet(null, getString(title));

    set.setAxisDependency(YAxis.AxisDependency.LEFT);
    set.setLineWidth(2f);
    set.setCircleRadius(4f);
    set.setFillAlpha(65);
    set.setValueTextSize(9f);
    set.setDrawValues(true);
    return set;
  }


  /**
   * Chart selection callbacks only log the selected entry.
   */
  @Override
  public void onValueSelected(Entry e, Highlight h) {
    Log.i("Entry selected", e.toString());

  }

  @Override
  public void onNothingSelected() {
    Log.i("Nothing selected", "Nothing selected.");
  }

	/**
	 * Starts one round: a new thread puts every selected command into CommandsProcessor, then this
	 * round's end marker. The next round is started from onMessageEvent when that marker comes
	 * back, giving a chain of rounds without a timer.
	 */
	private void startObdCommands() {

		// Stopped playback never starts a round, which also ends the chain when a round-end
		// message arrives after a pause.
		if(state != LiveState.PLAYING){
			return;
		}
		// The marker is captured in a local for the thread and also stored in lastCommand, so a
		// marker from an older round can be told apart on return.
		final LastCommand roundEnd = lastCommand = new LastCommand(null);
		Runnable r = new Runnable() {
			public void run() {
                CommandsProcessor commandsProcessor = CommandsProcessor.getInstance();
				for (byte i = 0; i < commandList.size(); i++) {
                    if (commandList.valueAt(i).isSelected) {
                        // Checks for interruption before each put, so a pause or onPause stops the
                        // round partway; the marker is then not queued.
                        if(startData!=null && startData.isInterrupted()){
                            return;
                        }
                        commandsProcessor.putCommand(commandList.valueAt(i).command, true);
                    }
                }
                // Queued last so its result arrives after this round's readings.
                commandsProcessor.putCommand(roundEnd, true);
            }
		};
		startData = new Thread(r);
		startData.start();
	}

  /**
   * The add button toggles the drawer open or closed at the END edge.
   */
  private View.OnClickListener getFabAddParamListener(){
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(drawerParams.isDrawerOpen(GravityCompat.END) ){
          drawerParams.closeDrawer(GravityCompat.END);
        } else {
          drawerParams.openDrawer(GravityCompat.END);
        }
      }
    };
  }

  private void recoverAfterDialog() {
    if (beforeDialogState == LiveState.PLAYING) {
      playLiveParams();
    }
  }

  /**
   * Routes one reading to its item's dataset; id must be a key of commandList.
   */
  private void updateLiveItem(int id, Number value) {

		// Readings are dropped while the drawer is open, since the datasets may not match the
		// checkboxes until it closes, and after the queuing thread has been interrupted.
		if(drawerParams.isDrawerOpen(GravityCompat.END) || (startData!=null && startData.isInterrupted())){
        return;
      }

      ListCmdItem cmdItem = commandList.get(id);
      addEntry(cmdItem.datasetInd, System.currentTimeMillis(), value.floatValue());
	}

	/**
	 * Rechecks ECU support for every item's PID and refreshes the drawer list, with the toolbar
	 * progress shown while it runs.
	 */
	private void onEcuChanged(){

		((MainActivity)getActivity()).setToolBarProgress(true);
		CarProperties carProperties = ((MainActivity) getActivity()).getDataService().getCarPropertiesObject();
		for (byte i = 0; i < commandList.size(); i++) {
			ListCmdItem item = commandList.valueAt(i);
			boolean isSupported = carProperties.isCommandSupported(
					item.command.getPid());
			item.setSupported(isSupported);
		}
		((BaseAdapter)listItems.getAdapter()).notifyDataSetChanged();
		((MainActivity)getActivity()).setToolBarProgress(false);
	}

  /**
   * EventBus delivers this on the main thread. The message id picks which getter gives the value
   * and whether unit flags apply; most ids then fall through to updateLiveItem.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  synchronized public void onMessageEvent(MsgOBDCmd msg) {

    // Results that arrive after a pause are ignored, including round-end messages, so no new round
    // starts.
    if (state == LiveState.STOPPED) {
      return;
    }

    // Ids not matched below keep this 0 and are still plotted.
    Number value = 0;

    switch (msg.getId()) {
		  case 1:
        value = ((RPMCommand) msg.odbCommand).getRPM();
        break;
      case 2:
        // The command is switched to the preferred unit before its value is read.
        msg.odbCommand.useImperialUnits(isSpeedImperial);
        if (isSpeedImperial) {
          value = ((SpeedCommand) msg.odbCommand).getImperialSpeed();
        } else {
          value = ((SpeedCommand) msg.odbCommand).getMetricSpeed();
        }
		  break;
      case 3:
      case 6:
      case 9:
      case 250718113:
      case 250718154:
      case 290718212:
      case 290718214:
      case 709181704:
      case 709181813:
      case 709181839:
      case 709181900:
      case 709181920:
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
      case 1403251950:
        // These ids belong to commands read as a percentage through the shared
        // PercentageObdCommand getter.
        value = ((PercentageObdCommand) msg.odbCommand).getPercentage();
        break;
      case 8:
        value = ((MassAirFlowCommand) msg.odbCommand).getMAF();
        break;
	    case 4:
		  case 7:
		  case 250718160:
		  case 290718225:
		  case 300725020:
		  case 1203251525:
		  case 1408181725:
		  case 1408181726:
		  case 1408181727:
		  case 1408181728:
        // Temperature ids: the command is set to the preferred unit, then the Fahrenheit or
        // Celsius getter is chosen from the same flag.
        msg.odbCommand.useImperialUnits(isTempImperial);
        if(isTempImperial){
        	value = ((TemperatureCommand) msg.odbCommand).getImperialUnit();
        } else {
        	value = ((TemperatureCommand) msg.odbCommand).getTemperature();
        }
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
        // Pressure ids use the imperial or metric getter according to the pressure preference.
        msg.odbCommand.useImperialUnits(isPressureImperial);
        value = isPressureImperial ? ((PressureCommand) msg.odbCommand).getImperialUnit() : ((PressureCommand) msg.odbCommand).getMetricUnit();
        break;
	    case 1607181456:
        // This id reports an ECU change: support flags are refreshed and nothing is plotted.
        onEcuChanged();
        return;
	    case 100718:
        value = ((ModuleVoltageCommand) msg.odbCommand).getVoltage();
        break;
	    case 12:
      case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
        // All eight oxygen sensor ids read the voltage through the shared OxygenSensorCommand
        // type.
        value = ((OxygenSensorCommand) msg.odbCommand).getVoltage();
        break;
		  case 250718133:
		  	value = ((AirFuelRatioCommand)msg.odbCommand).getAirFuelRatio();
		  break;
		  case 410181200:
		  	value = ((MaxAirFlowRate)msg.odbCommand).getMAF();
		  break;
      // The two intake-air sensor ids share one command object; each reads only its own sensor.
      case 603251036:
        msg.odbCommand.useImperialUnits(isTempImperial);
        if(isTempImperial){
          value = ((AirIntakeTemperatureSensors) msg.odbCommand).getSensor1Imperial();
        } else {
          value = ((AirIntakeTemperatureSensors) msg.odbCommand).getSensor1();
        }
        break;
      case 603251037:
        if(isTempImperial){
          value = ((AirIntakeTemperatureSensors) msg.odbCommand).getSensor2Imperial();
        } else {
          value = ((AirIntakeTemperatureSensors) msg.odbCommand).getSensor2();
        }
        break;
      case 503251658:
        msg.odbCommand.useImperialUnits(isTempImperial);
        if(isTempImperial){
          value = ((MassAirfowSensor) msg.odbCommand).getSensorAImperial();
        } else {
          value = ((MassAirfowSensor) msg.odbCommand).getSensorA();
        }
        break;
      case 503251659:
        if(isTempImperial){
          value = ((MassAirfowSensor) msg.odbCommand).getSensorBImperial();
        } else {
          value = ((MassAirfowSensor) msg.odbCommand).getSensorB();
        }
		  break;
		  case 810181602:
		  	// The cast is kept in a local because the unit call goes through the base command.
		  	MaxAirFlowRatio maratio = ((MaxAirFlowRatio)msg.odbCommand);
        msg.odbCommand.useImperialUnits(isPressureImperial);
		  	value = maratio.getIntakePressure();
		  break;
		  case 311018103:
		  case 311018104:
		  case 311018105:
		  case 311018106:
		  case 311018107:
			  // The message id itself picks which torque data point is returned.
			  value = ((EnginePercentTorqueDataCommand)msg.odbCommand).getPointValue(msg.getId());
		  break;
		  case 1209181110:
			  value = (((EngineFuelRateCommand)msg.odbCommand).getRate());
		  break;
		  case 1403251812:
			  value = (((CylinderFuelRate)msg.odbCommand).getRate());
			  break;
        case 2109181452:
          value = (((ReferenceEngineTorque)msg.odbCommand).getTorque());
          break;
        case 1403251922:
          value = (((TransmissionActualGear)msg.odbCommand).getGear());
          break;
        case 290725151:
          value = ((TurbochargerRPMCommand) msg.odbCommand).getTurbochargerARPM();
          break;
        case 290725152:
          value = ((TurbochargerRPMCommand) msg.odbCommand).getTurbochargerBRPM();
          break;
        // The coolant sensor ids share one command and select sensor 1 or 2.
        case 603251227:
          msg.odbCommand.useImperialUnits(isTempImperial);
          if(isTempImperial){
            value = ((EngineCoolantTempSensorsCommand) msg.odbCommand).getSensor1Imperial();
          } else {
            value = ((EngineCoolantTempSensorsCommand) msg.odbCommand).getSensor1();
          }
          break;
        case 603251228:
          if(isTempImperial){
            value = ((EngineCoolantTempSensorsCommand) msg.odbCommand).getSensor2Imperial();
          } else {
            value = ((EngineCoolantTempSensorsCommand) msg.odbCommand).getSensor2();
          }
          break;
		  // Refreshes the chart after the round, and moves x on by one only when at least one
		  // dataset exists, so an empty chart does not drift.
		  case 20:
        refreshCharts();
	      if(mChart.getData().getDataSetCount()>0){
	        entryCount++;
        }
        // end of a command round: request the next one while still playing, unless a later round
        // (play pressed again after a pause) has already been queued
        if (state == LiveState.STOPPED || msg.odbCommand != lastCommand) {
          return;
        }
        startObdCommands();
        return;
      default:
      break;
	}
    // All value cases end here; the ECU-change and round-end cases have already returned.
    updateLiveItem(msg.getId(), value);
	}

	@Override
	public String getTagCode() {
		return TAG;
	}

	/**
	 * A disconnect sends the user back to the main menu, as live readings can no longer arrive.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MsgChangeState msg) {
		if (msg.state == MainActivity.STATE.DISCONNECTED) {
			((MainActivity) getActivity())
					.navigateTo(MainActivity.MAIN_MENU.MAIN);
		}
	}
  /**
   * A LiveParam that also stores the index of its dataset in the chart's LineData, or -1 when it
   * has none.
   */
  private class ListCmdItem extends LiveParam {
    int datasetInd;
    public ListCmdItem(ObdCommand command, int title, boolean isSelected, int datasetInd) {
      super(command, title, null, isSelected);
      this.datasetInd = datasetInd;
    }
    /**
     * Called by updateGridItems when a dataset is created, removed or shifted by a removal.
     */
    public void setDatasetInd(int datasetInd){
      this.datasetInd = datasetInd;
    }
  }
}
