/*
 * Each getter reads its system property at call time and returns the second argument when the
 * property is unset. @JvmStatic lets Java call them as SecureAPI.darkSkyAPIKey() without going
 * through INSTANCE.
 */
package mobi.cylerix.keys

/**
 * The weather and feedback services' keys. They come from a setting (the system properties
 * "darksky.key", "worldweatheronline.key", "apptentive.key" and "apptentive.signature"); none is
 * built in.
 */
object SecureAPI {

    @JvmStatic
    fun darkSkyAPIKey(): String = System.getProperty("darksky.key", "YOUR_DARK_SKY_API_KEY")

    @JvmStatic
    fun worldWeatherOnlinePremiumKey(): String = System.getProperty("worldweatheronline.key", "YOUR_WORLD_WEATHER_ONLINE_API_KEY")

    @JvmStatic
    fun apptentiveKey(): String = System.getProperty("apptentive.key", "YOUR_APPTENTIVE_KEY")

    @JvmStatic
    fun apptentiveSignature(): String = System.getProperty("apptentive.signature", "YOUR_APPTENTIVE_SIGNATURE")
}
