/*
 * Builds the about screen: a version line, an edition label and a buy button that starts the
 * purchase flow in MainActivity. The edition is read from App once, when the view is created, and
 * nothing here updates the view afterwards.
 */
package com.galletro.easyobd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.ui.activity.MainActivity;

public class AboutAppFragment extends BaseFragment {
    public static final String TAG = AboutAppFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_app_fragment, container, false);

        Button btBuy = view.findViewById(R.id.btnBuyFull);
        btBuy.setOnClickListener(getBuyButtonClickListener());

        // INVISIBLE keeps the button's space in the layout, so the full edition's screen keeps the
        // same arrangement.
        btBuy.setVisibility(App.getInstance().isFullVersion() ? View.INVISIBLE : View.VISIBLE);

        TextView txtVersion = view.findViewById(R.id.txtVersion);
        // The version text is inserted into the app_version format string.
        txtVersion.setText(String.format(getString(R.string.app_version), "1.4.8"));

        TextView txtEdition = view.findViewById(R.id.txtEdition);
        if (App.getInstance().isFullVersion()) {
            txtEdition.setText(R.string.full_version);
        } else {
            txtEdition.setText(R.string.free_version);
            // Only the free edition label changes colour; the full edition keeps the colour set in
            // the layout.
            txtEdition.setTextColor(getResources().getColor(R.color.sa_white));
        }

        return view;
    }

    private View.OnClickListener getBuyButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's visibility is set only at creation, so the edition is checked again
                // at click time. This keeps a user who is already on the full edition from
                // starting a purchase.
                if (!App.getInstance().isFullVersion()) {
                    ((MainActivity)getActivity()).initiatePurchaseFlow();
                }
            }
        };
    }

    @Override
    public String getTagCode() {
        return TAG;
    }
}
