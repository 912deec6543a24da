/*
 * Builds an Android Bundle through chained put calls, each storing one value in the same Bundle
 * and returning the builder. build() returns that same instance rather than a copy, so puts made
 * after build() still change the returned Bundle.
 */
package mobi.cylerix.commonandroid.util

import android.os.Bundle
import java.io.Serializable

class BundleBuilder {

    /**
     * Public, so callers can read or change the Bundle directly at any time.
     */
    val bundle: Bundle = Bundle()

    /**
     * Putting a key that is already present replaces the earlier value, even one of another type.
     */
    fun putBoolean(key: String, value: Boolean): BundleBuilder {
        bundle.putBoolean(key, value)
        return this
    }

    fun putByte(key: String, value: Byte): BundleBuilder {
        bundle.putByte(key, value)
        return this
    }

    fun putShort(key: String, value: Short): BundleBuilder {
        bundle.putShort(key, value)
        return this
    }

    fun putInt(key: String, value: Int): BundleBuilder {
        bundle.putInt(key, value)
        return this
    }

    fun putLong(key: String, value: Long): BundleBuilder {
        bundle.putLong(key, value)
        return this
    }

    fun putFloat(key: String, value: Float): BundleBuilder {
        bundle.putFloat(key, value)
        return this
    }

    fun putDouble(key: String, value: Double): BundleBuilder {
        bundle.putDouble(key, value)
        return this
    }

    fun putString(key: String, value: String): BundleBuilder {
        bundle.putString(key, value)
        return this
    }

    fun putCharSequence(key: String, value: CharSequence): BundleBuilder {
        bundle.putCharSequence(key, value)
        return this
    }

    fun putSerializable(key: String, value: Serializable): BundleBuilder {
        bundle.putSerializable(key, value)
        return this
    }

    fun build(): Bundle = bundle
}
