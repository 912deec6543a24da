/*
 * Holds one named character entry with its decimal and hex forms as arrays plus a string value,
 * and overrides the data-class equality so the arrays are compared by content, not by reference.
 */
package mobi.cylerix.commonjava.text

import java.io.Serializable
import java.util.Arrays

data class Unicode(
    val name: String,
    val dec: Array<Int>,
    val hex: Array<String>,
    val value: String
): Serializable {

    // arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Unicode

        if (name != other.name) return false
        if (!Arrays.equals(dec, other.dec)) return false
        if (!Arrays.equals(hex, other.hex)) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Combines the same four fields that equals checks, using content-based array hashes, so
     * instances that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + Arrays.hashCode(dec)
        result = 31 * result + Arrays.hashCode(hex)
        result = 31 * result + value.hashCode()
        return result
    }
}
