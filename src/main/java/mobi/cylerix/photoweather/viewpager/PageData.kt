/*
 * Describes one pager page: its skin, fragment class name, arguments, background and the Bundle
 * passed to it.
 */
package mobi.cylerix.photoweather.viewpager

import android.os.Bundle
import java.io.Serializable

interface PageData : Serializable {
    fun getBundle(): Bundle
    fun getSkinId(): String?
    fun getClassName(): String?
    fun getArguments(): Map<String, Any>
    fun getBackgroundName(): String
}
