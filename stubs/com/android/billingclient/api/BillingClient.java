// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (library not
// served here). It answers as a Play Store where nothing was bought: setup finishes OK, the
// purchase query returns OK with the purchases in testPurchases (empty unless a test fills it),
// the product query answers ITEM_UNAVAILABLE (the product is not available for purchase) with no
// products, and launchBillingFlow is refused. Answers to the async calls arrive on the main
// thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {

    /**
     * Purchases the store reports as owned. Only test code fills this; main code never does, so
     * the app stays unpaid.
     */
    public static final List<Purchase> testPurchases = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final int code = connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        final List<Purchase> purchases = new ArrayList<>();
        if (connected && ProductType.INAPP.equals(params.productType)) {
            purchases.addAll(testPurchases);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(code), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final int code = connected ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(code), new ArrayList<ProductDetails>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = connected ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        if (connected) {
            for (Purchase purchase : testPurchases) {
                if (params.purchaseToken.equals(purchase.getPurchaseToken())) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        final int result = code;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(result)));
    }

    /** No Play Store stands behind this client, so no purchase flow can start. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(connected ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient();
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
