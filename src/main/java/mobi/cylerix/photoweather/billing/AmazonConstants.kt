/*
 * Amazon Appstore subscription SKU strings for the premium and yearly premium plans.
 */
package mobi.cylerix.photoweather.billing

object AmazonConstants {
    const val SKU_SUBS_PREMIUM = "weathershot.amazon.pro"

    const val SKU_SUBS_PREMIUM_YEARLY = "weathershot.amazon.yearly"
}
