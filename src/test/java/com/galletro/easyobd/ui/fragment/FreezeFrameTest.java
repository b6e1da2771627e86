package com.galletro.easyobd.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.model.FreezeItem;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class FreezeFrameTest {
    private Elm327Adapter adapter;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        AppTestSupport.resetEventBus();
        BillingClient.testPurchases.clear();
    }

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        BillingClient.testPurchases.add(new Purchase(List.of("easyobd_full"), Purchase.PurchaseState.PURCHASED, "token", true));
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.connect(activity);
        activity.findViewById(R.id.ltFreeFrame).performClick();
        long end = System.currentTimeMillis() + 8000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end, 15000);
        System.out.println("DTC " + ((TextView) activity.findViewById(R.id.txtDTC)).getText());
        ListView list = activity.findViewById(R.id.lstFreeze);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FreezeItem item = (FreezeItem) list.getAdapter().getItem(i);
            System.out.println(item.title + " = " + item.value + " " + item.isSupported);
        }
    }
}
