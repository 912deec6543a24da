/*
 * Tints a view found under a root and undoes it; Serializable so it can be stored in a Bundle.
 */
package mobi.cylerix.photoweather.tools.color

import android.view.View

import java.io.Serializable

interface Colorable : Serializable {
    fun color(color : Int, root: View)
    fun restoreInitialValues(root: View)
}
