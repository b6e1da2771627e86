/*
 * Checks the freeze-frame screen. In the free version the menu entry shows a full-version snackbar
 * and adds no FreezeFrameFragment. With a full-version purchase in BillingClient.testPurchases,
 * the connected screen shows frame 0 with its DTC and values, then steps to an empty frame 1. rows
 * maps lstFreeze items from title to value, and the titles are the same localized PID names the
 * asserts look up. Purchases are cleared after each test.
 */
package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.model.FreezeItem;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.obdconnect.enums.Pids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class FreezeFrameTest {
    private Elm327Adapter adapter;

    @Before
    public void startAdapter() throws Exception {
        // The adapter runs for both tests, but only the full-version test connects to it.
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        AppTestSupport.resetEventBus();
        BillingClient.testPurchases.clear();
    }

    /** The rows on screen, by title. */
    private static Map<String, String> rows(MainActivity activity) {
        ListAdapter list = ((android.widget.ListView) activity.findViewById(R.id.lstFreeze)).getAdapter();
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The adapter's items are read as FreezeItem objects, not through their row views.
            FreezeItem item = (FreezeItem) list.getItem(i);
            // A repeated title keeps only the last value put for it.
            rows.put(item.title, item.value);
        }
        return rows;
    }

    @Test
    public void freeVersionShowsTheFullVersionMessage() {
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        activity.findViewById(R.id.ltFreeFrame).performClick();
        AppTestSupport.idle();
        assertEquals(activity.getString(R.string.msg_full_version_feature), AppTestSupport.snackbarText(activity));
        // No fragment under that tag means the screen was never opened.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FreezeFrameFragment.TAG));
    }

    @Test
    public void fullVersionShowsTheStoredFrame() {
        // The store reports the full version as bought.
        BillingClient.testPurchases.add(new Purchase(List.of("easyobd_full"), Purchase.PurchaseState.PURCHASED, "token", true));
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        // A connection is needed here so the screen can read the frames from the car.
        AppTestSupport.connect(activity);
        activity.findViewById(R.id.ltFreeFrame).performClick();
        AppTestSupport.idle();
        TextView dtc = activity.findViewById(R.id.txtDTC);
        // The DTC text and a re-enabled next button together mark the end of the frame read; the
        // wait allows up to 20 seconds.
        AppTestSupport.waitFor(() -> dtc.getText().toString().equals("P0087")
                && activity.findViewById(R.id.btnNextFrame).isEnabled(), 20000);

        // The engine as the stand-in stored it when P0087 set the frame (t = 40 s).
        Map<String, String> rows = rows(activity);
        // Values come as number and unit with no space between them.
        assertEquals("2718RPM", rows.get(activity.getString(Pids.EngineRPM.getStringId())));
        assertEquals("61km/h", rows.get(activity.getString(Pids.VehicleSpeed.getStringId())));
        assertEquals("53C", rows.get(activity.getString(Pids.Coolant.getStringId())));
        assertEquals("54.5%", rows.get(activity.getString(Pids.EngineLoad.getStringId())));
        assertEquals("351kPa", rows.get(activity.getString(Pids.FuelPressure.getStringId())));
        assertEquals("101kPa", rows.get(activity.getString(Pids.BarometricPressure.getStringId())));
        // The frame holds no PID 32.
        assertFalse(rows.containsKey(activity.getString(Pids.AbsEvapVaporPressure2.getStringId())));

        // Frame 1 holds nothing.
        activity.findViewById(R.id.btnNextFrame).performClick();
        // The next button is enabled again once frame 1 has been read.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.btnNextFrame).isEnabled(), 20000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtFrameNum)).getText().toString());
        assertEquals(activity.getString(R.string.freeze_frame_no_dtc), dtc.getText().toString());
        // An empty frame shows one row titled with msg_no_freeze_data.
        assertTrue(rows(activity).containsKey(activity.getString(R.string.msg_no_freeze_data)));
    }
}
