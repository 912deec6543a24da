/*
 * Adds 16dp of space on the left, right and bottom of every item, and on the top only for the item
 * at adapter position 0, so neighbouring items are separated by a single gap.
 */
package mobi.cylerix.photoweather.features.whatsnewspostelements

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 16dp around each element, not doubled between two.
 */
class SpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = (16 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example: at density 2.0, space is 32px, so item 0 gets (32, 32, 32, 32) and item 1 gets
        // (32, 0, 32, 32).
        outRect.set(space, if (position == 0) space else 0, space, space)
    }
}
