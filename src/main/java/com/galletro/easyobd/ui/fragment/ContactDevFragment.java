/*
 * Support form that collects a vehicle's brand, model, year and a problem description. On send,
 * every field is checked for content. Only if all pass does the handler build an email intent
 * through EmailUtils and open an app chooser. The four inputs are fields so the click handler and
 * validateTexts can read them after onCreateView has assigned them.
 */
package com.galletro.easyobd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.common.util.Strings;
import com.google.android.material.textfield.TextInputEditText;
import com.galletro.easyobd.R;
import com.galletro.easyobd.utils.EmailUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ContactDevFragment extends BaseFragment {
    public static final String TAG = ContactDevFragment.class.getCanonicalName();
    private TextInputEditText edBrand;
    private TextInputEditText edModel;
    private TextInputEditText edYear;
    private TextInputEditText edDescr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactdec_fragment, container, false);
        Button btSend = view.findViewById(R.id.btnSend);

        btSend.setOnClickListener(getSendButtonClickListener());

        edBrand = view.findViewById(R.id.edBrand);
        edModel = view.findViewById(R.id.edModel);
        edYear = view.findViewById(R.id.edYear);
        edDescr = view.findViewById(R.id.edDescr);

        return view;
    }

    private View.OnClickListener getSendButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every field holds non-blank text.
                if (validateTexts()) {

                    // The subject gets a timestamp in yyyyMMdd_HHmm form using the device locale.
                    // For example, a message sent at 9:07 gets a stamp ending in _0907, which sets
                    // one request apart from the next.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault());

                    // The body template receives its values in a fixed order: brand, model, year,
                    // then description.
                    Intent sendIntent = EmailUtils.createEmailIntent(String.format(getString(R.string.support_email_template_subject), dateFormatter.format(new Date())),
                                    String.format (getString(R.string.support_email_template), edBrand.getText().toString(),
                                            edModel.getText().toString(), edYear.getText().toString(),
                                            edDescr.getText().toString()));

                    // The chooser is shown every time, so the user picks the mail app instead of a
                    // default being used silently.
                    startActivity(Intent.createChooser(sendIntent,
                            getString(R.string.app_send_email_title)));
                }
            }
        };
    }

    /**
     * Each field is checked separately, without returning early, so every empty field shows its
     * error at once. Text made only of whitespace counts as empty. For example, a blank model and
     * a year of spaces both get errors, and the method returns false.
     */
    private boolean validateTexts() {
        boolean bResult = true;

        if (Strings.isEmptyOrWhitespace(edBrand.getText().toString())) {
            bResult = false;
            edBrand.setError(getString(R.string.msg_field_cant_be_empty));
        }

        if (Strings.isEmptyOrWhitespace(edModel.getText().toString())) {
            bResult = false;
            edModel.setError(getString(R.string.msg_field_cant_be_empty));
        }

        if (Strings.isEmptyOrWhitespace(edYear.getText().toString())) {
            bResult = false;
            edYear.setError(getString(R.string.msg_field_cant_be_empty));
        }

        if (Strings.isEmptyOrWhitespace(edDescr.getText().toString())) {
            bResult = false;
            edDescr.setError(getString(R.string.msg_field_cant_be_empty));
        }

        return bResult;
    }

    @Override
    public String getTagCode() {
        return TAG;
    }
}
