/*
 * Checks the free and full versions of the app through BillingClient.testPurchases, a static list
 * of purchases the launched app finds. The list is filled before launch and cleared after each
 * test, so no purchase leaks into the next one.
 */
package com.galletro.easyobd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.fragment.MainMenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void acceptPolicy() {
        AppPreferences.setPrivacyPolicyAccepted();
    }

    @After
    public void cleanUp() {
        BillingClient.testPurchases.clear();
        AppTestSupport.resetEventBus();
    }

    @Test
    public void unpaidStaysFreeAndBuyEndsUnsuccessful() {
        // With no purchase the app stays free: ads and the freeze-frame lock show, and no price
        // text is set.
        MainActivity activity = AppTestSupport.launch().get();
        assertFalse(App.getInstance().isFullVersion());
        assertTrue(activity.findViewById(R.id.ad_container_view).isShown());
        assertTrue(activity.findViewById(R.id.imgFreezeLocked).isShown());
        assertEquals("", ((TextView) activity.findViewById(R.id.txtPrice)).getText().toString());

        // freeze frame is locked
        activity.findViewById(R.id.ltFreeFrame).performClick();
        AppTestSupport.idle();
        // Tapping a locked feature leaves the main menu in place and explains it with a snackbar.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof MainMenuFragment);
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.msg_full_version_feature), snack.getText().toString());

        activity.findViewById(R.id.ltBuyFull).performClick();
        AppTestSupport.idle();
        // Buying ends in the unsuccessful toast, and the app stays free.
        assertEquals(activity.getString(R.string.purchase_unsuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(App.getInstance().isFullVersion());
    }

    @Test
    public void reportedPurchaseIsAcknowledgedAndSwitchesToFull() {
        // One purchase of easyobd_full in PURCHASED state, placed before launch so it is there
        // when the app starts.
        BillingClient.testPurchases.add(new Purchase(List.of("easyobd_full"), Purchase.PurchaseState.PURCHASED, "token-1", false));
        MainActivity activity = AppTestSupport.launch().get();
        // The switch to full happens while the main looper runs, so it is waited for rather than
        // asserted at once.
        AppTestSupport.waitFor(() -> App.getInstance().isFullVersion(), 5000);
        assertTrue(BillingClient.testPurchases.get(0).isAcknowledged());
        // In the full version the ads are removed from the layout (GONE), the lock and buy entry
        // are hidden, and a thanks dialog is on top.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container_view).getVisibility());
        assertFalse(activity.findViewById(R.id.imgFreezeLocked).isShown());
        assertFalse(activity.findViewById(R.id.ltBuyFull).isShown());
        TextView thanks = AppTestSupport.latestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.app_fullversion_purchased_thanks), thanks.getText().toString());
    }
}
