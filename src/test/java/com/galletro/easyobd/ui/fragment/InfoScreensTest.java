/*
 * Walks the info tab and main-menu entries of MainActivity with no connection, checking which
 * fragment sits in frag_container after each click or back press. click and back both idle the
 * main looper, so fragment transactions have run before shown() reads the container. The app is
 * expected in its free edition, so the buy entries are visible and the edition text is
 * free_version.
 */
package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // The privacy policy is accepted before each launch.
        AppPreferences.setPrivacyPolicyAccepted();
        activity = AppTestSupport.launch().get();
    }

    @After
    public void cleanUp() {
        AppTestSupport.resetEventBus();
    }

    private Fragment shown() {
        // Looked up by container id, so whatever fragment replaced the previous one is returned.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
    }

    @Test
    public void infoItemsOpenSettingsAndAboutWithVersionAndEdition() {
        click(R.id.mnu_bottom_more);
        assertTrue(shown() instanceof InfoFragment);
        assertTrue(activity.findViewById(R.id.ltBuyFull).isShown());

        click(R.id.ltSettings);
        assertTrue(shown() instanceof SettingsFragment);
        // Back pops Settings and returns to InfoFragment, which is checked next.
        back();
        assertTrue(shown() instanceof InfoFragment);

        click(R.id.ltInfo);
        assertTrue(shown() instanceof AboutAppFragment);
        assertEquals("Version 1.4.8", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals(activity.getString(R.string.free_version), ((TextView) activity.findViewById(R.id.txtEdition)).getText().toString());
        // The buy button is visible in the free edition.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBuyFull).getVisibility());
        back();

        // the terminal needs a connection (TerminalTest runs it connected)
        click(R.id.ltTerminal);
        // The terminal refused to open, so InfoFragment is still shown.
        assertTrue(shown() instanceof InfoFragment);
        // The snackbar's text view has its id from the Material library, not the app's R class.
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.connect_first), snack.getText().toString());
    }

    @Test
    public void dashboardFromTheMainMenuShowsItsLayout() {
        click(R.id.ltDashboard);
        assertTrue(shown() instanceof DashboardFragment);
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(shown().getView().isShown());
    }
}
