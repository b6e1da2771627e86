/*
 * Exercises the diagnostic screens: code status and clearing, the trouble-code lists, vehicle info
 * and test monitors. MainActivity is connected to an Elm327Adapter that is started and set as the
 * app's target before each test. Tests drive the UI with clicks and then poll with waitFor,
 * because replies reach the screen asynchronously. Helpers read screen state: text returns a
 * TextView's string, rows renders each list row through its adapter and flattens the row's
 * TextViews, and codes keeps the first column. Several tests change the adapter's car before or
 * during a run. Purchases added to the static BillingClient.testPurchases are cleared after each
 * test, so the next test starts as the free version.
 */
package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import elm327.Elm327Adapter;

/**
 * Jobs 5-8: read codes, trouble codes, vehicle info and test monitors, reached from the main menu
 * with the app connected to the stand-in adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private Elm327Adapter adapter;
    private MainActivity activity;

    @Before
    public void startAdapter() throws Exception {
        adapter = Elm327Adapter.start(0);
        // The app is pointed at the adapter here because every test in this class connects to it.
        AppTestSupport.pointAppAt(adapter);
    }

    @After
    public void stopAdapter() {
        adapter.stop();
        // testPurchases is static; clearing it keeps a full-version purchase from carrying over
        // into the next test.
        BillingClient.testPurchases.clear();
        AppTestSupport.resetEventBus();
    }

    private void launchAndConnect() {
        activity = AppTestSupport.launch().get();
        AppTestSupport.connect(activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForText(int id, String regex) {
        // The view is null-checked first because the fragment may not be inflated when polling
        // starts; the limit is 15 seconds.
        AppTestSupport.waitFor(() -> activity.findViewById(id) != null && text(id).matches(regex), 15000);
    }

    /** Each row of a list as its adapter draws it: the texts of its TextViews joined by " | ". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter listAdapter = list.getAdapter();
        // A list without an adapter yields an empty list instead of throwing.
        for (int i = 0; listAdapter != null && i < listAdapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row view for each index.
            rows.add(texts(listAdapter.getView(i, null, list)));
        }
        return rows;
    }

    private static String texts(View view) {
        // Any TextView, including subclasses such as buttons, ends the recursion with its own
        // text.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup gives "".
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String child = texts(((android.view.ViewGroup) view).getChildAt(i));
            // Empty texts are skipped, so children "P####", "" and "desc" give "P#### | desc" with
            // no doubled separator.
            if (!child.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(child);
        }
        return sb.toString();
    }

    private void openTroubleCodes() {
        activity.findViewById(R.id.ltTroubleCodes).performClick();
        AppTestSupport.idle();
        // btnAllCodes leads from the status screen to the stored, pending and permanent code
        // lists.
        activity.findViewById(R.id.btnAllCodes).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void readCodesShowsTheCarStateAndClearsCodes() {
        launchAndConnect();
        activity.findViewById(R.id.ltTroubleCodes).performClick();
        // Both time fields are awaited before anything is read, so every field has been filled by
        // then.
        waitForText(R.id.txtClearedDTCTime, ".+");
        waitForText(R.id.txtMilTime, ".+");
        assertEquals("ON", text(R.id.txtMIL));
        // The leading space is part of the text the screen displays.
        assertEquals(" 3", text(R.id.txtDtcCount));
        // Character classes allow the car's counters to move while connected, e.g. 153 km or 154
        // km.
        assertTrue(text(R.id.txtMilDist), text(R.id.txtMilDist).matches("15[34] km"));
        assertTrue(text(R.id.txtClearedDist), text(R.id.txtClearedDist).matches("81[234] km"));
        assertEquals("14", text(R.id.txtWarmsCount));
        // The minutes range 35 to 39 absorbs time passing during the test; the format has two
        // spaces after "day(s)".
        assertTrue(text(R.id.txtMilTime), text(R.id.txtMilTime).matches("0 day\\(s\\)  01 hours 3[5-9] mins"));
        assertTrue(text(R.id.txtClearedDTCTime), text(R.id.txtClearedDTCTime).matches("2 day\\(s\\)  02 hours 0[0-4] mins"));

        activity.findViewById(R.id.btnClearCodes).performClick();
        AppTestSupport.idle();
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(R.id.txtMIL, "OFF");
        // After clearing, the time since clear restarts at 0 or 1 minute.
        waitForText(R.id.txtClearedDTCTime, "0 day\\(s\\)  00 hours 0[01] mins");
        assertEquals(activity.getString(R.string.msg_codes_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(" 0", text(R.id.txtDtcCount));
        assertEquals("0 km", text(R.id.txtMilDist));
        assertEquals("0", text(R.id.txtWarmsCount));
        // The adapter's car state is checked too, so the clear really reached the car and the
        // screen is not just showing cached values.
        assertTrue(adapter.getCar().getStoredCodes().isEmpty());
        assertTrue(adapter.getCar().getPendingCodes().isEmpty());
        assertFalse(adapter.getCar().isMilOn());
    }

    @Test
    public void clearCodesThatCannotReachTheCarIsReportedAsFailed() {
        launchAndConnect();
        // In the terminal a protocol the car does not speak is fixed: requests answer UNABLE TO CONNECT.
        activity.findViewById(R.id.mnu_bottom_more).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.ltTerminal).performClick();
        AppTestSupport.idle();
        ((EditText) activity.findViewById(R.id.edTerminalCmd)).setText("ATSP1");
        activity.findViewById(R.id.btnSend).performClick();
        // The terminal must show the adapter's OK before the test leaves it, so the protocol is
        // set before codes are cleared.
        waitForText(R.id.txtTerminalShow, "(?s).*OK.*");
        activity.findViewById(R.id.mnu_bottom_Home).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.ltTroubleCodes).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.btnClearCodes).performClick();
        AppTestSupport.idle();
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String cantClear = activity.getString(R.string.msg_cant_clearcodes);
        // The failure is shown as a snackbar; the test waits up to 15 seconds for it.
        AppTestSupport.waitFor(() -> cantClear.equals(AppTestSupport.snackbarText(activity)), 15000);
        // the screen reads the car again: that round ends before the next test connects
        AppTestSupport.waitFor(() -> !activity.findViewById(R.id.mainProgress).isShown(), 15000);
    }

    @Test
    public void troubleCodesFreeVersionKeepsTheTrialCountMasked() {
        launchAndConnect();
        // No purchase was added, so the app stays in the free version.
        assertFalse(App.getInstance().isFullVersion());
        openTroubleCodes();
        waitForText(R.id.txtPermDTC, "Permanent codes: 1");
        assertEquals("Stored codes: 3", text(R.id.txtStoredDTC));
        assertEquals("Pending codes: 1", text(R.id.txtPendDTC));
        // A masked row shows the code column as "P####" and the description column as the
        // full-version notice.
        String masked = "P#### | " + activity.getString(R.string.code_description_in_fullversion);
        // Each list holds only masked rows, so no real code or description appears in the free
        // version.
        assertEquals(List.of(masked, masked), rows(activity.findViewById(R.id.lstDTC)));
        assertEquals(List.of(masked), rows(activity.findViewById(R.id.lstPendDTC)));
        assertEquals(List.of(masked), rows(activity.findViewById(R.id.lstPermDTC)));
    }

    @Test
    public void troubleCodesFullVersionDecodesAndNamesEveryCode() {
        // A purchased easyobd_full product is what makes App report the full version once billing
        // answers.
        BillingClient.testPurchases.add(new Purchase(List.of("easyobd_full"), Purchase.PurchaseState.PURCHASED, "token-1", true));
        // Four codes take a multi-frame reply; the letter comes from the top two bits.
        adapter.getCar().getStoredCodes().removeAll(List.of("P0031", "P0068"));
        adapter.getCar().getStoredCodes().addAll(List.of("C0123", "B1A2F", "U0100"));
        adapter.getCar().getPermanentCodes().addAll(List.of("P0031", "P0068", "U0100"));
        launchAndConnect();
        // The purchase check completes asynchronously, so the test waits up to 5 seconds before
        // opening the lists.
        AppTestSupport.waitFor(() -> App.getInstance().isFullVersion(), 5000);
        openTroubleCodes();
        waitForText(R.id.txtPermDTC, "Permanent codes: 4");
        assertEquals("Stored codes: 4", text(R.id.txtStoredDTC));
        ListView stored = activity.findViewById(R.id.lstDTC);
        // The decoded codes keep the car's list order, and each letter prefix (P, C, B, U) must
        // come out right.
        assertEquals(List.of("P0087", "C0123", "B1A2F", "U0100"), codes(stored));
        assertEquals(List.of("P0087", "P0031", "P0068", "U0100"), codes(activity.findViewById(R.id.lstPermDTC)));

        // Names come from the codes database through CodeFinder, off the main thread; it holds P codes only.
        ListView pending = activity.findViewById(R.id.lstPendDTC);
        List<TextView> names = new ArrayList<>();
        for (ListView list : List.of(stored, pending)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The row views are kept, because their description texts fill in later and are
                // polled on these same objects.
                names.add(list.getAdapter().getView(i, null, list).findViewById(R.id.txtCodeDescr));
            }
        }
        // The wait ends once every description view holds some text, which means all lookups have
        // finished.
        AppTestSupport.waitFor(() -> names.stream().noneMatch(v -> v.getText().length() == 0), 10000);
        String none = activity.getString(R.string.no_data);
        // Four stored names then one pending name: the P codes resolve to descriptions, and the C,
        // B and U codes show no_data.
        assertEquals(List.of("Fuel Rail/System Pressure - Too Low", none, none, none,
                "Intake Air Temperature Sensor 1 Circuit Range/Performance"),
                names.stream().map(v -> v.getText().toString()).toList());
    }

    private static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        // The separator is escaped for split's regex; element 0 is the code column.
        for (String row : rows(list)) codes.add(row.split(" \\| ")[0]);
        return codes;
    }

    @Test
    public void ecuWithoutDiagnosticsAnswersNoData() {
        launchAndConnect();
        openTroubleCodes();
        waitForText(R.id.txtPermDTC, "Permanent codes: 1");

        // The transmission ECU (7E9) keeps no codes: 03, 07 and 0A answer NO DATA.
        AppTestSupport.selectEcu(activity, "7E9");

        // After the switch the screen reads the new ECU, and all three counts fall to zero.
        waitForText(R.id.txtPermDTC, "Permanent codes: 0");
        assertEquals("Stored codes: 0", text(R.id.txtStoredDTC));
        assertEquals("Pending codes: 0", text(R.id.txtPendDTC));
        // Both rendered lists are empty as well as their headers.
        assertEquals(0, rows(activity.findViewById(R.id.lstDTC)).size());
        assertEquals(0, rows(activity.findViewById(R.id.lstPermDTC)).size());
    }

    @Test
    public void vehicleInfoShowsTheCar() {
        launchAndConnect();
        activity.findViewById(R.id.ltCarInfo).performClick();
        // These two fields are awaited so the whole info screen has been filled before the
        // asserts.
        waitForText(R.id.txtBank4_1S1, ".+");
        waitForText(R.id.txtIgnitionType, ".+");
        assertEquals(Elm327Adapter.Car.VIN, text(R.id.txtVIN));
        assertEquals("Protocol: AUTO, ISO 15765-4 (CAN 11/500)", text(R.id.txtProtocol));
        assertEquals("Fuel type: Gasoline", text(R.id.txtFuelType));
        // 01 2F: A = 161 or 160 (the tank empties slowly), A * 100 / 255 %.
        assertTrue(text(R.id.txtFuelLvl), text(R.id.txtFuelLvl).matches("Fuel level: (63.137257|62.745098)%"));
        // Sorted so the check does not depend on the order in which the two ECUs answered.
        assertEquals(List.of("7E8", "7E9"), text(R.id.txtEcuList).lines().sorted().toList());
        assertEquals("Check engine light (MIL): On", text(R.id.txtMIL));
        assertEquals("Confirmed trouble codes: 3", text(R.id.txtTroubleCodes));
        assertEquals("Ignition type: spark", text(R.id.txtIgnitionType));
        // 01 13 = 03: sensors 1 and 2 of bank 1; 01 1D is not supported by the engine ECU.
        assertEquals("Sensor 1 : Yes", text(R.id.txtBank1S1));
        assertEquals("Sensor 2 : Yes", text(R.id.txtBank1S2));
        assertEquals("Sensor 3 : No", text(R.id.txtBank1S3));
        assertEquals("Sensor 1 : No", text(R.id.txtBank2S1));
        assertEquals(activity.getString(R.string.not_available), text(R.id.txtBank4_1S1));
    }

    @Test
    public void testMonitorsFollowTheIgnitionType() {
        launchAndConnect();
        activity.findViewById(R.id.ltTests).performClick();
        // The monitor list and its adapter exist only after the reply arrives, so both are
        // awaited.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.lstMonitors) != null
                && ((ListView) activity.findViewById(R.id.lstMonitors)).getAdapter() != null, 15000);
        ListView monitors = activity.findViewById(R.id.lstMonitors);
        // 01 01 = 83 07 65 04: B misfire, fuel, components complete; C catalyst, evap, O2 sensor
        // and heater available, D evap incomplete. The free version locks some monitors.
        assertEquals(List.of("Components test | Completed", "Fuel System test | Completed", "Misfire test | Completed",
                "EGR System", "Oxygen Sensor Heater | Completed", "Oxygen Sensor", "A/C Refrigerant",
                "Secondary Air System | Not supported", "Evaporative System | Not completed", "Heated Catalyst",
                "Catalyst"), rows(monitors));

        // Switching the car to compression ignition changes which monitors 01 01 reports; a
        // refresh must then show 9 rows instead of 11.
        adapter.getCar().setCompressionIgnition(true);
        activity.findViewById(R.id.fabRefresh).performClick();
        AppTestSupport.waitFor(() -> rows(monitors).size() == 9, 15000);
        assertEquals(List.of("Components test | Completed", "Fuel System test | Completed", "Misfire test | Completed",
                "EGR and/or VVT System", "PM filter monitoring | Completed", "Exhaust Gas Sensor", "Boost Pressure",
                "NOx/SCR Monitor | Not supported", "NMHC Catalyst[ | Completed"), rows(monitors));
    }

    @Test
    public void vehicleInfoReadsTheVinWhenNoneIsStored() {
        launchAndConnect();
        // The car gave no VIN when the app connected.
        activity.getDataService().getCarPropertiesObject().setVin("");
        activity.findViewById(R.id.ltCarInfo).performClick();
        waitForText(R.id.txtVIN, ".*" + Elm327Adapter.Car.VIN);
        // The expected text is the vin_info format filled with the car's VIN.
        assertEquals(String.format(activity.getString(R.string.vin_info), Elm327Adapter.Car.VIN), text(R.id.txtVIN));
    }

    @Test
    public void testMonitorsRefreshedTwiceListEachMonitorOnce() throws InterruptedException {
        launchAndConnect();
        activity.findViewById(R.id.ltTests).performClick();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.lstMonitors) != null
                && ((ListView) activity.findViewById(R.id.lstMonitors)).getAdapter() != null, 15000);
        ListView monitors = activity.findViewById(R.id.lstMonitors);
        // The second tap comes before the reply to the first is shown.
        activity.findViewById(R.id.fabRefresh).performClick();
        // The test thread sleeps 300 ms so the second refresh lands while the first is still
        // pending.
        Thread.sleep(300);
        activity.findViewById(R.id.fabRefresh).performClick();
        // At least 11 rows are awaited; the extra second then gives any duplicate rows time to
        // appear before the exact count of 11 is checked.
        AppTestSupport.waitFor(() -> rows(monitors).size() >= 11, 15000);
        AppTestSupport.pause(1000);
        assertEquals(11, rows(monitors).size());
        assertEquals("Components test | Completed", rows(monitors).get(0));
    }
}
