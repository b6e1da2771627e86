package com.galletro.easyobd.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    private Elm327Adapter adapter;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        AppTestSupport.resetEventBus();
    }

    @Test
    public void explore() {
        AppTestSupport.pointAppAt(adapter);
        long t0 = System.currentTimeMillis();
        MainActivity activity = AppTestSupport.launch().get();
        AppPreferences.setPressureUnit(activity.getString(R.string.settings_pressure_psi));
        AppTestSupport.connect(activity);
        System.out.println("connected after " + (System.currentTimeMillis() - t0));
        activity.findViewById(R.id.ltCharts).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        ListView list = activity.findViewById(R.id.listItems);
        for (int i : new int[]{4, 0}) {
            View row = list.getAdapter().getView(i, null, list);
            row.findViewById(R.id.cbParam).performClick();
            System.out.println("checked " + ((android.widget.CheckBox) row.findViewById(R.id.cbParam)).isChecked());
        }
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        LineChart chart = activity.findViewById(R.id.chart1);
        for (int k = 0; k < 4; k++) {
            long end = System.currentTimeMillis() + 1000;
            AppTestSupport.waitFor(() -> System.currentTimeMillis() > end, 5000);
            LineData data = chart.getData();
            StringBuilder sb = new StringBuilder("sets " + data.getDataSetCount());
            for (ILineDataSet s : data.getDataSets()) {
                sb.append(" | ").append(s.getLabel());
                for (int j = 0; j < s.getEntryCount(); j++) sb.append(" ").append(s.getEntryForIndex(j).getX()).append(":").append(s.getEntryForIndex(j).getY());
            }
            System.out.println(sb);
            if (k == 1) activity.findViewById(R.id.imgLivePause).performClick();
            if (k == 2) activity.findViewById(R.id.imgLivePlay).performClick();
        }
    }
}
