/*
 * Turns raw weather values into display strings. It converts from base units (Celsius, km/h,
 * millimetres, hPa) into the units chosen in the injected settings. Settings are read on every
 * call, so a changed preference applies to the next string without rebuilding the formatter.
 * Temperature and wind speed pass through private helpers that convert first; the public methods
 * then choose a rendering or append a unit label. Precipitation and pressure convert inline from
 * the system unit. Other helpers map bearings to compass points and hours to localized time-of-day
 * labels through the context.
 */
package mobi.cylerix.photoweather.presentation

import android.content.Context
import mobi.cylerix.commonjava.math.UnitConverter
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.domain.model.SystemUnit
import mobi.cylerix.photoweather.domain.model.TemperatureUnit
import mobi.cylerix.photoweather.domain.model.WindSpeedUnit
import mobi.cylerix.photoweather.text.CelsiusFormat
import mobi.cylerix.photoweather.text.FahrenheitFormat
import mobi.cylerix.photoweather.text.TemperatureFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

class WeatherDataFormatter (
	val context: Context,
	val settings: Settings,
) {
	protected val TEXT_PLACE_HOLDER = "-"

	protected val KPH = "km/h"
	protected val MPH = "mph"

	protected val HPA = "hPa"
	protected val MM = "mm"
	protected val PERCENT = "%"
	protected val KNOT = "w."
	protected val INCH = "in"

	/**
	 * Only Fahrenheit is converted, rounding to the nearest integer, so 20 becomes 68; any other
	 * unit returns the value unchanged as Celsius.
	 */
	private fun getTemperatureInSelectedUnit(valueInBaseUnit: Int): Int {
		return when (settings.temperatureUnit) {
			TemperatureUnit.FAHRENHEIT -> UnitConverter.CELSIUS_TO_FAHRENHEIT.convert(valueInBaseUnit.toDouble()).roundToInt()
			else -> valueInBaseUnit
		}
	}

	fun getDisplayTemperature(value: Int, degreeStyle: DegreeStyle): String {
		val temperatureInSelectedUnit = getTemperatureInSelectedUnit(value)
		// Any temperature unit besides the two named ones falls back to Celsius formatting.
		val temperatureFormat: TemperatureFormat = when (settings.temperatureUnit) {
			TemperatureUnit.CELSIUS -> CelsiusFormat(temperatureInSelectedUnit.toDouble())
			TemperatureUnit.FAHRENHEIT -> FahrenheitFormat(temperatureInSelectedUnit.toDouble())
			else -> CelsiusFormat(temperatureInSelectedUnit.toDouble())
		}
		return when (degreeStyle) {
			DegreeStyle.NONE -> temperatureFormat.value
			DegreeStyle.SHORT -> temperatureFormat.valueDegree
			DegreeStyle.LONG -> temperatureFormat.valueDegreeUnit
		}
	}

	fun getDisplayTemperatureInCelsius(value: Double, degreeStyle: DegreeStyle): String {
		val temperatureFormat = CelsiusFormat(value)
		return when (degreeStyle) {
			DegreeStyle.NONE -> temperatureFormat.value
			DegreeStyle.SHORT -> temperatureFormat.valueDegree
			DegreeStyle.LONG -> temperatureFormat.valueDegreeUnit
		}
	}

	fun getDisplayTemperatureInFahrenheit(value: Double, degreeStyle: DegreeStyle): String {
		val temperatureFormat = FahrenheitFormat(value)
		return when (degreeStyle) {
			DegreeStyle.NONE -> temperatureFormat.value
			DegreeStyle.SHORT -> temperatureFormat.valueDegree
			DegreeStyle.LONG -> temperatureFormat.valueDegreeUnit
		}
	}

	fun getDisplayHumidity(value: Int): String {
		return "${value}${PERCENT}"
	}

	fun getDisplaySunPhase(time: Long): String {
		// The pattern gives 24-hour time with an unpadded hour, such as 7:05. The Long is taken as
		// epoch milliseconds in the default time zone.
		val formatter = SimpleDateFormat("H:mm", Locale.getDefault())
		return formatter.format(time)
	}

	fun getDisplayUV(value: Int): String {
		return "${value}UV"
	}

	fun getDisplayPrecip(value: Int): String {
		// Imperial output keeps two decimals in the default locale's separator, so 10 becomes
		// 0.39in. An unmatched system unit yields the bare number with no label.
		return when(settings.systemUnits) {
			SystemUnit.METRIC -> "${value}${MM}"
			// millimetres to inches
			SystemUnit.IMPERIAL -> "${String.format(Locale.getDefault(), "%.2f", value.toDouble() / 25.4)}${INCH}"
			else -> value.toString()
		}
	}

	fun getDisplayPressure(value: Double): String {
		return when(settings.systemUnits) {
			SystemUnit.METRIC -> "${value.roundToInt()}${HPA}"
			// The converted pressure is rounded to a whole number before the label is added.
			SystemUnit.IMPERIAL -> "${UnitConverter.HPA_TO_INCH.convert(value).roundToInt()}${INCH}"
			else -> value.toString()
		}
	}

	fun windDir16Point(bearing: Int): String {
		val dir = arrayOf(
			"N",
			"NNE",
			"NE",
			"ENE",
			"E",
			"ESE",
			"SE",
			"SSE",
			"S",
			"SSW",
			"SW",
			"WSW",
			"W",
			"WNW",
			"NW",
			"NNW",
			"N"
		)

		// The circle splits into sixteen 22.5-degree sectors, shifted by 11.25 so that each point
		// sits at a sector's centre. For example, 350 gives 361.25 % 360 = 1.25, which maps to
		// index 0, "N". 100 gives 111.25 / 22.5 = 4.94, which maps to index 4, "E".
		return dir[floor (((bearing % 360) + 11.25) % 360 / 22.5).toInt()]
	}

	fun getDisplayWindSpeed(value: Int, includeUnit: Boolean = true): String {
		return if (includeUnit) {
			val windSpeedInSelectedUnit = getWindSpeedInSelectedUnit(value)
			"${windSpeedInSelectedUnit}${context.getString(settings.windSpeedUnit.id)}"
		} else {
			getWindSpeedInSelectedUnit(value).toString()
		}
	}

	/**
	 * Unlike temperature, every conversion truncates toward zero, so a converted 6.8 shows as 6.
	 */
	private fun getWindSpeedInSelectedUnit(valueInBaseUnit: Int): Int {
		return when(settings.windSpeedUnit) {
			WindSpeedUnit.MPH -> UnitConverter.KILOMETERS_PER_HOUR_TO_MILES_PER_HOUR.convert(valueInBaseUnit.toDouble()).toInt()
			WindSpeedUnit.MPS -> UnitConverter.KILOMETERS_PER_HOUR_TO_METERS_PER_SECOND.convert(valueInBaseUnit.toDouble()).toInt()
			WindSpeedUnit.KTS -> UnitConverter.KILOMETERS_PER_HOUR_TO_KNOT.convert(valueInBaseUnit.toDouble()).toInt()
			WindSpeedUnit.BEAUFORT -> UnitConverter.KILOMETERS_PER_HOUR_TO_BEAUFORT.convert(valueInBaseUnit.toDouble()).toInt()
			else -> valueInBaseUnit
		}
	}

	// Outside daylight hours the condition gets the "nt_" night prefix.
	private fun transformConditionDependsOfSunriseAndSunset(condition: String?, now: Date, sunrise: Date, sunset: Date): String? {
		// Both bounds are exclusive, so a time exactly at sunrise or sunset counts as night.
		if(now.after(sunrise) && now.before(sunset)) {
			println()
		} else {
			// The prefix check stops a second "nt_" being added, and a null condition passes
			// through unchanged.
			if(condition != null && !condition.startsWith("nt_")) {
				return "nt_$condition"
			}
		}

		return condition
	}

	fun getTimeOfDayFromResources(hourOfDay: Int): String {
		// Hours 4–11 are morning, 12–15 afternoon and 16–19 evening. Everything else, including
		// 0–3, 20–23 and out-of-range values, falls to night.
		return if(4 <= hourOfDay && 11 >= hourOfDay) {
			context.getString(R.string.morning)
		} else if(12 <= hourOfDay && 15 >= hourOfDay) {
			context.getString(R.string.afternoon)
		} else if(16 <= hourOfDay && 19 >= hourOfDay) {
			context.getString(R.string.evening)
		} else {
			context.getString(R.string.night)
		}
	}
}
