/*
 * Declares an interface whose companion holds the AccuWeather API key constant.
 */
package mobi.cylerix.photowheater.data.weather.datasources.accuweather

interface AccuDataSource {
    companion object {
        const val API_KEY = "YOUR_ACCUWEATHER_API_KEY"
    }
}
