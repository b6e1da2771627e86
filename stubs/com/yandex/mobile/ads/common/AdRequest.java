// Stand-in for the Yandex Mobile Ads SDK's com.yandex.mobile.ads.common.AdRequest.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
