/*
 * Float snapping helpers replace a value with a nearby target when it lies within a tolerance, and
 * otherwise return it unchanged.
 */
package mobi.cylerix.commonjava.math

import java.util.Arrays
import kotlin.math.abs

object MathUtils2 {

    fun roundToNearestMultiple(value: Float, multiple: Float, sensitive: Float): Float  {
        // With value 7.3 and multiple 2, 3.65 rounds to 4 and the target is 8; with sensitive 1
        // the result is 8, because 0.7 < 1.
        val target = multiple * Math.round(value / multiple)
        return if (abs(target - value) < sensitive)
            target
        else
            value
    }

    fun snap(value: Float, reference: Float, sensitive: Float) : Float {
        return if (isClose(value, reference, sensitive)) reference else value
    }

    fun snap(value: Float, reference: Array<Float>, sensitive: Float) : Float {
        return findNearestValue(value, reference).also {
            // Prints the references and the nearest value to standard output on every call.
            println("Hello Values: ${Arrays.toString(reference)}\n Nearest: $it")
        }.let {
            snap(value, it, sensitive)
        }
    }

    // Falls back to the input value when the array is empty
    fun findNearestValue(value: Float, array: Array<Float>): Float =
        array.minBy { abs(value - it) } ?: value

    fun isBetween(value: Float, min: Float, max: Float) =
        (min < value && value < max)

    /**
     * Both ends are inclusive, unlike the strict bounds in isBetween.
     */
    fun isClose(value: Float, reference: Float, sensitive: Float) : Boolean =
        (reference - sensitive) <= value && value <= (reference + sensitive)

}
