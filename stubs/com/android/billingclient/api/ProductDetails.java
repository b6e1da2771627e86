// Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails. The stand-in
// BillingClient knows no products, so it never hands one out.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    /**
     * getOneTimePurchaseOfferDetails is never null here, unlike the library, where it is null for
     * products without a one-time offer, such as subscriptions.
     */
    ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        this.oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {

        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
