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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    private Elm327Adapter adapter;
    private ActivityController<MainActivity> controller;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        if (controller != null) controller.pause().stop();
        adapter.stop();
        AppTestSupport.resetEventBus();
    }

    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    @Test
    public void plotsTheChosenParamOverTimeInTheChosenUnitWithPlayAndPause() {
        AppPreferences.setPressureUnit(RuntimeEnvironment.getApplication().getString(R.string.settings_pressure_psi));
        AppTestSupport.pointAppAt(adapter);
        controller = AppTestSupport.launch();
        MainActivity activity = controller.get();
        AppTestSupport.connect(activity);
        activity.findViewById(R.id.ltCharts).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.chart1).performClick();
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        ListView list = activity.findViewById(R.id.listItems);
        assertTrue(tick(list, Pids.FuelPressure));
        // The free version plots one parameter.
        assertFalse(tick(list, Pids.EngineRPM));
        AppTestSupport.idle();
        assertEquals(activity.getString(R.string.msg_free_live_params_limit,
                String.valueOf(PurchaseProducts.TRIAL_VERSION_CHARTS_PARAMS_COUNT)), AppTestSupport.snackbarText(activity));
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);

        LineChart chart = activity.findViewById(R.id.chart1);
        assertEquals(1, chart.getData().getDataSetCount());
        ILineDataSet line = chart.getData().getDataSets().get(0);
        assertEquals(activity.getString(Pids.FuelPressure.getStringId()), line.getLabel());
        AppTestSupport.waitFor(() -> line.getEntryCount() > 5, 10000);
        // One point a round, x counting the rounds; the stand-in's 351 kPa fuel pressure is 50.9 psi.
        for (int i = 2; i < 5; i++) {
            Entry entry = line.getEntryForIndex(i);
            assertEquals(line.getEntryForIndex(i - 1).getX() + 1, entry.getX(), 0);
            assertEquals(351 * 0.145037738, entry.getY(), 0.01);
        }

        View pauseIcon = activity.findViewById(R.id.imgLivePause);
        View playIcon = activity.findViewById(R.id.imgLivePlay);
        assertEquals(View.VISIBLE, pauseIcon.getVisibility());
        pauseIcon.performClick();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        assertEquals(View.GONE, pauseIcon.getVisibility());
        int paused = line.getEntryCount();
        pause(1000);
        assertEquals(paused, line.getEntryCount());
        playIcon.performClick();
        AppTestSupport.waitFor(() -> line.getEntryCount() > paused + 3, 10000);
    }
}
