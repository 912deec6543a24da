package mobi.cylerix.keys

/**
 * The weather services' keys. They come from a setting (the system properties "darksky.key" and
 * "worldweatheronline.key"); none is built in.
 */
object SecureAPI {

    @JvmStatic
    fun darkSkyAPIKey(): String = System.getProperty("darksky.key", "YOUR_DARK_SKY_API_KEY")

    @JvmStatic
    fun worldWeatherOnlinePremiumKey(): String = System.getProperty("worldweatheronline.key", "YOUR_WORLD_WEATHER_ONLINE_API_KEY")
}
