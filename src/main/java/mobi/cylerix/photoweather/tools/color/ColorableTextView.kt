/*
 * Tints a TextView's background drawable and its text color, keeping the text color read at
 * construction so repeated tints start from the same base and restore can put it back.
 */
package mobi.cylerix.photoweather.tools.color

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView

import mobi.cylerix.commonjava.graphics.Color

class ColorableTextView(id: Int, root: View) : AbstractColorable<TextView>(id) {

    private var initialTextColor: Int = Int.MIN_VALUE

    init {
        // Read once from the view under the constructor's root; if no view is found, a fixed
        // fallback color is stored instead.
        initialTextColor = findView(root)?.currentTextColor ?: 0xFFFFFFFF.toInt()
    }

    override fun color(color: Int, root: View) {
        if( findView(root)?.background != null) {
            // The background is swapped for a mutated copy before filtering so the shared drawable
            // state stays untinted.
            findView(root)?.background = findView(root)?.background?.constantState?.newDrawable()?.mutate()
            findView(root)?.background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
        val multiplyColor = Color.multiply(initialTextColor, color)
        findView(root)?.setTextColor(multiplyColor)

    }

    override fun restoreInitialValues(root: View) {
        findView(root)?.let {
            it.background?.colorFilter = null
            it.setTextColor(initialTextColor)
        }
    }
}
