package com.galletro.easyobd.utils;

import android.content.Intent;
import android.net.Uri;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;

public class EmailUtils {

    /**
     * An e-mail to the app's support address (app_email) with the given subject and body.
     */
    public static Intent createEmailIntent(String subject, String body) {
        String address = App.getInstance().getString(R.string.app_email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
