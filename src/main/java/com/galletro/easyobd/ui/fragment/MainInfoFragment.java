/*
 * Inflates the main info layout and wires only the settings tile to navigation through
 * MainActivity. Other views in the layout keep no click behaviour here. The fragment reports its
 * canonical class name as its tag code.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletro.easyobd.R;
import com.galletro.easyobd.ui.activity.MainActivity;

public class MainInfoFragment extends BaseFragment {
    public static final String TAG = MainInfoFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_info_fragment, container, false);

        View llSettings = view.findViewById(R.id.ltSettings);
        llSettings.setOnClickListener(getSettingsClickListener());


        return view;
    }

    private View.OnClickListener getSettingsClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).navigateTo(MainActivity.MAIN_MENU.SETTINGS);
            }
        };
    }

    @Override
    public String getTagCode() {
        return TAG;
    }
}
