/*
 * Tints a text label and a gradient shape according to the current weather icon. update reads the
 * icon from weatherData and maps it through two lookup tables, one giving a text color and one a
 * gradient start color. It then builds a two-stop gradient schema and assigns it to the ShapeView
 * before calling its update. Null weather data, a null icon or an unlisted icon falls through to
 * white in both tables.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark197 : LayoutController() {
    override fun update(context: Context, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)

        val icon: WeatherData.Icon? = weatherData?.currently?.icon

        // The text color and the gradient come from the same icon, so they change together on
        // every update.
        view.findViewById<TextView>(R.id.colorable_text).setTextColor(getTextColorByWeatherIcon(icon))

        val gradient = view.findViewById<ShapeView>(R.id.gradient)
        // A fresh schema is assigned on each call, then update() is called on the ShapeView after
        // the assignment.
        gradient.schema = getGradientSchema(getGradientColorByWeatherIcon(icon))
        gradient.update()
    }

    /**
     * This only delegates to LayoutController and adds no setup of its own.
     */
    override fun setView(view: View) {
        super.setView(view)
    }

    /**
     * Builds a fade from the given color at position 0.0 to transparent at 1.0. Each position
     * pairs with the color at the same index.
     */
    private fun getGradientSchema(color: Int): ShapeView.Schema{
        val schema = ShapeView.Schema()
        schema.gradientColors = intArrayOf(color, Color.TRANSPARENT)
        schema.gradientPositions = floatArrayOf(0.0f, 1.0f)

        return schema
    }

    /**
     * Hex literals above the Int range are Long in Kotlin, so the result is narrowed with toInt(),
     * which keeps the low 32 ARGB bits. CLEAR, SUNNY and PARTLY_CLOUDY share one value here.
     */
    private fun getTextColorByWeatherIcon(icon: WeatherData.Icon?): Int =
            when(icon){
                WeatherData.Icon.CLEAR      -> 0xffffef65
                            WeatherData.Icon.SUNNY      -> 0xffffef65
                            WeatherData.Icon.CLOUDY     -> 0xff00f0ff
                            WeatherData.Icon.PARTLY_CLOUDY -> 0xffffef65
                            WeatherData.Icon.SNOW       -> 0xff0db2e8
                            WeatherData.Icon.RAIN       -> 0xffe4ff01
                            WeatherData.Icon.FOG        -> 0xff6959e5
                            WeatherData.Icon.WIND       -> 0xff91ff03
                            WeatherData.Icon.SLEET      -> 0xfffdea83
                            else                        -> Color.WHITE
            }.toInt()

    /**
     * This has the same layout as the text table. CLEAR, SUNNY and PARTLY_CLOUDY share one start
     * color, and null or unlisted icons give white.
     */
    private fun getGradientColorByWeatherIcon(icon: WeatherData.Icon?): Int =
            when(icon){
                WeatherData.Icon.CLEAR      -> 0xff00d2ff
                            WeatherData.Icon.SUNNY      -> 0xff00d2ff
                            WeatherData.Icon.CLOUDY     -> 0xff006cff
                            WeatherData.Icon.PARTLY_CLOUDY -> 0xff00d2ff
                            WeatherData.Icon.SNOW       -> 0xff02fcff
                            WeatherData.Icon.RAIN       -> 0xff9800be
                            WeatherData.Icon.FOG        -> 0xff9095ff
                            WeatherData.Icon.WIND       -> 0xff3a41d9
                            WeatherData.Icon.SLEET      -> 0xffff7171
                            else                        -> Color.WHITE
            }.toInt()
}
