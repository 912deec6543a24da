/*
 * The number is rounded once, at construction; the other two forms build on that string.
 */
package mobi.cylerix.photoweather.text

import kotlin.math.roundToInt

/**
 * A temperature as text: the bare number, with a degree sign, or with the degree sign and the
 * unit letter.
 */
abstract class TemperatureFormat(temperature: Double) {
    protected abstract val unit: String

    /**
     * roundToInt rounds halves upward: 21.5 gives "22", "22°" and "22°C", and -2.5 gives "-2". NaN
     * throws.
     */
    val value: String = temperature.roundToInt().toString()
    val valueDegree: String get() = "$value\u00B0"
    val valueDegreeUnit: String get() = "$valueDegree$unit"
}
