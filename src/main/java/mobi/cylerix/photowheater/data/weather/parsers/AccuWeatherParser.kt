/*
 * Turns two JSON responses into one WeatherData: a current-conditions array and a daily-forecast
 * object. parse reads the first current-conditions element into a Currently, then walks
 * DailyForecasts into a Daily. It copies the first day's sunrise and sunset back onto that
 * Currently, so the current block must be built before the forecast loop. A field is read only
 * when its whole nested key path is present, numbers are rounded to Int, and epoch seconds are
 * shifted into the given zone. parseIcon folds numeric icon codes into the smaller
 * WeatherData.Icon set.
 */
package mobi.cylerix.photowheater.data.weather.parsers

import kotlin.math.roundToInt
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccuWeatherParser {

    /**
     * Throws JSONException when either string is not valid JSON of the expected top-level kind: an
     * array for current conditions, an object for the forecast. It also throws when a present key
     * holds another type, for example a null Temperature makes getJSONObject fail. Absent keys
     * just leave the field at its default.
     */
    @Throws(JSONException::class)
    fun parse(currentConditionJson: String, forecastJson: String, timezone: String): WeatherData {
        val weatherData = WeatherData()

        // Current Condition
        val ccArray = JSONArray(currentConditionJson)
        // An empty array leaves weatherData.currently unset, which also turns the later sunrise
        // and sunset copy into a no-op.
        if (ccArray.length() > 0) {
            // Only the first observation is used; any further elements are ignored.
            val ccObs = ccArray.getJSONObject(0)
            val currently = WeatherData.Currently()

            if (ccObs.has("WeatherIcon")) {
                currently.icon = parseIcon(ccObs.getInt("WeatherIcon"))
            }
            if (ccObs.has("Temperature")) {
                val tempObj = ccObs.getJSONObject("Temperature")
                if (tempObj.has("Metric")) {
                    val metricObj = tempObj.getJSONObject("Metric")
                    if (metricObj.has("Value")) {
                        // Only the Metric branch is read, and roundToInt rounds halves up, so 21.5
                        // becomes 22 and -0.5 becomes 0.
                        currently.temperature = metricObj.getDouble("Value").roundToInt()
                    }
                }
            }
            if (ccObs.has("RealFeelTemperature")) {
                val feelObj = ccObs.getJSONObject("RealFeelTemperature")
                if (feelObj.has("Metric")) {
                    val metricObj = feelObj.getJSONObject("Metric")
                    if (metricObj.has("Value")) {
                        currently.apparentTemperature = metricObj.getDouble("Value").roundToInt()
                    }
                }
            }
            if (ccObs.has("RelativeHumidity")) {
                // Unlike most measurements here, humidity is a plain number on the observation,
                // not a nested object.
                currently.humidity = ccObs.getDouble("RelativeHumidity").roundToInt()
            }
            if (ccObs.has("Wind")) {
                val windObj = ccObs.getJSONObject("Wind")
                if (windObj.has("Direction")) {
                    val directionObj = windObj.getJSONObject("Direction")
                    if (directionObj.has("Degrees")) {
                        currently.windDirection = directionObj.getDouble("Degrees").roundToInt()
                    }
                }
                if (windObj.has("Speed")) {
                    val speedObj = windObj.getJSONObject("Speed")
                    if (speedObj.has("Metric")) {
                        val metricObj = speedObj.getJSONObject("Metric")
                        if (metricObj.has("Value")) {
                            currently.windSpeed = metricObj.getDouble("Value").roundToInt()
                        }
                    }
                }
            }
            if (ccObs.has("WindGust")) {
                val gustObj = ccObs.getJSONObject("WindGust")
                if (gustObj.has("Speed")) {
                    val gSpeedObj = gustObj.getJSONObject("Speed")
                    if (gSpeedObj.has("Metric")) {
                        val metricObj = gSpeedObj.getJSONObject("Metric")
                        if (metricObj.has("Value")) {
                            currently.windGust = metricObj.getDouble("Value").roundToInt()
                        }
                    }
                }
            }
            if (ccObs.has("UVIndex")) {
                currently.uvIndex = ccObs.getDouble("UVIndex").roundToInt()
            }
            if (ccObs.has("Pressure")) {
                val pressureObj = ccObs.getJSONObject("Pressure")
                if (pressureObj.has("Metric")) {
                    val metricObj = pressureObj.getJSONObject("Metric")
                    if (metricObj.has("Value")) {
                        currently.pressure = metricObj.getDouble("Value").roundToInt()
                    }
                }
            }
            if (ccObs.has("Precip1hr")) {
                val precipObj = ccObs.getJSONObject("Precip1hr")
                if (precipObj.has("Metric")) {
                    val metricObj = precipObj.getJSONObject("Metric")
                    if (metricObj.has("Value")) {
                        currently.precip = metricObj.getDouble("Value").roundToInt()
                    }
                }
            }
            if (ccObs.has("EpochTime")) {
                // EpochTime is in seconds; multiplying by 1000 gives the milliseconds Joda
                // expects, so 1600000000 becomes 1600000000000.
                val epochTime = ccObs.getLong("EpochTime") * 1000
                // DateTimeZone.forID throws IllegalArgumentException, not JSONException, for an
                // unknown zone ID.
                val dateTime = DateTime(epochTime).withZone(DateTimeZone.forID(timezone))
                // toLocalDateTime drops the zone and toDate reinterprets that wall-clock time in
                // the device's default zone. The stored millis therefore show the location's local
                // time when formatted on the device: 12:00 UTC for a zone at UTC+2 yields a value
                // that reads 14:00 in the device zone.
                currently.localTime = dateTime.toLocalDateTime().toDate().time
            }

            weatherData.currently = currently
        }

        // Forecast
        val forecastObject = JSONObject(forecastJson)
        // Without DailyForecasts the forecast stays unset.
        if (forecastObject.has("DailyForecasts")) {
            val dailyArray = forecastObject.getJSONArray("DailyForecasts")
            val daily = WeatherData.Daily()

            for (i in 0 until dailyArray.length()) {
                val dailyObs = dailyArray.getJSONObject(i)
                val day = WeatherData.Daily.Day()

                if (dailyObs.has("EpochDate")) {
                    val epochTime = dailyObs.getLong("EpochDate") * 1000
                    val dateTime = DateTime(epochTime).withZone(DateTimeZone.forID(timezone))
                    // Same zone shift as the current observation time: the millis carry the
                    // location's wall-clock date, read in the device zone.
                    day.localTime = dateTime.toLocalDateTime().toDate().time
                }
                if (dailyObs.has("Sun")) {
                    val sunObj = dailyObs.getJSONObject("Sun")
                    if (sunObj.has("EpochRise")) {
                        val epochTime = sunObj.getLong("EpochRise") * 1000
                        val dateTime = DateTime(epochTime).withZone(DateTimeZone.forID(timezone))
                        day.sunriseTime = dateTime.toLocalDateTime().toDate().time
                        // Only the first forecast day feeds the current sunrise and sunset, and
                        // the safe call skips this when no current observation was parsed.
                        if (i == 0) {
                            weatherData.currently?.sunriseTime = day.sunriseTime
                        }
                    }
                    if (sunObj.has("EpochSet")) {
                        val epochTime = sunObj.getLong("EpochSet") * 1000
                        val dateTime = DateTime(epochTime).withZone(DateTimeZone.forID(timezone))
                        day.sunsetTime = dateTime.toLocalDateTime().toDate().time
                        if (i == 0) {
                            weatherData.currently?.sunsetTime = day.sunsetTime
                        }
                    }
                }
                if (dailyObs.has("Temperature")) {
                    val tempObj = dailyObs.getJSONObject("Temperature")
                    if (tempObj.has("Minimum")) {
                        val minObj = tempObj.getJSONObject("Minimum")
                        if (minObj.has("Value")) {
                            day.temperatureLow = minObj.getDouble("Value").roundToInt()
                        }
                    }
                    if (tempObj.has("Maximum")) {
                        val maxObj = tempObj.getJSONObject("Maximum")
                        if (maxObj.has("Value")) {
                            day.temperatureHigh = maxObj.getDouble("Value").roundToInt()
                        }
                    }
                }
                // A forecast entry is added to daily.data only inside this branch. An entry
                // without a Day object is therefore dropped, even though its date, sun times and
                // temperatures were already read.
                if (dailyObs.has("Day")) {
                    val dayObj = dailyObs.getJSONObject("Day")
                    // dayPart is the same object as day, not a copy, so the fields set above stay
                    // on it.
                    val dayPart = day

                    if (dayObj.has("Icon")) {
                        dayPart.icon = parseIcon(dayObj.getInt("Icon"))
                    }
                    if (dayObj.has("IconPhrase")) {
                        // The day summary comes from the icon phrase text.
                        dayPart.summary = dayObj.getString("IconPhrase")
                    }
                    if (dayObj.has("Wind")) {
                        val windObj = dayObj.getJSONObject("Wind")
                        if (windObj.has("Direction")) {
                            val directionObj = windObj.getJSONObject("Direction")
                            if (directionObj.has("Degrees")) {
                                dayPart.windDirection = directionObj.getDouble("Degrees").roundToInt()
                            }
                        }
                        if (windObj.has("Speed")) {
                            val speedObj = windObj.getJSONObject("Speed")
                            if (speedObj.has("Metric")) {
                                val metricObj = speedObj.getJSONObject("Metric")
                                if (metricObj.has("Value")) {
                                    dayPart.windSpeed = metricObj.getDouble("Value").roundToInt()
                                }
                            }
                        }
                    }
                    if (dayObj.has("WindGust")) {
                        val gustObj = dayObj.getJSONObject("WindGust")
                        if (gustObj.has("Speed")) {
                            val gSpeedObj = gustObj.getJSONObject("Speed")
                            if (gSpeedObj.has("Metric")) {
                                val metricObj = gSpeedObj.getJSONObject("Metric")
                                if (metricObj.has("Value")) {
                                    dayPart.windGust = metricObj.getDouble("Value").roundToInt()
                                }
                            }
                        }
                    }
                    if (dayObj.has("Rain")) {
                        val rainObj = dayObj.getJSONObject("Rain")
                        if (rainObj.has("Value")) {
                            // Rain is read from its own Value with no Metric level, unlike the
                            // other measurements.
                            dayPart.precip = rainObj.getDouble("Value").roundToInt()
                        }
                    }

                    daily.data.add(dayPart)
                }
            }
            // Assigned even when the array is empty or every entry lacked Day, which gives a Daily
            // with no data.
            weatherData.forecast = daily
        }

        return weatherData
    }

    /**
     * Icon codes not listed, such as 9, 10, 24, 27, 28, 30 and 31, fall through to UNKNOWN.
     */
    private fun parseIcon(number: Int): WeatherData.Icon = when (number) {
        1, 2, 3, 4, 5, 21, 33, 34 -> WeatherData.Icon.CLEAR
        6, 7, 8, 20, 38 -> WeatherData.Icon.CLOUDY
        11 -> WeatherData.Icon.FOG
        12, 13, 14, 15, 16, 17, 18, 19, 26, 29, 39, 40, 41, 42 -> WeatherData.Icon.RAIN
        22, 23, 44 -> WeatherData.Icon.SNOW
        25 -> WeatherData.Icon.SLEET
        32, 43 -> WeatherData.Icon.WIND
        35, 36, 37 -> WeatherData.Icon.PARTLY_CLOUDY
        else -> WeatherData.Icon.UNKNOWN
    }
}
