/*
 * Tints an ImageView's drawable by multiplying it with a color, and restore later clears that
 * filter; a missing view or drawable makes both calls do nothing.
 */
package mobi.cylerix.photoweather.tools.color

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView

import mobi.cylerix.photoweather.R

class ColorableImageView(id: Int) : AbstractColorable<ImageView>(id) {

    override fun color(color: Int, root: View) {
        findView(root)?.let {
            // A non-null tag under R.id.colorable_drawable opts the view out of tinting, though
            // restoreInitialValues still clears any filter.
            if (!containsTag(it, R.id.colorable_drawable))
                if(it.drawable != null) {
                    // Work on a mutated copy so the filter doesn't leak into other users of the drawable
                    it.setImageDrawable(it.drawable.constantState?.newDrawable()?.mutate())
                    it.drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }
        }
    }

    override fun restoreInitialValues(root: View) {
        findView(root)?.let {
            // Clears the filter on whatever drawable is current, which after color is the mutated
            // copy rather than the original.
            it.drawable?.colorFilter = null
        }
    }

    private fun containsTag(view: View, id: Int) : Boolean {
        return view.getTag(id) != null
    }
}
