/*
 * Maps the current configuration's orientation to a label, returning UNDEFINED for anything other
 * than landscape or portrait.
 */
package mobi.cylerix.photoweather.util

import android.content.Context
import android.content.res.Configuration

object UtilsKt {
    fun getOrientationName(context: Context):String {
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
            else -> "UNDEFINED"
        }
    }
}
