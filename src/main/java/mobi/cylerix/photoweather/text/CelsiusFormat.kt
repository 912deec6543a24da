/*
 * Puts the letter C after the degree sign; the Int constructor widens to Double.
 */
package mobi.cylerix.photoweather.text

class CelsiusFormat(temperature: Double) : TemperatureFormat(temperature) {
    constructor(temperature: Int) : this(temperature.toDouble())

    override val unit = "C"
}
