/*
 * Puts the letter F after the degree sign; the Int constructor widens to Double.
 */
package mobi.cylerix.photoweather.text

class FahrenheitFormat(temperature: Double) : TemperatureFormat(temperature) {
    constructor(temperature: Int) : this(temperature.toDouble())

    override val unit = "F"
}
