/*
 * Parsers write into these mutable nested objects, and readers must expect any nullable field to
 * be missing when a provider leaves it out.
 */
package mobi.cylerix.photowheater.data.weather.models

/**
 * Weather for one place as the parsers fill it: the current conditions and, where the provider
 * gives one, a daily forecast. Temperatures in °C, speeds in km/h, humidity in %, precipitation in
 * mm, pressure in hPa, times in ms. Stored with Gson, so every field has a default.
 */
class WeatherData {

    var currently: Currently? = null
    var forecast: Daily? = null

    enum class Icon { CLEAR, SUNNY, CLOUDY, PARTLY_CLOUDY, FOG, RAIN, SNOW, SLEET, WIND, UNKNOWN }

    class Currently {
        /**
         * Nullable, so a missing icon stays distinct from UNKNOWN.
         */
        var icon: Icon? = null
        var summary: String? = null
        /**
         * Int fields hold whole numbers only.
         */
        var temperature: Int? = null
        var temperatureHigh: Int? = null
        var temperatureLow: Int? = null
        var apparentTemperature: Int? = null
        var humidity: Int? = null
        var precip: Int? = null
        var pressure: Int? = null
        var uvIndex: Int? = null
        var windDirection: Int? = null
        var windSpeed: Int? = null
        var windGust: Int? = null
        var sunriseTime: Long? = null
        var sunsetTime: Long? = null
        var localTime: Long? = null
    }

    class Daily {
        /**
         * A val that starts empty, so days are appended to it and it is never null.
         */
        val data: MutableList<Day> = mutableListOf()

        class Day {
            var localTime: Long? = null
            // Unlike the other times, day sunrise and sunset are non-null and read 0 when unset.
            var sunriseTime: Long = 0
            var sunsetTime: Long = 0
            var temperatureHigh: Int? = null
            var temperatureLow: Int? = null
            var humidity: Int? = null
            var precip: Int? = null
            var summary: String? = null
            var uvIndex: Int? = null
            var windDirection: Int? = null
            var windSpeed: Int? = null
            var windGust: Int? = null
            var icon: Icon? = null
        }
    }
}
