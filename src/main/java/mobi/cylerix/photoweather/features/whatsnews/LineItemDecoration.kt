/*
 * Separates RecyclerView items with a band of empty space before each item except the first, or
 * after it when the layout is reversed. It strokes one thin horizontal line across the middle of
 * that band. getItemOffsets reserves the band, and onDraw rebuilds its rectangle from each child's
 * decorated bounds and draws the line through its centre. Pixel sizes come from dp values
 * converted once at construction, and the paints and rectangles are reused across frames.
 */
package mobi.cylerix.photoweather.features.whatsnews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import mobi.cylerix.commonjava.math.Rectangle
import mobi.cylerix.commonjava.math.Vector2

class LineItemDecoration(context: Context,
                         private val reversedLayout: Boolean) : RecyclerView.ItemDecoration() {
    var dividerHeight = dp(context, 56f)
    var dividerHorizontalPadding = dp(context, 16f)

    private val bounds = Rect()
    private val dividerRect = Rectangle()
    private val dividerCenter = Vector2()
    private val debugPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The line tint: as a SRC_IN color filter it replaces linePaint's black with this color.
     */
    private val color = 0x33000000

    companion object {
        val debug = false
    }

    init {
        debugPaint.color = Color.GREEN
        linePaint.color = Color.BLACK
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = dp(context, 1f)
        linePaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!reversedLayout) {
            // Only adapter position 0 gets no band; every other item gets dividerHeight pixels
            // before it in the layout direction.
            if (parent.getChildAdapterPosition(view) != 0) { // Not first
                outRect.top = dividerHeight.toInt()
            }
        } else {
            if (parent.getChildAdapterPosition(view) != 0) { // Not first
                outRect.bottom = dividerHeight.toInt()
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount

        for (i in 1 until count) { // Skip first
            val child = parent.getChildAt(i)
            // The decorated bounds include the reserved offset, so their top edge (bottom edge
            // when reversed) is where the band lies.
            parent.getDecoratedBoundsWithMargins(child, bounds)

            if (!reversedLayout) {

                val left = bounds.left
                val right = bounds.right
                val top = bounds.top
                val bottom = dividerHeight.toInt() + top
                dividerRect[left.toFloat(), top.toFloat(), right - left.toFloat()] = bottom.toFloat() - top.toFloat()
            } else {

                val left = bounds.left
                val right = bounds.right
                val bottom = bounds.bottom.toFloat()
                val top = bottom - dividerHeight
                // For example, with bounds.bottom 500 and dividerHeight 112px (56dp at density 2),
                // the band spans y 388 to 500.
                dividerRect[left.toFloat(), top, right - left.toFloat()] = bottom - top
            }

            if (debug) {
                canvas.drawRect(dividerRect.x, dividerRect.y, dividerRect.x + dividerRect.width, dividerRect.y + dividerRect.height, debugPaint)
            }
            dividerRect.getCenter(dividerCenter)
            // The line runs at the band's vertical centre, from dividerHorizontalPadding counted
            // from x 0 to that padding short of the band's right edge.
            drawHorizontalLine(canvas, dividerCenter.y, dividerHorizontalPadding, dividerRect.x + dividerRect.width - dividerHorizontalPadding, linePaint)
        }
    }

    private fun dp(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun drawHorizontalLine(canvas: Canvas, y: Float, startX: Float, stopX: Float, paint: Paint) {
        canvas.drawLine(startX, y, stopX, y, paint)
    }
}
