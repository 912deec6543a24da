/*
 * Turns a forecast JSON document into a WeatherData object, filling a Currently section from the
 * "currently" object and a Daily forecast from each entry of "daily.data". Every field is optional
 * and is copied only when its key exists, with numbers rounded to whole values. The root
 * "timezone" is read first and used to shift each Unix-seconds time into that zone's wall clock.
 * The "currently" object must be handled before the daily list, since the first day copies its
 * high, low, sunrise and sunset into the Currently section built just before.
 */
package mobi.cylerix.photowheater.data.weather.parsers

import kotlin.math.floor
import kotlin.math.roundToInt

import mobi.cylerix.photowheater.data.weather.models.WeatherData

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONException
import org.json.JSONObject

class DarkSkyParser {
    /**
     * Throws when the text is not a JSON object or a present key holds a value of the wrong type;
     * a missing "time" also throws whenever a timezone is given.
     */
    @Throws(JSONException::class)
    fun parse(json: String): WeatherData {
        val data = WeatherData()
        val jsonRoot = JSONObject(json)

        // Stays null when the key is absent, and then no time below is converted to local time.
        val timezone = jsonRoot.run {
            if (has("timezone")) {
                getString("timezone")
            } else {
                null
            }
        }

        if (jsonRoot.has("currently")) {
            val currently = WeatherData.Currently()
            val jsonCurrently = jsonRoot.getJSONObject("currently")

            jsonCurrently.apply {
                if (has("apparentTemperature")) currently.apparentTemperature = getDouble("apparentTemperature").roundToInt()
                if (has("temperature")) currently.temperature = getDouble("temperature").roundToInt()
                // The source value is a fraction, so 0.634 becomes 63.4 and rounds to 63 percent.
                if (has("humidity")) currently.humidity = (100 * getDouble("humidity")).roundToInt()
                if (has("precipIntensity")) currently.precip = getDouble("precipIntensity").roundToInt()
                if (has("summary")) currently.summary = getString("summary")
                if (has("uvIndex")) currently.uvIndex = getDouble("uvIndex").roundToInt()
                if (has("windBearing")) currently.windDirection = getDouble("windBearing").roundToInt()
                if (has("windSpeed")) currently.windSpeed = getDouble("windSpeed").roundToInt()
                if (has("windGust")) currently.windGust = getDouble("windGust").roundToInt()
                if (has("icon")) currently.icon = parseIcon(getString("icon"))
                if (has("pressure")) currently.pressure = getDouble("pressure").roundToInt()

                if (timezone != null) {
                    // Seconds are multiplied by 1000 to get milliseconds, the instant is moved to
                    // the named zone keeping its wall-clock fields, and toDate reads those fields
                    // in the device's default zone, so the stored millis show the forecast
                    // location's clock time when formatted locally.
                    currently.localTime = DateTime(1000 * getLong("time")).withZone(DateTimeZone.forID(timezone)).toLocalDateTime().toDate().time
                }
            }

            data.currently = currently
        }

        if (jsonRoot.has("daily")) {
            val daily = WeatherData.Daily()
            val jsonDaily = jsonRoot.getJSONObject("daily")

            if (jsonDaily.has("data")) {
                val jsonDailyData = jsonDaily.getJSONArray("data")
                for (i in 0 until jsonDailyData.length()) {
                    val jsonDay = jsonDailyData.getJSONObject(i)
                    val day = WeatherData.Daily.Day()

                    jsonDay.apply {
                        if (has("temperatureHigh")) {
                            day.apply {
                                temperatureHigh = getDouble("temperatureHigh").roundToInt()
                                // Only the first day feeds Currently; the safe call skips this
                                // when no "currently" object was present.
                                if (i == 0) {
                                    data.currently?.temperatureHigh = temperatureHigh
                                }
                            }
                        }

                        if (has("temperatureLow")) {
                            day.apply {
                                temperatureLow = getDouble("temperatureLow").roundToInt()
                                if (i == 0) {
                                    data.currently?.temperatureLow = temperatureLow
                                }
                            }
                        }

                        if (has("sunriseTime")) {
                            day.apply {
                                sunriseTime = getLong("sunriseTime")
                                // Without a timezone the value stays as the raw seconds number
                                // from the JSON.
                                if (timezone != null) {
                                    sunriseTime = DateTime(1000 * sunriseTime).withZone(DateTimeZone.forID(timezone)).toLocalDateTime().toDate().time
                                }
                                if (i == 0) {
                                    data.currently?.sunriseTime = sunriseTime
                                }
                            }
                        }

                        if (has("sunsetTime")) {
                            day.apply {
                                sunsetTime = getLong("sunsetTime")
                                if (timezone != null) {
                                    sunsetTime = DateTime(1000 * sunsetTime).withZone(DateTimeZone.forID(timezone)).toLocalDateTime().toDate().time
                                }
                                if (i == 0) {
                                    data.currently?.sunsetTime = sunsetTime
                                }
                            }
                        }

                        if (has("humidity")) day.humidity = (100 * getDouble("humidity")).roundToInt()
                        if (has("precipIntensity")) day.precip = getDouble("precipIntensity").roundToInt()
                        if (has("summary")) day.summary = getString("summary")
                        if (has("uvIndex")) day.uvIndex = getDouble("uvIndex").roundToInt()
                        if (has("windBearing")) day.windDirection = getDouble("windBearing").roundToInt()
                        if (has("windSpeed")) day.windSpeed = getDouble("windSpeed").roundToInt()
                        if (has("windGust")) day.windGust = getDouble("windGust").roundToInt()
                        if (has("icon")) day.icon = parseIcon(getString("icon"))

                        if (timezone != null) {
                            day.localTime = DateTime(1000 * getLong("time")).withZone(DateTimeZone.forID(timezone)).toLocalDateTime().toDate().time
                        }
                    }

                    daily.data.add(day)
                }

                // The forecast is attached only when "data" exists; an empty array still yields an
                // empty Daily.
                data.forecast = daily
            }
        }

        return data
    }

    // Maps a bearing in degrees to one of the 16 compass points
    @Suppress("unused")
    private fun convertBearingToCardinalDirection(bearing: Int): String {
        val directions = arrayOf("N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N")
        // Adding 11.25 centres each 22.5 degree sector on its point, so 350 gives 361.25, wraps to
        // 1.25, divides to 0.06 and floors to index 0, "N"; 100 gives 111.25 / 22.5 = 4.9, index
        // 4, "E".
        return directions[(((bearing % 360).toDouble() + 11.25) % 360.0 / 22.5).let { floor(it) }.toInt()]
    }

    private fun parseIcon(icon: String): WeatherData.Icon {
        // Day and night variants map to the same icon, and any name not listed gives UNKNOWN.
        return when (icon) {
            "partly-cloudy-night" -> WeatherData.Icon.PARTLY_CLOUDY
            "cloudy" -> WeatherData.Icon.CLOUDY
            "clear-day" -> WeatherData.Icon.CLEAR
            "fog" -> WeatherData.Icon.FOG
            "rain" -> WeatherData.Icon.RAIN
            "snow" -> WeatherData.Icon.SNOW
            "wind" -> WeatherData.Icon.WIND
            "sleet" -> WeatherData.Icon.SLEET
            "clear-night" -> WeatherData.Icon.CLEAR
            "partly-cloudy-day" -> WeatherData.Icon.PARTLY_CLOUDY
            else -> WeatherData.Icon.UNKNOWN
        }
    }
}
