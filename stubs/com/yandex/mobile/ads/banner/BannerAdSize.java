// Stand-in for the Yandex Mobile Ads SDK's com.yandex.mobile.ads.banner.BannerAdSize. Sizes are
// in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    /** The smallest height a sticky banner may have. */
    static final int STICKY_HEIGHT_DP = 50;

    final int widthDp;
    final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp, STICKY_HEIGHT_DP);
    }
}
