// Stand-in for the Yandex Mobile Ads SDK's com.yandex.mobile.ads.common.MobileAds (SDK not served
// here). There is no ad network to set up, so initialisation completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
