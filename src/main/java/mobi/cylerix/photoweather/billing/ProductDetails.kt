/*
 * Store product listing; the micros amount defaults to 0 and the currency code to "unknown".
 */
package mobi.cylerix.photoweather.billing

data class ProductDetails(
    val sku: String,
    val price: String,
    private val freeTrialPeriod: String?,
    val priceAmountMicros: Long = 0,
    val priceCurrencyCode: String = "unknown"
) {
    /**
     * A null trial period yields the caller's default.
     */
    fun getFreeTrialPeriod(default: String): String {
        return freeTrialPeriod ?: default
    }
}
