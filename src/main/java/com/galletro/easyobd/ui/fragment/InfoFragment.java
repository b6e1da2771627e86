/*
 * Main info menu with tiles for settings, terminal and about that navigate through MainActivity,
 * plus a buy tile shown only in the free edition. The buy tile's visibility is set from App when
 * the view is created. It is set again whenever a MsgFullVersion event is delivered to
 * onMsgVersion through EventBus.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.model.messages.MsgFullVersion;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoFragment extends BaseFragment {
    public static final String TAG = InfoFragment.class.getCanonicalName();
    /**
     * The buy tile is kept as a field so that later version events can change its visibility.
     */
    private View btnBuy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_info_fragment, container, false);

        view.findViewById(R.id.ltSettings).setOnClickListener((View v) -> {
            ((MainActivity) getActivity()).navigateTo(MainActivity.MAIN_MENU.SETTINGS);
        });
        view.findViewById(R.id.ltTerminal).setOnClickListener((View v) -> {
            ((MainActivity) getActivity()).navigateTo(MainActivity.MAIN_MENU.TERMINAL);
        });
        // btnBuy must be assigned before the edition check below, because onFullVersion and
        // onFreeVersion use it.
        btnBuy = view.findViewById(R.id.ltBuyFull);
        btnBuy.setOnClickListener((View v) -> {
            buyFullVersion();
        });
        view.findViewById(R.id.ltInfo).setOnClickListener((View v) -> {
            ((MainActivity) getActivity()).navigateTo(MainActivity.MAIN_MENU.ABOUT);
        });

        if (App.getInstance().isFullVersion()) {
            onFullVersion();
        } else {
            onFreeVersion();
        }

        return view;
    }

    private void buyFullVersion() {
        // The edition is checked again here so a user who is already on the full edition is not
        // sent into a purchase.
        if (!App.getInstance().isFullVersion()) {
            ((MainActivity)getActivity()).initiatePurchaseFlow();
        }
    }

    private void onFullVersion() {
        btnBuy.setVisibility(View.GONE);
    }

    private void onFreeVersion() {
        btnBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTagCode() {
        return TAG;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which is required because the handler
     * changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgVersion(MsgFullVersion msg) {
        if (msg.isFullVersion()) {
            onFullVersion();
        } else {
            onFreeVersion();
        }
    }
}
