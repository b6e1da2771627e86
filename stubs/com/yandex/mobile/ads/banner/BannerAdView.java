// Stand-in for the Yandex Mobile Ads SDK's com.yandex.mobile.ads.banner.BannerAdView (SDK not
// served here). A plain view that marks where the banner goes with a grey box saying "Ad". It
// loads nothing from any network: every load is reported as failed.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and uses the unit id only in the error text, which is posted to run
     * after this call returns.
     */
    public void loadAd(AdRequest adRequest) {
        final BannerAdEventListener target = listener;
        if (target != null) {
            post(() -> target.onAdFailedToLoad(new AdRequestError("No ad network behind the stand-in for " + adUnitId)));
        }
    }

    /**
     * Only drops the listener: an error that loadAd has already posted still reaches the listener
     * it captured.
     */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int heightDp = adSize != null ? adSize.heightDp : BannerAdSize.STICKY_HEIGHT_DP;
        int width = adSize != null ? Math.round(adSize.widthDp * density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(heightDp * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, y, textPaint);
    }
}
