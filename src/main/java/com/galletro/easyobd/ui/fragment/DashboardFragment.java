/*
 * Inflates the dashboard layout with no further behaviour, and reports its canonical class name as
 * its tag code.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletro.easyobd.R;

public class DashboardFragment extends BaseFragment {
    public static final String TAG = DashboardFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);


        return view;
    }

    @Override
    public String getTagCode() {
        return TAG;
    }
}
