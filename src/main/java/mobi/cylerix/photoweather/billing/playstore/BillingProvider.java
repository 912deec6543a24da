/*
 * Billing contract: start a purchase flow, report subscriber status, fetch product data, and
 * expose product details and purchased item IDs.
 */
package mobi.cylerix.photoweather.billing.playstore;

import java.util.List;

import mobi.cylerix.photoweather.billing.ProductDetails;

public interface BillingProvider {

    void launchBillingFlow();

    boolean isSubscriber();

    void fetchProductData();

    List<ProductDetails> getProductDetailsList();

    List<String> getPurchasedItemList();
}
