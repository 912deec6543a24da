/*
 * Color-int helpers built on the platform Color class: alpha replacement, HSV darkening,
 * per-channel lightening and darkening, inversion, channel multiply, saturating add, random colors
 * and tolerant parsing. Most functions unpack channels with red/green/blue/alpha, adjust them and
 * repack with argb or rgb. No state is kept between calls.
 */
package mobi.cylerix.commonjava.graphics

import android.graphics.Color as AndroidColor
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import java.util.Random
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Suppress("unused")
object Color : AndroidColor() {

    /**
     * [0f; 1f]
     * */
    fun applyAlpha(@ColorInt color: Int, factor: Float): Int =
        argb((255 * factor).roundToInt(), red(color), green(color), blue(color))


    @CheckResult
    @ColorInt
    fun darker(@ColorInt color: Int) : Int {
        var darkerValues = FloatArray(3)
        colorToHSV(color, darkerValues)
        // Hue and saturation are kept, so the color keeps its tint; for example, a value of 0.8
        // becomes 0.4.
        darkerValues[2] *= 0.5f // value component
        return HSVToColor(darkerValues)
    }

    @ColorInt
    fun lighten(@ColorInt color: Int, fraction: Double): Int {
        var red = red(color)
        var green = green(color)
        var blue = blue(color)
        red = lightenColor(red, fraction)
        green = lightenColor(green, fraction)
        blue = lightenColor(blue, fraction)
        val alpha = alpha(color)
        return argb(alpha, red, green, blue)
    }

    @ColorInt
    fun darken(@ColorInt color: Int, fraction: Double): Int {
        var red = red(color)
        var green = green(color)
        var blue = blue(color)
        red = darkenColor(red, fraction)
        green = darkenColor(green, fraction)
        blue = darkenColor(blue, fraction)
        val alpha = alpha(color)
        return argb(alpha, red, green, blue)
    }

    /**
     * A channel of 200 with fraction 0.25 gives 150; results below 0 are floored at 0.
     */
    private fun darkenColor(color: Int, fraction: Double): Int =
        max(color - color * fraction, 0.0).toInt()

    /**
     * Growth is proportional to the channel, so a channel of 0 stays 0; 200 with fraction 0.5
     * gives 300, which is capped at 255.
     */
    private fun lightenColor(color: Int, fraction: Double): Int =
        min(color + color * fraction, 255.0).toInt()

    @ColorInt
    fun invert(@ColorInt color: Int) =
        (rgb(255, 255, 255) - rgb(red(color), green(color), blue(color))).let {
            argb(alpha(color), red(it), green(it), blue(it))
        }

    @ColorInt
    fun invert(@ColorInt colors: IntArray) =
        IntArray(colors.size) {
            invert(colors[it])
        }

    @ColorInt
    fun invert(@ColorInt colors: List<Int>) =
        mutableListOf<Int>().apply {
            colors.indices.forEach {
                add(invert(colors[it]))
            }
        }

    /**
     * Dividing each product by 255 means a white mul leaves color unchanged and a black mul gives
     * black; alpha comes only from color.
     */
    @ColorInt
    fun multiply(@ColorInt color: Int, @ColorInt mul: Int) : Int =
        argb(
            alpha(color),
            red(color) * red(mul) / 255,
            green(color) * green(mul) / 255,
            blue(color) * blue(mul) / 255
        )

    @ColorInt
    fun add(@ColorInt color: Int, @ColorInt add: Int) =
        argb(alpha(color),
            min(red(color) + red(add), 255),
            min(green(color) + green(add), 255),
            min(blue(color) + blue(add), 255))

    @ColorInt
    fun random() : Int =
        Random().run {
            // nextInt(255) yields 0..254 per channel, and rgb sets alpha to 255.
            rgb( nextInt(255), nextInt(255), nextInt(255) )
        }

    /**
     * Any exception from parsing, such as an unknown color name, returns defaultValue.
     */
    fun parseColorOrDefault(colorString: String, @ColorInt defaultValue: Int): Int {
        return try {
            AndroidColor.parseColor(colorString)
        } catch (t: Throwable) {
            defaultValue
        }
    }

}
