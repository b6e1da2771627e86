/*
 * Checks the contact form reached from the info tab. With the fields blank, each of the four shows
 * the empty-field error and no activity starts. With all four filled, send starts a chooser that
 * wraps a mailto SENDTO intent to the app's address, and the mail body contains each value. No
 * adapter is involved; the privacy policy is accepted before launch.
 */
package com.galletro.easyobd.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galletro.easyobd.AppTestSupport;
import com.galletro.easyobd.R;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactSupportTest {

    @After
    public void cleanUp() {
        AppTestSupport.resetEventBus();
    }

    @Test
    public void emptyFieldsShowErrorsAndFilledOnesOpenTheMailChooser() {
        AppPreferences.setPrivacyPolicyAccepted();
        MainActivity activity = AppTestSupport.launch().get();
        // the notification permission request made at start
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.mnu_bottom_info).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.contactDev).performClick();
        AppTestSupport.idle();
        // ids and values pair up by index and are used both to fill the form and to check the mail
        // body.
        int[] ids = {R.id.edBrand, R.id.edModel, R.id.edYear, R.id.edDescr};
        String[] values = {"Audi", "A3", "2019", "MIL on after a cold start"};

        // whitespace only counts as empty
        ((EditText) activity.findViewById(R.id.edDescr)).setText("   ");
        // Three fields are empty and the description holds only spaces, so all four must report an
        // error.
        activity.findViewById(R.id.btnSend).performClick();
        for (int id : ids) {
            assertEquals(activity.getString(R.string.msg_field_cant_be_empty),
                    String.valueOf(((EditText) activity.findViewById(id)).getError()));
        }
        // Null here means the refused send started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btnSend).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // For a mailto URI the scheme-specific part is the address itself.
        assertEquals(activity.getString(R.string.app_email), email.getData().getSchemeSpecificPart());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        for (String value : values) {
            assertTrue(body, body.contains(value));
        }
    }
}
