/*
 * Drives the app against a simulated ELM327 adapter, connects, then changes the active ECU from
 * the toolbar's single-choice dialog. The Selections subscriber records each successful
 * SelectECUCommand the app reports on the EventBus. The test can then check that the adapter was
 * asked for the new ECU and answered, as well as checking the toolbar, the data service and the
 * stored preference.
 */
package com.galletro.easyobd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.model.messages.MsgOBDCmd;
import com.galletro.obdconnect.commands.protocol.SelectECUCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import elm327.Elm327Adapter;

@RunWith(RobolectricTestRunner.class)
public class EcuSelectionTest {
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

    /** The adapter's answers to the ECU selections the app sends, as the app reports them. */
    public static class Selections {
        final List<String> replies = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCommand(MsgOBDCmd msg) {
            if (msg.odbCommand instanceof SelectECUCommand && msg.isSuccess) {
                // Keeps the first three characters of the ECU line plus the adapter's answer, so a
                // 7E9 selection answered with OK becomes "7E9 OK"; an ECU line shorter than three
                // characters would throw here.
                replies.add(((SelectECUCommand) msg.odbCommand).getEcuLine().substring(0, 3) + " " + msg.odbCommand.getResult());
            }
        }
    }

    @Test
    public void theEcuChosenInTheToolbarListIsSelectedOnTheAdapterAndShown() {
        AppTestSupport.pointAppAt(adapter);
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.connect(activity);
        TextView ecuName = activity.findViewById(R.id.txtEcuName);
        AppTestSupport.waitFor(() -> ecuName.getText().toString().equals("7E8"), 10000);
        // Registered only after the initial ECU is shown, so selections made while connecting are
        // not recorded and the list holds only what the dialog choice triggers.
        Selections selections = new Selections();
        EventBus.getDefault().register(selections);

        activity.findViewById(R.id.viewToolbarEcu).performClick();
        AppTestSupport.idle();
        AlertDialog dialog = (AlertDialog) AppTestSupport.latestDialog();
        ListView list = dialog.getListView();
        List<String> ecus = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each list item starts with the three-character ECU address, which is all the test
            // compares.
            ecus.add(list.getAdapter().getItem(i).toString().substring(0, 3));
        }
        assertEquals(2, ecus.size());
        assertTrue(ecus.contains("7E8") && ecus.contains("7E9"));
        int transmission = ecus.indexOf("7E9");
        // The dialog opens with the current ECU, 7E8, already checked.
        assertEquals(ecus.indexOf("7E8"), list.getCheckedItemPosition());

        // The 7E9 row's index serves as both position and id; no row view is needed for the click.
        list.performItemClick(null, transmission, transmission);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> ecuName.getText().toString().equals("7E9"), 10000);
        assertEquals("7E9", activity.getDataService().getCarPropertiesObject().getActiveEcu());
        assertTrue(AppPreferences.getSelectedECU().startsWith("7E9"));
        // Exactly one reply, for the single selection sent for 7E9.
        assertEquals(List.of("7E9 OK"), selections.replies);
        EventBus.getDefault().unregister(selections);
    }
}
