/*
 * Fixes this flavour's purchase-verification key and the store that its billing code targets.
 */
package mobi.cylerix.photoweather.config

import mobi.cylerix.photoweather.billing.AppsStore

/**
 * Build-time settings of this flavour.
 */
object MyBuildConfig {
    /**
     * The store's licence key is not part of this source, so it stays empty and no purchase
     * signature verifies against it.
     */
    const val BASE_64_ENCODED_PUBLIC_KEY = ""

    val APPS_STORE = AppsStore.PLAY_STORE
}
