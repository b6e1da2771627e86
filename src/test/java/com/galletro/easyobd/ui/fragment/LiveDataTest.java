package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.billing.PurchaseProducts;
import com.galletro.easyobd.model.CarProperties;
import com.galletro.easyobd.model.commands.LastCommand;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.obdconnect.enums.Pids;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import elm327.Elm327Adapter;

// A phone tall enough to show the three chosen values without scrolling.
@Config(qualifiers = "w360dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {
    private Elm327Adapter adapter;
    private ActivityController<MainActivity> controller;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        // The screen's polling ends when it pauses, as when the user leaves the app; the replies
        // still on their way are delivered before the next test.
        if (controller != null) controller.pause().stop();
        adapter.stop();
        AppTestSupport.pause(500);
        AppTestSupport.resetEventBus();
    }

    /** Connected, the live data screen opened from the main menu and its parameter drawer open. */
    private MainActivity openLiveData() {
        AppTestSupport.pointAppAt(adapter);
        controller = AppTestSupport.launch();
        MainActivity activity = controller.get();
        AppTestSupport.connect(activity);
        activity.findViewById(R.id.ltCarSensors).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        return activity;
    }

    /** Waits while frames pass, so that the values list lays out its rows anew. */
    private static void waitShown(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** The drawer's row titled with the parameter's name. */
    static View row(ListView list, Pids pid) {
        String title = list.getContext().getString(pid.getStringId());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtName)).getText().toString().equals(title)) return row;
        }
        fail("no row " + title);
        return null;
    }

    /** Taps the row's check box; returns whether it stays ticked. */
    static boolean tick(ListView list, Pids pid) {
        CheckBox box = row(list, pid).findViewById(R.id.cbParam);
        box.performClick();
        return box.isChecked();
    }

    /** The shown row of a parameter in the values list. */
    private static View valueRow(RecyclerView rv, Pids pid) {
        String title = rv.getContext().getString(pid.getStringId());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtParamTitle)).getText().toString().equals(title)) return row;
        }
        return null;
    }

    private static String value(RecyclerView rv, Pids pid) {
        View row = valueRow(rv, pid);
        ViewGroup values = row == null ? null : row.findViewById(R.id.txtParamValue);
        if (values == null || values.getChildCount() == 0) return "";
        return ((TextView) ((ViewGroup) values.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static String unit(RecyclerView rv, Pids pid) {
        return ((TextView) valueRow(rv, pid).findViewById(R.id.txtParamUnit)).getText().toString();
    }

    @Test
    public void chosenParamsRefreshInImperialUnitsAndSwitchToGrid() {
        AppPreferences.setSpeedUnit(RuntimeEnvironment.getApplication().getString(R.string.settings_speed_mph));
        AppPreferences.setTemperatureUnit(RuntimeEnvironment.getApplication().getString(R.string.settings_temp_F));
        MainActivity activity = openLiveData();
        ListView list = activity.findViewById(R.id.listItems);
        assertTrue(tick(list, Pids.EngineRPM));
        assertTrue(tick(list, Pids.VehicleSpeed));
        assertTrue(tick(list, Pids.Coolant));
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);

        RecyclerView rv = activity.findViewById(R.id.rvParams);
        waitShown(() -> rv.getChildCount() == 3 && !value(rv, Pids.Coolant).isEmpty()
                && !value(rv, Pids.VehicleSpeed).isEmpty() && !value(rv, Pids.EngineRPM).isEmpty());
        assertEquals("mph", unit(rv, Pids.VehicleSpeed));
        assertEquals("F", unit(rv, Pids.Coolant));
        // The engine model's coolant runs 45-90 °C: 113-194 °F.
        float coolant = Float.parseFloat(value(rv, Pids.Coolant));
        assertTrue(String.valueOf(coolant), coolant >= 113 && coolant <= 194);
        // The engine speed moves on while the screen is shown.
        String rpm = value(rv, Pids.EngineRPM);
        waitShown(() -> !value(rv, Pids.EngineRPM).equals(rpm));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.mnu_items_format, 0));
        AppTestSupport.idle();
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(AppPreferences.isLiveGrid());
        waitShown(() -> rv.getChildCount() == 3 && !value(rv, Pids.EngineRPM).isEmpty());
    }

    @Test
    public void freeVersionKeepsItsLimitAndFlagsAnUnsupportedParam() {
        MainActivity activity = openLiveData();
        ListView list = activity.findViewById(R.id.listItems);
        assertTrue(tick(list, Pids.VehicleSpeed));
        assertTrue(tick(list, Pids.Coolant));
        // 01 52 is not in the engine's PID bitmap: its row shows once "supported only" is off.
        CheckBox supportedOnly = activity.findViewById(R.id.cbSupported);
        assertTrue(supportedOnly.isChecked());
        assertEquals(View.GONE, row(list, Pids.EthanolFuel).getVisibility());
        supportedOnly.performClick();
        assertEquals(View.VISIBLE, row(list, Pids.EthanolFuel).getVisibility());
        assertTrue(tick(list, Pids.EthanolFuel));
        // A fourth is refused in the free version.
        assertFalse(tick(list, Pids.EngineRPM));
        AppTestSupport.idle();
        assertEquals(activity.getString(R.string.msg_free_live_params_limit,
                String.valueOf(PurchaseProducts.TRIAL_VERSION_LIVE_PARAMS_COUNT)), AppTestSupport.snackbarText(activity));
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);

        RecyclerView rv = activity.findViewById(R.id.rvParams);
        waitShown(() -> rv.getChildCount() == 3 && !value(rv, Pids.Coolant).isEmpty()
                && !value(rv, Pids.VehicleSpeed).isEmpty());
        assertNotNull(valueRow(rv, Pids.EthanolFuel));
        assertEquals(View.VISIBLE, valueRow(rv, Pids.EthanolFuel).findViewById(R.id.txtSupported).getVisibility());
        assertEquals(View.GONE, valueRow(rv, Pids.Coolant).findViewById(R.id.txtSupported).getVisibility());
        assertEquals("km/h", unit(rv, Pids.VehicleSpeed));
        assertEquals("C", unit(rv, Pids.Coolant));
        float coolant = Float.parseFloat(value(rv, Pids.Coolant));
        assertTrue(String.valueOf(coolant), coolant >= 45 && coolant <= 90);
    }

    /** Counts the end-of-pass markers as the screens get them, on the main thread. */
    public static class Markers {
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MsgOBDCmd msg) {
            if (msg.getId() == LastCommand.LAST_COMMAND_CMD_ID) count++;
        }
    }

    /** Real time passes while the main thread waits: replies of the app's threads queue up for it. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Three times the user pauses and plays at once, before the pass on its way has come back;
     * polling goes on for a while, then the user pauses. Returns how many passes were still on
     * their way then: one for each polling loop.
     */
    static int pollingLoopsAfterPausesAndPlays(MainActivity activity) {
        View pauseIcon = activity.findViewById(R.id.imgLivePause);
        View playIcon = activity.findViewById(R.id.imgLivePlay);
        Markers markers = new Markers();
        EventBus.getDefault().register(markers);
        try {
            for (int i = 0; i < 3; i++) {
                sleep(200);
                pauseIcon.performClick();
                playIcon.performClick();
            }
            AppTestSupport.pause(2000);
            sleep(200);
            int before = markers.count;
            pauseIcon.performClick();
            AppTestSupport.pause(1500);
            return markers.count - before;
        } finally {
            EventBus.getDefault().unregister(markers);
        }
    }

    /** The one parameter chosen in the drawer, which then closes: the values list that shows it. */
    private static RecyclerView show(MainActivity activity, Pids pid) {
        assertTrue(tick(activity.findViewById(R.id.listItems), pid));
        activity.findViewById(R.id.fabAddParams).performClick();
        AppTestSupport.settle(activity);
        return activity.findViewById(R.id.rvParams);
    }

    @Test
    public void playRightAfterPauseKeepsOnePollingLoop() {
        MainActivity activity = openLiveData();
        RecyclerView rv = show(activity, Pids.EngineRPM);
        waitShown(() -> !value(rv, Pids.EngineRPM).isEmpty());

        int loops = pollingLoopsAfterPausesAndPlays(activity);
        assertTrue(String.valueOf(loops), loops <= 1);
    }

    @Test
    public void runTimeSinceEngineStartShowsAsATime() {
        RecyclerView rv = show(openLiveData(), Pids.EngineStartTime);
        waitShown(() -> value(rv, Pids.EngineStartTime).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void supportBitsFromC1OnMarkTheirOwnPids() {
        CarProperties car = new CarProperties();
        // 7E8's reply to 01 C0: C1 and E0 supported.
        car.setEcuList(List.of("7E80641C080000001"), CarProperties.PIDS_01SRV_RANGES.PIDS_C1_E0, false);
        boolean[] support = car.getEcusPids().get("7E8");
        assertTrue(support[0xC1] && support[0xE0] && !support[0xC3]);
    }
}
