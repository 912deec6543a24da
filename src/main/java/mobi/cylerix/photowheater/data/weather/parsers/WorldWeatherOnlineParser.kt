/*
 * Reads a weather JSON document and builds a WeatherData with only its Currently section, taken
 * from the first entry of "data.weather". That entry gives the day's high and low and, through its
 * first "astronomy" item, sunrise and sunset, which are parsed by joining the entry's date and the
 * time text. From its "hourly" list, one slot is chosen by comparing each slot's time of day with
 * the clock now, and that slot supplies temperature, wind, rain, humidity, pressure, UV, icon and
 * summary. A single WWODateFormat instance parses both the sun times and the hourly times.
 */
package mobi.cylerix.photowheater.data.weather.parsers

import java.text.ParseException
import java.util.Calendar
import java.util.Collections
import java.util.Date

import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.util.WWODateFormat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.roundToInt

class WorldWeatherOnlineParser {
    /**
     * Held by the parser instance and reused by every call.
     */
    private val wwoDateFormat = WWODateFormat()

    /**
     * Date text the formatter cannot read raises ParseException and wrong JSON types raise
     * JSONException; the forecast part of the result is never set here.
     */
    @Throws(ParseException::class, JSONException::class)
    fun parse(json: String): WeatherData {
        val data = WeatherData()
        val jsonRoot = JSONObject(json)

        if (jsonRoot.has("data")) {
            val jsonData = jsonRoot.getJSONObject("data")
            val date: String?

            if (jsonData.has("weather")) {
                val jsonWeather = jsonData.getJSONArray("weather")
                // An empty "weather" array leaves currently unset on the returned object.
                if (jsonWeather.length() > 0) {
                    val currently = WeatherData.Currently()
                    val jsonWeatherSingle = jsonWeather.getJSONObject(0)

                    date = jsonWeatherSingle.run {
                        if (has("date")) {
                            getString("date")
                        } else {
                            null
                        }
                    }

                    if (jsonWeatherSingle.has("astronomy")) {
                        val jsonAstronomy = jsonWeatherSingle.getJSONArray("astronomy")
                        if (jsonAstronomy.length() > 0) {
                            val jsonAstronomySingle = jsonAstronomy.getJSONObject(0)

                            // Sun times need the day's date to become full dates, so they are
                            // skipped when "date" is missing.
                            if (date != null) {
                                jsonAstronomySingle.apply {
                                    if (has("sunrise")) currently.sunriseTime = wwoDateFormat.fromDateStringSunPhase(date + " " + getString("sunrise")).time
                                    if (has("sunset")) currently.sunsetTime = wwoDateFormat.fromDateStringSunPhase(date + " " + getString("sunset")).time
                                }
                            }
                        }
                    }

                    jsonWeatherSingle.apply {
                        if (has("maxtempC")) currently.temperatureHigh = getDouble("maxtempC").roundToInt()
                        if (has("mintempC")) currently.temperatureLow = getDouble("mintempC").roundToInt()

                        if (has("hourly")) {
                            val jsonHourly = getJSONArray("hourly")

                            // This picks the hourly slot whose time is nearest to the time of day
                            // now, and the other slots are ignored.
                            val currentHourlyIndex = findClosestHourlyIndex(jsonHourly)
                            // The index from findClosestHourlyIndex is used directly on this
                            // array.
                            val jsonHourlySingle = jsonHourly.getJSONObject(currentHourlyIndex)

                            jsonHourlySingle.apply {
                                if (has("uvIndex")) currently.uvIndex = getDouble("uvIndex").roundToInt()
                                if (has("tempC")) currently.temperature = getDouble("tempC").roundToInt()
                                if (has("windspeedKmph")) currently.windSpeed = getDouble("windspeedKmph").roundToInt()
                                if (has("WindGustKmph")) currently.windGust = getDouble("WindGustKmph").roundToInt()
                                if (has("winddirDegree")) currently.windDirection = getDouble("winddirDegree").roundToInt()
                                if (has("precipMM")) currently.precip = getDouble("precipMM").roundToInt()
                                // Humidity is stored as read, only rounded, with no scaling.
                                if (has("humidity")) currently.humidity = getDouble("humidity").roundToInt()
                                if (has("pressure")) currently.pressure = getDouble("pressure").roundToInt()
                                if (has("FeelsLikeC")) currently.apparentTemperature = getDouble("FeelsLikeC").roundToInt()
                                // Unlike the other fields, the icon comes from an integer code
                                // read with getInt.
                                if (has("weatherCode")) currently.icon = parseIcon(getInt("weatherCode"))

                                if (has("weatherDesc")) {
                                    val jsonWeatherDesc = getJSONArray("weatherDesc")
                                    if (jsonWeatherDesc.length() > 0) {
                                        val jsonWeatherDescSingle = jsonWeatherDesc.getJSONObject(0)
                                        jsonWeatherDescSingle.apply {
                                            // Only the first description entry is used as the
                                            // summary.
                                            if (has("value")) currently.summary = getString("value")
                                        }
                                    }
                                }
                            }
                        }
                    }

                    data.currently = currently
                }
            }
        }

        return data
    }

    private fun parseIcon(weatherCode: Int): WeatherData.Icon {
        return when (weatherCode) {
            // Branches are checked in order and the first list containing the code wins; a code in
            // none of them gives UNKNOWN.
            200, 263, 266, 281, 284, 293, 296, 299, 302, 305, 308, 311, 353, 356, 359, 386, 389 -> WeatherData.Icon.RAIN
            179, 182, 314, 317, 320, 350, 362, 365 -> WeatherData.Icon.SLEET
            230, 323, 326, 329, 332, 335, 338, 368, 371, 374, 377, 392, 395 -> WeatherData.Icon.SNOW
            176, 185 -> WeatherData.Icon.RAIN
            227 -> WeatherData.Icon.SNOW
            119, 122 -> WeatherData.Icon.CLOUDY
            248, 260 -> WeatherData.Icon.FOG
            116 -> WeatherData.Icon.PARTLY_CLOUDY
            113 -> WeatherData.Icon.CLEAR
            143 -> WeatherData.Icon.FOG
            else -> WeatherData.Icon.UNKNOWN
        }
    }

    @Throws(ParseException::class, JSONException::class)
    private fun findClosestHourlyIndex(hourlyArray: JSONArray): Int {
        val dates = mutableListOf<Date>()
        // Entries without "time" are skipped, so positions in dates match positions in hourlyArray
        // only while every entry has a time.
        for (timeIndex in 0 until hourlyArray.length()) {
            val hourlyDataPoint = hourlyArray.getJSONObject(timeIndex)
            if (hourlyDataPoint.has("time")) {
                dates.add(wwoDateFormat.fromDateStringhmm(hourlyDataPoint.getString("time")))
            }
        }
        return closestToNow(dates)
    }

    // Index of the time of day nearest to the current one
    private fun closestToNow(dates: List<Date>): Int {
        // The hourly times are read as times on 1 January 1970, so now is taken on that day too.
        val now = Calendar.getInstance().apply { set(1970, Calendar.JANUARY, 1) }.timeInMillis
        // Picks the date with the smallest absolute distance from now; with now at 14:20, slots
        // 12:00 and 15:00 differ by 140 and 40 minutes, so 15:00 wins. An empty list makes
        // Collections.min throw NoSuchElementException.
        val closest = Collections.min(dates) { d1, d2 ->
            Math.abs(d1.time - now).compareTo(Math.abs(d2.time - now))
        }
        // On a tie the first of the equal dates is returned, both by min and by indexOf.
        return dates.indexOf(closest)
    }
}
