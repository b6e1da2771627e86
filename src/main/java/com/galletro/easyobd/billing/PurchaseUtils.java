/*
 * Shows the full-version-feature message on the main activity whenever the app is not running the
 * full version.
 */
package com.galletro.easyobd.billing;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.ui.activity.MainActivity;

public class PurchaseUtils {

    /************************************
     * Shows free version limit message *
     ***********************************/
    public static void alertIfNotFree(MainActivity obdMainActivity) {
        // Full-version users get no message; others see the msg_full_version_feature text through
        // the activity's showSnackMessage.
        if (!App.getInstance().isFullVersion()) {
            obdMainActivity.showSnackMessage(R.string.msg_full_version_feature);
        }
    }
}
