// Stand-in for the Yandex Mobile Ads SDK's com.yandex.mobile.ads.common.AdRequestError.
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
