package com.galletro.easyobd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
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
    public void connectsOverWifiAndShowsTheEcu() {
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.connect(activity);
        TextView subtitle = activity.findViewById(R.id.toolbar_subtitle);
        assertEquals(activity.getString(R.string.toolbar_connected), subtitle.getText().toString());
        AppTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.txtEcuName)).getText().toString().contains("7E8"), 10000);
    }
}
