/*
 * Pairs a ratio string in "width:height" form with its float value, and can report either one
 * inverted. The no-arg constructor leaves dimensionRatio unset, so it must be assigned before
 * equals, hashCode, toString or the inverse getters run. The secondary constructor sets both
 * fields. Equality and hashing use both fields.
 */
package mobi.cylerix.photoweather.viewpager

import java.io.Serializable

class AspectRatio() : Serializable {

    lateinit var dimensionRatio: String
    var dimensionRatioValue: Float = 0f

    constructor(dimensionRatio: String, dimensionRatioValue: Float) : this() {
        this.dimensionRatio = dimensionRatio
        this.dimensionRatioValue = dimensionRatioValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AspectRatio

        if (dimensionRatio != other.dimensionRatio) return false
        return dimensionRatioValue == other.dimensionRatioValue
    }

    override fun hashCode(): Int {
        return dimensionRatio.hashCode() * 31 + dimensionRatioValue.hashCode()
    }

    override fun toString(): String {
        return "AspectRatio(dimensionRatio='$dimensionRatio', dimensionRatioValue=$dimensionRatioValue)"
    }

    /**
     * Swaps the parts around the first colon, e.g. "4:3" becomes "3:4". With inverse true, the
     * string must contain a colon.
     */
    fun getDimensionRatioWhenInverse(inverse: Boolean): String {
        var ratioValue = this.dimensionRatio
        if (inverse) {
            val indexOfColon = ratioValue.indexOf(':')
            val ratioValue1: String =
                this.dimensionRatio.substring(0, indexOfColon)
            val ratioValue2: String =
                this.dimensionRatio.substring(indexOfColon + 1)
            ratioValue = "$ratioValue2:$ratioValue1"
        }
        return ratioValue
    }

    fun getDimensionRatioValueWhenInverse(inverse: Boolean): Float {
        return if (inverse) {
            // Reciprocal, e.g. 0.75 gives about 1.333. A value of 0 gives Infinity under float
            // division.
            1 / dimensionRatioValue
        } else {
            dimensionRatioValue
        }
    }
}
