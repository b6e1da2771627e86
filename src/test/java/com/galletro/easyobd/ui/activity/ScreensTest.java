/*
 * Walks through every screen of the app by tapping the views a user would, first without a
 * connection and then after connecting to a simulated adapter with the full version bought. Each
 * step is a table row: a tapped view id, the fragment class expected in the main container, a view
 * of that fragment that must be shown and, optionally, its text. openAndRead plays the rows in
 * order. A fragment lifecycle callback captures the progress screen's title at the moment that
 * screen's view is created.
 */
package com.galletro.easyobd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.ui.fragment.AboutAppFragment;
import com.galletro.easyobd.ui.fragment.ChartsFragment;
import com.galletro.easyobd.ui.fragment.ContactDevFragment;
import com.galletro.easyobd.ui.fragment.DashboardFragment;
import com.galletro.easyobd.ui.fragment.FreezeFrameFragment;
import com.galletro.easyobd.ui.fragment.InfoFragment;
import com.galletro.easyobd.ui.fragment.LiveDataFragment;
import com.galletro.easyobd.ui.fragment.MainMenuFragment;
import com.galletro.easyobd.ui.fragment.ProgressFragment;
import com.galletro.easyobd.ui.fragment.ReadCodesFragment;
import com.galletro.easyobd.ui.fragment.SettingsFragment;
import com.galletro.easyobd.ui.fragment.TerminalFragment;
import com.galletro.easyobd.ui.fragment.TestMonitorsFragment;
import com.galletro.easyobd.ui.fragment.TroubleCodesFragment;
import com.galletro.easyobd.ui.fragment.VehicleInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Elm327Adapter adapter;

    @After
    public void tearDown() {
        adapter.stop();
        // testPurchases is static on BillingClient, so the purchase added by this test would
        // otherwise carry into later tests.
        BillingClient.testPurchases.clear();
        AppTestSupport.resetEventBus();
    }

    @Test
    public void everyScreenOpensThroughTheAppsNavigation() throws Exception {
        adapter = Elm327Adapter.start(0);
        AppTestSupport.pointAppAt(adapter);
        // The full version was bought, so the freeze frame screen opens too.
        BillingClient.testPurchases.add(new Purchase(List.of("easyobd_full"), Purchase.PurchaseState.PURCHASED, "token-1", true));
        MainActivity activity = AppTestSupport.launch().get();

        // Each row: what is tapped, the screen it opens, a view of that screen and its text (null: only shown).
        Object[][] offline = {
                {R.id.mnu_bottom_more, InfoFragment.class, R.id.ltTerminal, null},
                {R.id.ltInfo, AboutAppFragment.class, R.id.txtVersion, "Version 1.4.8"},
                {R.id.mnu_bottom_info, SettingsFragment.class, R.id.txtConnecionType, "Wi-Fi"},
                {R.id.contactDev, ContactDevFragment.class, R.id.edBrand, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltTroubleCodes, null},
                {R.id.ltDashboard, DashboardFragment.class, 0, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltTroubleCodes, null},
        };
        // Rows depend on their order: a tapped id is looked up among the activity's current views,
        // so it must be on the screen the previous row opened or in the bottom navigation, which
        // is why Home is tapped again between screens.
        openAndRead(activity, offline);

        // Connecting shows the progress screen (read as it opens), then the toolbar says connected.
        String[] progressTitle = new String[1];
        // The one-element array lets this anonymous callback store the title, since a captured
        // local must stay effectively final.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof ProgressFragment) {
                    progressTitle[0] = ((TextView) v.findViewById(R.id.txtprogressTitle)).getText().toString();
                }
            }
        }, false);
        AppTestSupport.connect(activity);
        // Compares the title as it was when the progress view was created, not whatever is on
        // screen after connecting.
        assertEquals(activity.getString(R.string.init_adapter), progressTitle[0]);

        // These screens are opened only after connecting; the freeze frame row relies on the
        // purchase added above.
        Object[][] connected = {
                {R.id.ltTroubleCodes, ReadCodesFragment.class, R.id.txtMIL, null},
                {R.id.btnAllCodes, TroubleCodesFragment.class, R.id.txtStoredDTC, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltCarInfo, null},
                {R.id.ltCarInfo, VehicleInfoFragment.class, R.id.txtVIN, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltTests, null},
                {R.id.ltTests, TestMonitorsFragment.class, R.id.lstMonitors, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltCarSensors, null},
                {R.id.ltCarSensors, LiveDataFragment.class, R.id.fabAddParams, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltFreeFrame, null},
                {R.id.ltFreeFrame, FreezeFrameFragment.class, R.id.btnNextFrame, null},
                {R.id.mnu_bottom_Home, MainMenuFragment.class, R.id.ltCharts, null},
                {R.id.ltCharts, ChartsFragment.class, R.id.chart1, null},
                {R.id.mnu_bottom_more, InfoFragment.class, R.id.ltTerminal, null},
                {R.id.ltTerminal, TerminalFragment.class, R.id.btnSend, null},
        };
        openAndRead(activity, connected);
    }

    private static void openAndRead(MainActivity activity, Object[][] rows) {
        for (Object[] row : rows) {
            // An id missing from the current views makes findViewById return null and the click
            // throw.
            activity.findViewById((Integer) row[0]).performClick();
            AppTestSupport.idle();
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
            assertEquals(row[1], screen.getClass());
            // An id of 0 stands for the whole fragment view; the Dashboard row uses it because it
            // names no inner view.
            View view = (Integer) row[2] == 0 ? screen.getView() : screen.getView().findViewById((Integer) row[2]);
            // The failure message names the expected screen class.
            assertTrue(String.valueOf(row[1]), AppTestSupport.isShown(view));
            if (row[3] != null) {
                // Only rows with expected text are cast, so in those rows the checked view must be
                // a TextView.
                assertEquals(row[3], ((TextView) view).getText().toString());
            }
        }
    }
}
