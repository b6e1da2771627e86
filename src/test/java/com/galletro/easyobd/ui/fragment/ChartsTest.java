/*
 * Runs the charts screen of MainActivity under Robolectric against an Elm327Adapter that is
 * started before each test and stopped after it, and checks what the line chart plots. Each test
 * reaches the screen through openCharts, which points the app at the adapter, launches, connects,
 * opens charts from the main menu and opens the parameter drawer; openChartsWith then ticks one
 * PID and closes the drawer again. Points arrive from polling rounds while the test thread waits,
 * so the tests read the first ILineDataSet of chart1 and poll its entry count with waitFor.
 * Teardown runs in order: the activity is paused and stopped, then the adapter is stopped, then
 * the EventBus is reset.
 */
package com.galletro.easyobd.ui.fragment;

import static com.galletro.easyobd.ui.fragment.LiveDataTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.billing.PurchaseProducts;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.obdconnect.enums.Pids;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    private Elm327Adapter adapter;
    private ActivityController<MainActivity> controller;

    @Before
    public void startAdapter() throws Exception {
        // Each test gets its own adapter instance, started before anything points the app at it.
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        // controller stays null when a test fails before openCharts launched the activity. The
        // activity leaves the foreground before the adapter it talks to is stopped.
        if (controller != null) controller.pause().stop();
        adapter.stop();
        // The replies still on their way are delivered before the next test.
        AppTestSupport.pause(500);
        // The shared EventBus is reset between tests because the activity under test registered on
        // it.
        AppTestSupport.resetEventBus();
    }

    /** Connected, the charts screen opened from the main menu and its parameter drawer open. */
    private MainActivity openCharts() {
        AppTestSupport.pointAppAt(adapter);
        controller = AppTestSupport.launch();
        MainActivity activity = controller.get();
        AppTestSupport.connect(activity);
        activity.findViewById(R.id.ltCharts).performClick();
        AppTestSupport.idle();
        // The chart is tapped before the add-parameters button; fabAddParams then opens the drawer
        // that holds listItems.
        activity.findViewById(R.id.chart1).performClick();
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        return activity;
    }

    @Test
    public void plotsTheChosenParamOverTimeInTheChosenUnitWithPlayAndPause() {
        // Set before launch so the chart shows pressure in psi; the value check further down
        // depends on this conversion.
        AppPreferences.setPressureUnit(RuntimeEnvironment.getApplication().getString(R.string.settings_pressure_psi));
        MainActivity activity = openCharts();
        ListView list = activity.findViewById(R.id.listItems);
        // tick reports whether the row ended up ticked, so the first pick must be accepted and the
        // second refused.
        assertTrue(tick(list, Pids.FuelPressure));
        // The free version plots one parameter.
        assertFalse(tick(list, Pids.EngineRPM));
        AppTestSupport.idle();
        // The limit is formatted from TRIAL_VERSION_CHARTS_PARAMS_COUNT, so the expected message
        // follows that constant rather than a fixed number.
        assertEquals(activity.getString(R.string.msg_free_live_params_limit,
                String.valueOf(PurchaseProducts.TRIAL_VERSION_CHARTS_PARAMS_COUNT)), AppTestSupport.snackbarText(activity));
        // A second tap on the same button closes the drawer, after which the chosen parameter is
        // plotted.
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);

        LineChart chart = activity.findViewById(R.id.chart1);
        // Only the accepted parameter produced a data set; the refused EngineRPM added none.
        assertEquals(1, chart.getData().getDataSetCount());
        ILineDataSet line = chart.getData().getDataSets().get(0);
        assertEquals(activity.getString(Pids.FuelPressure.getStringId()), line.getLabel());
        // More than five entries guarantees that every index read in the loop below exists.
        AppTestSupport.waitFor(() -> line.getEntryCount() > 5, 10000);
        // One point a round, x counting the rounds; the stand-in's 351 kPa fuel pressure is 50.9 psi.
        for (int i = 2; i < 5; i++) {
            Entry entry = line.getEntryForIndex(i);
            // A delta of 0 demands exact steps of one, e.g. entry 2 at x = 3 when entry 1 sits at
            // x = 2.
            assertEquals(line.getEntryForIndex(i - 1).getX() + 1, entry.getX(), 0);
            // 351 × 0.145037738 ≈ 50.908; the 0.01 tolerance absorbs float rounding in the app's
            // own conversion.
            assertEquals(351 * 0.145037738, entry.getY(), 0.01);
        }

        View pauseIcon = activity.findViewById(R.id.imgLivePause);
        View playIcon = activity.findViewById(R.id.imgLivePlay);
        // While plotting, only the pause icon shows; tapping it swaps it for the play icon.
        assertEquals(View.VISIBLE, pauseIcon.getVisibility());
        pauseIcon.performClick();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        assertEquals(View.GONE, pauseIcon.getVisibility());
        // The entry count is captured at the moment of pausing; one second later it must be
        // unchanged, so no point was added while paused.
        int paused = line.getEntryCount();
        AppTestSupport.pause(1000);
        assertEquals(paused, line.getEntryCount());
        playIcon.performClick();
        // After play, more than three new points must arrive within ten seconds.
        AppTestSupport.waitFor(() -> line.getEntryCount() > paused + 3, 10000);
    }

    /** Exceptions thrown in the app's event subscribers: EventBus logs them and goes on. */
    public static class SubscriberErrors {
        /**
         * A CopyOnWriteArrayList is used because the test thread reads the list while exceptions
         * may be posted from other threads.
         */
        final List<Throwable> thrown = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onMessageEvent(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    /** Connected, the charts screen opened from the main menu and one parameter chosen. */
    private MainActivity openChartsWith(Pids pid) {
        MainActivity activity = openCharts();
        // Fails early if the pick was refused, since every caller reads the chart's first data set
        // afterwards.
        assertTrue(tick(activity.findViewById(R.id.listItems), pid));
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        return activity;
    }

    @Test
    public void ecuChangeWhilePlayingKeepsPlotting() {
        MainActivity activity = openChartsWith(Pids.VehicleSpeed);
        ILineDataSet line = ((LineChart) activity.findViewById(R.id.chart1)).getData().getDataSets().get(0);
        // A few points are awaited first so plotting is under way before the ECU changes.
        AppTestSupport.waitFor(() -> line.getEntryCount() > 2, 10000);
        SubscriberErrors errors = new SubscriberErrors();
        // Registered only around the switch; the finally block unregisters it even if the wait
        // times out.
        EventBus.getDefault().register(errors);
        try {
            // The transmission ECU (7E9) from the toolbar while the chart plays, its drawer shut.
            AppTestSupport.selectEcu(activity, "7E9");
            // The count is taken right after the switch, and it must grow by more than two to show
            // plotting went on.
            int shown = line.getEntryCount();
            AppTestSupport.waitFor(() -> line.getEntryCount() > shown + 2, 10000);
        } finally {
            EventBus.getDefault().unregister(errors);
        }
        // List.of() equals any empty List, so an empty CopyOnWriteArrayList passes and any
        // recorded exception is printed on failure.
        assertEquals(List.of(), errors.thrown);
    }

    @Test
    public void acceleratorPedalDPlotsThePedalPosition() {
        MainActivity activity = openChartsWith(Pids.AccPedalPosD);
        ILineDataSet line = ((LineChart) activity.findViewById(R.id.chart1)).getData().getDataSets().get(0);
        assertEquals(activity.getString(Pids.AccPedalPosD.getStringId()), line.getLabel());
        AppTestSupport.waitFor(() -> line.getEntryCount() > 4, 10000);
        // 01 49: the stand-in's pedal D stands at 14 % at rest and further down while driving.
        for (int i = 1; i < 4; i++) {
            // The message shows the actual value on failure; the bound sits just under the 14 %
            // resting value.
            assertTrue(String.valueOf(line.getEntryForIndex(i).getY()), line.getEntryForIndex(i).getY() >= 13.5);
        }
    }

    @Test
    public void playRightAfterPauseKeepsOnePollingLoop() {
        MainActivity activity = openChartsWith(Pids.EngineRPM);
        ILineDataSet line = ((LineChart) activity.findViewById(R.id.chart1)).getData().getDataSets().get(0);
        AppTestSupport.waitFor(() -> line.getEntryCount() > 2, 10000);
        // The helper taps pause and play in quick succession and counts the polling loops left
        // running; more than one would mean a second loop started alongside the first.
        int loops = LiveDataTest.pollingLoopsAfterPausesAndPlays(activity);
        assertTrue(String.valueOf(loops), loops <= 1);
    }
}
