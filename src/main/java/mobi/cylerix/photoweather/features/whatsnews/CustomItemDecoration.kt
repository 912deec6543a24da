/*
 * Draws a divider in the space before each RecyclerView item except the first, or after it when
 * the layout is reversed. The divider has a small tinted drawable in its middle and a thin
 * horizontal line on each side. getItemOffsets reserves that space, and onDraw finds it again from
 * each child's decorated bounds, places the drawable there and strokes the two lines. Sizes are dp
 * values turned into pixels once. The paints and scratch rectangles are reused on every frame.
 */
package mobi.cylerix.photoweather.features.whatsnews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import mobi.cylerix.commonjava.math.Rectangle
import mobi.cylerix.commonjava.math.Vector2

class CustomItemDecoration(context: Context,
                           val drawable: Drawable,
                           private val reversedLayout: Boolean) : RecyclerView.ItemDecoration() {

    var dividerHeight = dp(context, 48f)
    var dividerHorizontalPadding = dp(context, 16f)
    var drawableSize = dp(context, 12f)

    private val bounds = Rect()
    private val dividerRect = Rectangle()
    private val drawableRect = Rectangle()
    private val dividerCenter = Vector2()
    private val debugPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This tint is shared by the drawable and the lines; as a SRC_IN color filter it replaces
     * linePaint's black with this color.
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
        drawableRect.height = drawableSize
        drawableRect.width = drawableRect.height
        linePaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        DrawableCompat.setTint(drawable, color)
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
            // The decorated bounds include the offset reserved in getItemOffsets, so their top
            // edge (bottom edge when reversed) is where the band starts.
            parent.getDecoratedBoundsWithMargins(child, bounds)

            if (!reversedLayout) {

                val left = bounds.left
                val right = bounds.right
                val top = bounds.top
                // For example, with dividerHeight 96px and bounds.top 200, the band spans y 200 to
                // 296.
                val bottom = dividerHeight.toInt() + top
                dividerRect[left.toFloat(), top.toFloat(), right.toFloat() - left.toFloat()] = bottom.toFloat() - top.toFloat()
            } else {

                val left = bounds.left
                val right = bounds.right
                val bottom = bounds.bottom.toFloat()
                val top = bottom - dividerHeight
                dividerRect[left.toFloat(), top, right.toFloat() - left.toFloat()] = bottom - top
            }

            // draw rects
            if (debug) {
                canvas.drawRect(dividerRect.x, dividerRect.y, dividerRect.x + dividerRect.width, dividerRect.y + dividerRect.height, debugPaint)
            }

            // init drawable rect
            drawableRect.fitInside(dividerRect)
            // The inset is the gap between the band and the drawable: a 48dp band and a 12dp
            // drawable leave 18dp on each side.
            drawableRect.inset((dividerHeight - drawableSize) / 2)

            // draw drawable
            drawable.setBounds(drawableRect.x.toInt(), drawableRect.y.toInt(), drawableRect.x.toInt() + drawableRect.width.toInt(), drawableRect.y.toInt() + drawableRect.height.toInt())
            drawable.draw(canvas)

            // draw lines

            dividerRect.getCenter(dividerCenter)
            // The left line runs from dividerHorizontalPadding, counted from x 0, to the same 18dp
            // gap short of the drawable. The right line starts that gap past the drawable and ends
            // at the padding inside the band's right edge.
            drawHorizontalLine(canvas, dividerCenter.y, dividerHorizontalPadding, drawableRect.x - (dividerHeight - drawableSize) / 2, linePaint)
            drawHorizontalLine(canvas, dividerCenter.y, drawableRect.x + drawableRect.width + (dividerHeight - drawableSize) / 2, dividerRect.x + dividerRect.width - dividerHorizontalPadding, linePaint)
        }
    }

    /**
     * Converts dp to pixels with the display density; for example, 16dp at density 2 gives 32px.
     */
    private fun dp(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun drawHorizontalLine(canvas: Canvas, y: Float, startX: Float, stopX: Float, paint: Paint) {
        canvas.drawLine(startX, y, stopX, y, paint)
    }

}
