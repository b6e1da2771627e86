package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.billing.PurchaseUtils;
import com.galletro.easyobd.model.messages.MsgFullVersion;
import com.galletro.easyobd.model.messages.MsgOBDInit;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feature menu that tags each tile with a MAIN_MENU value, so a single listener design can read
 * the tag and call navigateTo. The freeze frame tile is limited to the full edition, and free
 * users get a purchase alert instead. The lock icon, the buy tile and the price text are refreshed
 * in onResume and whenever a MsgFullVersion event arrives. OBD initialisation progress events are
 * shown as toasts.
 */
public class MainMenuFragment extends BaseFragment {
    public static final String TAG = MainMenuFragment.class.getCanonicalName();
    private View freezeLock;
    private View btnBuy;
    private TextView txtPrice;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_menu_fragment, container, false);

        // The tag is the only thing the shared listener reads, so a tile wired without setTag
        // would pass null to navigateTo.
        View llTroubleCodes = view.findViewById(R.id.ltTroubleCodes);
        llTroubleCodes.setTag(MainActivity.MAIN_MENU.READ_CODES);
        llTroubleCodes.setOnClickListener(getMenuItemListener());

        View llCarMenu = view.findViewById(R.id.ltCarInfo);
        llCarMenu.setTag(MainActivity.MAIN_MENU.VEHICLE_INFO);
        llCarMenu.setOnClickListener(getMenuItemListener());

        View llReadiness = view.findViewById(R.id.ltTests);
        llReadiness.setTag(MainActivity.MAIN_MENU.TEST_MONITORS);
        llReadiness.setOnClickListener(getMenuItemListener());

        View llSensors = view.findViewById(R.id.ltCarSensors);
        llSensors.setTag(MainActivity.MAIN_MENU.LIVE);
        llSensors.setOnClickListener(getMenuItemListener());

        View llFreezeFrame = view.findViewById(R.id.ltFreeFrame);
        llFreezeFrame.setTag(MainActivity.MAIN_MENU.FREEZE_FRAME);
        // The lock icon on the freeze frame tile shows that the feature needs the full edition.
        freezeLock = view.findViewById(R.id.imgFreezeLocked);

        llFreezeFrame.setOnClickListener(getMenuItemListener());

        View llCharts = view.findViewById(R.id.ltCharts);
        llCharts.setTag(MainActivity.MAIN_MENU.CHARTS);
        llCharts.setOnClickListener(getMenuItemListener());

        View llDashboard = view.findViewById(R.id.ltDashboard);
        llDashboard.setTag(MainActivity.MAIN_MENU.DASHBOARD);
        llDashboard.setOnClickListener(getMenuItemListener());

        btnBuy = view.findViewById(R.id.ltBuyFull);
        txtPrice = view.findViewById(R.id.txtPrice);

        setupUI();

        return view;
    }

    private void setupUI() {
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyFullVersion();
            }
        });

        // The buy tile starts hidden, and onResume then applies the real edition. This keeps a
        // full edition user from seeing the tile while the view is built.
        btnBuy.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking the edition on every resume means edition changes made while this fragment was
        // not in front appear on return.
        onVersionRestriction(App.getInstance().isFullVersion());
    }

    private void onVersionRestriction(boolean fullVersion) {
        // In the full edition, the lock icon and the buy tile are both hidden. In the free
        // edition, both are shown and the price is filled in.
        freezeLock.setVisibility(fullVersion? View.GONE: View.VISIBLE);
        btnBuy.setVisibility(fullVersion? View.GONE: View.VISIBLE);

        if (!fullVersion) {
            // The price is requested from MainActivity only in the free edition, so in the full
            // edition txtPrice keeps whatever text it already had.
            txtPrice.setText(((MainActivity)getActivity()).getFullVersionPrice() );
        }
    }

    private View.OnClickListener getMenuItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.MAIN_MENU tag = (MainActivity.MAIN_MENU) view.getTag();

                // Freeze frame is the only tile that depends on the edition; every other tag
                // navigates directly.
                if (tag == MainActivity.MAIN_MENU.FREEZE_FRAME) {
                    if (App.getInstance().isFullVersion()) {
                        ((MainActivity)getActivity()).navigateTo(tag);
                    } else {
                        // Free users stay on this screen and see the PurchaseUtils alert instead.
                        PurchaseUtils.alertIfNotFree((MainActivity) getActivity());
                    }
                } else {
                    ((MainActivity)getActivity()).navigateTo(tag);
                }
            }
        };
    }

    private void buyFullVersion() {
        if (!App.getInstance().isFullVersion()) {
            ((MainActivity)getActivity()).initiatePurchaseFlow();
        }
    }


    @Override
    public String getTagCode() {
        return TAG;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgOBDInit(MsgOBDInit msg) {
        // A progress of -1 means the device is not connected, and any other value is shown as a
        // percentage. For example, 40 gives "Init : 40 %".
        String text = msg.getProgress() == -1? "Device is not connected": "Init : "+msg.getProgress()+" %";
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgVersion(MsgFullVersion version) {
        // The flag from the event is passed straight to onVersionRestriction, so the same rules as
        // in onResume apply.
        if (version.isFullVersion()) {
            onVersionRestriction(true);
        } else {
            onVersionRestriction(false);
        }
    }
}
