/*
 * Multiplies a color filter onto a view's background, first replacing it with a mutated copy so
 * the shared drawable state stays untinted; views without a background are left alone.
 */
package mobi.cylerix.photoweather.tools.color

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

open class ColorableView(id: Int) : AbstractColorable<View>(id) {

    override fun color(color: Int, root: View) {
        if( findView(root)?.background != null) {
            findView(root)?.background = findView(root)?.background?.constantState?.newDrawable()?.mutate()
            findView(root)?.background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    override fun restoreInitialValues(root: View) {
        findView(root)?.let {
            // Only the filter is removed; the copied background stays on the view.
            it.background?.colorFilter = null
        }
    }
}
