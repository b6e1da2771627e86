// Stand-in for Google Play Billing's com.android.billingclient.api.PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    /**
     * Unlike Play Billing's, this stub's params record no enabled option.
     */
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean oneTimeProducts;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            if (!oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new PendingPurchasesParams();
        }
    }
}
