/*
 * Builds a WeatherData from two JSON objects, an observation response and a forecast response. In
 * each, the first element of the response array holds a profile plus either an ob object or a
 * periods array. The observation fills a Currently, and each forecast period becomes one Day in a
 * new Daily. The two halves are parsed independently, each with the time zone from its own
 * profile. Numbers are rounded to Int, and epoch seconds are shifted into that zone.
 */
package mobi.cylerix.photowheater.data.weather.parsers

import kotlin.math.roundToInt
import kotlin.math.roundToLong
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject

class AerisWeatherParser {

    /**
     * Missing keys leave fields at their defaults. Malformed JSON, or a present key whose value
     * has the wrong type or is null (other than windGustKPH and precipMM), makes the org.json
     * getters throw JSONException to the caller.
     */
    fun parse(observationsJson: String, forecastJson: String): WeatherData {
        val weatherData = WeatherData()

        // Parse Observations
        val obsObject = JSONObject(observationsJson)
        if (obsObject.has("response")) {
            val responses = obsObject.getJSONArray("response")
            if (responses.length() > 0) {
                val response = responses.getJSONObject(0)
                // tz stays null when the profile has no tz; DateTimeZone.forID(null) returns
                // Joda's default zone, so times then use the device zone.
                var tz: String? = null
                if (response.has("profile")) {
                    val profile = response.getJSONObject("profile")
                    if (profile.has("tz")) {
                        tz = profile.getString("tz")
                    }
                }

                // Without an ob object, weatherData.currently stays unset.
                if (response.has("ob")) {
                    val currently = WeatherData.Currently()
                    val obs = response.getJSONObject("ob")

                    if (obs.has("timestamp")) {
                        // The timestamp is in seconds; times 1000 gives milliseconds, so
                        // 1600000000 becomes 1600000000000.
                        val timestamp = obs.getLong("timestamp") * 1000
                        val dateTime = DateTime(timestamp).withZone(DateTimeZone.forID(tz))
                        // toLocalDateTime keeps the location's wall-clock time and toDate reads it
                        // in the device zone, so the value formats on the device as the location's
                        // local time.
                        currently.localTime = dateTime.toLocalDateTime().toDate().time
                    }
                    if (obs.has("tempC")) {
                        currently.temperature = obs.getDouble("tempC").roundToInt()
                    }
                    if (obs.has("humidity")) {
                        currently.humidity = obs.getDouble("humidity").roundToInt()
                    }
                    if (obs.has("pressureMB")) {
                        currently.pressure = obs.getDouble("pressureMB").roundToInt()
                    }
                    if (obs.has("windSpeedKPH")) {
                        currently.windSpeed = obs.getDouble("windSpeedKPH").roundToInt()
                    }
                    if (obs.has("windDirDEG")) {
                        currently.windDirection = obs.getDouble("windDirDEG").roundToInt()
                    }
                    if (obs.has("windGustKPH")) {
                        // An explicit JSON null sets the gust to null instead of throwing,
                        // replacing whatever value the Currently held.
                        currently.windGust = if (obs.isNull("windGustKPH")) null else obs.getDouble("windGustKPH").roundToInt()
                    }
                    if (obs.has("weather")) {
                        currently.summary = obs.getString("weather")
                    }
                    if (obs.has("feelslikeC")) {
                        currently.apparentTemperature = obs.getDouble("feelslikeC").roundToInt()
                    }
                    if (obs.has("sunrise")) {
                        // sunrise is read as a double and rounded to whole seconds before scaling,
                        // so 1600000000.6 becomes 1600000001000 ms.
                        val timestamp = obs.getDouble("sunrise").roundToLong() * 1000
                        val dateTime = DateTime(timestamp).withZone(DateTimeZone.forID(tz))
                        currently.sunriseTime = dateTime.toLocalDateTime().toDate().time
                    }
                    if (obs.has("sunset")) {
                        val timestamp = obs.getDouble("sunset").roundToLong() * 1000
                        val dateTime = DateTime(timestamp).withZone(DateTimeZone.forID(tz))
                        currently.sunsetTime = dateTime.toLocalDateTime().toDate().time
                    }
                    if (obs.has("precipMM")) {
                        // A JSON null yields null precipitation, which stays distinct from a
                        // measured 0.
                        currently.precip = if (obs.isNull("precipMM")) null else obs.getDouble("precipMM").roundToInt()
                    }
                    weatherData.currently = currently
                }
            }
        }

        // Parse Forecast
        val foreObject = JSONObject(forecastJson)
        if (foreObject.has("response")) {
            val responses = foreObject.getJSONArray("response")
            if (responses.length() > 0) {
                val response = responses.getJSONObject(0)
                // The forecast reads its own tz, so a forecast profile without tz falls back to
                // the default zone even if the observation had one.
                var tz: String? = null
                if (response.has("profile")) {
                    val profile = response.getJSONObject("profile")
                    if (profile.has("tz")) {
                        tz = profile.getString("tz")
                    }
                }

                if (response.has("periods")) {
                    val periods = response.getJSONArray("periods")
                    val newDaily = WeatherData.Daily()

                    for (i in 0 until periods.length()) {
                        val period = periods.getJSONObject(i)
                        // Every period becomes a Day, in array order, with no filtering.
                        val day = WeatherData.Daily.Day()

                        if (period.has("timestamp")) {
                            val timestamp = period.getLong("timestamp") * 1000
                            val dateTime = DateTime(timestamp).withZone(DateTimeZone.forID(tz))
                            // Same seconds-to-millis and zone shift as the observation timestamp.
                            day.localTime = dateTime.toLocalDateTime().toDate().time
                        }
                        if (period.has("maxTempC")) {
                            day.temperatureHigh = period.getDouble("maxTempC").roundToInt()
                        }
                        if (period.has("minTempC")) {
                            day.temperatureLow = period.getDouble("minTempC").roundToInt()
                        }
                        if (period.has("humidity")) {
                            day.humidity = period.getDouble("humidity").roundToInt()
                        }
                        if (period.has("windSpeedKPH")) {
                            day.windSpeed = period.getDouble("windSpeedKPH").roundToInt()
                        }
                        if (period.has("windDirDEG")) {
                            day.windDirection = period.getDouble("windDirDEG").roundToInt()
                        }
                        if (period.has("windGustKPH")) {
                            // A null gust is stored as null rather than read as a number, as for
                            // the current observation.
                            day.windGust = if (period.isNull("windGustKPH")) null else period.getDouble("windGustKPH").roundToInt()
                        }
                        if (period.has("weather")) {
                            day.summary = period.getString("weather")
                        }
                        if (period.has("sunrise")) {
                            val timestamp = period.getDouble("sunrise").roundToLong() * 1000
                            val dateTime = DateTime(timestamp).withZone(DateTimeZone.forID(tz))
                            day.sunriseTime = dateTime.toLocalDateTime().toDate().time
                        }
                        if (period.has("sunset")) {
                            val timestamp = period.getDouble("sunset").roundToLong() * 1000
                            val dateTime = DateTime(timestamp).withZone(DateTimeZone.forID(tz))
                            day.sunsetTime = dateTime.toLocalDateTime().toDate().time
                        }
                        if (period.has("precipMM")) {
                            day.precip = if (period.isNull("precipMM")) null else period.getDouble("precipMM").roundToInt()
                        }

                        newDaily.data.add(day)
                    }
                    // Set only when periods exists; an empty periods array still yields an empty
                    // Daily.
                    weatherData.forecast = newDaily
                }
            }
        }

        return weatherData
    }
}
