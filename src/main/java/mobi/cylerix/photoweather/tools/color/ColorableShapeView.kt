/*
 * Multiplies a color filter onto a ShapeView found by id and removes it on restore; if no view
 * with that id exists under root, both calls do nothing.
 */
package mobi.cylerix.photoweather.tools.color

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView

class ColorableShapeView(id: Int) : AbstractColorable<ShapeView>(id) {

    override fun color(color: Int, root: View) {
        findView(root)?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    override fun restoreInitialValues(root: View) {
        findView(root)?.colorFilter = null
    }
}
