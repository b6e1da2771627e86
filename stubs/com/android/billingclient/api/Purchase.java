// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase. Only test code makes
// one (to fill BillingClient.testPurchases); the stand-in BillingClient never invents purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {

    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    volatile boolean acknowledged;

    /**
     * The library's Purchase is parsed from purchase JSON and a signature and stays fixed, while
     * here the fields come in directly and the BillingClient stub changes acknowledged.
     */
    public Purchase(List<String> products, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.products = new ArrayList<>(products);
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
