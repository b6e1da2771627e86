// Stand-in for the Yandex Mobile Ads SDK's com.yandex.mobile.ads.common.ImpressionData. The
// stand-in banner shows no ads, so no impression is ever recorded.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
