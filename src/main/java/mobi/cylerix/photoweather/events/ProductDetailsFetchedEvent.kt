/*
 * Data class event carrying a list of ProductDetails, compared by value.
 */
package mobi.cylerix.photoweather.events

import mobi.cylerix.photoweather.billing.ProductDetails

data class ProductDetailsFetchedEvent(val productDetailsList: List<ProductDetails>)
