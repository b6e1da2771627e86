/*
 * Covers app start. With settings preset and the privacy policy accepted, the app must open the
 * main menu in the chosen theme, show the disconnected toolbar and the configured Wi-Fi address,
 * report the codes database ready and readable, and exit only on a second back press. Without
 * prior acceptance a policy dialog holding a WebView appears: Cancel finishes the activity without
 * storing acceptance, Agree stores it, and a later launch shows no new dialog. DbWatcher picks up
 * the database message from the EventBus.
 */
package com.galletro.easyobd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.model.messages.MsgDBReady;
import com.galletro.easyobd.ui.fragment.MainMenuFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Sees what the codes database reports once it has been copied. */
    public static class DbWatcher {
        /**
         * Null until the message arrives; volatile because a subscriber with the default thread
         * mode runs on the posting thread, which can differ from the test thread polling this
         * field.
         */
        volatile Boolean ready;

        @Subscribe
        public void onDb(MsgDBReady msg) {
            ready = msg.isDBReady;
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void startsOnTheMainMenuInTheChosenThemeWithTheCodesDatabaseAndExitsOnSecondBack() {
        // As chosen in Settings: Wi-Fi adapter at 127.0.0.1, the blue theme; the policy accepted.
        AppPreferences.setConnectionType(DataService.ConnectionType.WIFI);
        AppPreferences.setWifiAddress("127.0.0.1");
        AppPreferences.setAppTheme((byte) 1);
        AppPreferences.setPrivacyPolicyAccepted();
        DbWatcher db = new DbWatcher();
        // Registered before launch so a ready message posted while the activity starts is not
        // missed.
        EventBus.getDefault().register(db);

        MainActivity activity = AppTestSupport.launch().get();

        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, primary, true);
        // Confirms that theme byte 1 resolves colorPrimary to the blue palette colour.
        assertEquals(activity.getColor(R.color.colorPrimaryBlue), primary.data);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof MainMenuFragment);
        assertTrue(activity.findViewById(R.id.ltTroubleCodes).isShown());
        assertEquals(activity.getString(R.string.toolbar_disconnected), text(activity, R.id.toolbar_subtitle));
        assertEquals(activity.getString(R.string.toolbar_ecu_notselected), text(activity, R.id.txtEcuName));
        BottomNavigationView nav = activity.findViewById(R.id.navBottomMenu);
        assertEquals("Home", nav.getMenu().findItem(R.id.mnu_bottom_Home).getTitle().toString());
        assertEquals("Settings", nav.getMenu().findItem(R.id.mnu_bottom_info).getTitle().toString());
        assertEquals("127.0.0.1", text(activity, R.id.txtConnBtnAdapter));
        // No dialog at all, since the policy was accepted before launch.
        assertNull(AppTestSupport.latestDialog());

        // The codes database is copied from the assets and reported ready; its names can be read.
        AppTestSupport.waitFor(() -> db.ready != null, 10000);
        assertTrue(db.ready);
        // Reading a description by its code shows that the copied database can be queried, not
        // just that it was reported ready.
        assertEquals("Fuel Rail/System Pressure - Too Low", App.getInstance().getDb().findPCodeDescription("P0087").getName());

        // The first back only warns, the second closes the app.
        pressBack(activity);
        assertEquals(activity.getString(R.string.msg_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The first press leaves the activity running; only the second finishes it.
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyShowsUntilAgreedAndCancelClosesTheApp() {
        ActivityController<MainActivity> first = AppTestSupport.launch();
        AlertDialog policy = (AlertDialog) AppTestSupport.latestDialog();
        assertTrue(policy.isShowing());
        WebView page = findWebView(policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        policy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertTrue(first.get().isFinishing());
        assertFalse(AppPreferences.isPrivacyPolicyAccepted());
        // The first activity is taken through the rest of its lifecycle before a second one
        // launches.
        first.pause().stop().destroy();

        // Shown again at the next start; Agree stores the acceptance.
        MainActivity second = AppTestSupport.launch().get();
        policy = (AlertDialog) AppTestSupport.latestDialog();
        assertTrue(policy.isShowing());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(policy.isShowing());
        assertFalse(second.isFinishing());
        assertTrue(AppPreferences.isPrivacyPolicyAccepted());

        // Once agreed, it is not asked again.
        AppTestSupport.launch();
        // The same dialog object is still the latest one, so the third launch created no new
        // dialog.
        assertSame(policy, AppTestSupport.latestDialog());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pressBack(MainActivity activity) {
        // A full press is a down event followed by an up event, both sent through the activity's
        // key dispatch.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle();
    }

    private static WebView findWebView(Dialog dialog) {
        return findWebView(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
