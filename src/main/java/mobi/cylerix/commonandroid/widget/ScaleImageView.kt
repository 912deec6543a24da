/*
 * Positions the drawable through the image matrix by scaling it to the size that
 * Rectangle.fitInside produces against the view. Leftover space is split according to horizontal
 * and vertical bias fractions read from XML. update reruns on every size change and every new
 * drawable. The initialized flag skips calls that arrive before init completes, such as from the
 * superclass constructor.
 */
package mobi.cylerix.commonandroid.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs

import mobi.cylerix.commonandroid.R
import mobi.cylerix.commonjava.math.Rectangle

class ScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val viewSize = Rectangle()

    private val drawableSize = Rectangle()

    private val transformSize = Rectangle()

    var horizontalBias = 0.5f

    var verticalBias = 0.5f

    private var initialized = false

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScaleImageView
        )
        // abs then clamp, so -0.3 becomes 0.3 and 1.5 becomes 1.
        horizontalBias =
            abs(
                a.getFloat(
                    R.styleable.ScaleImageView_ScaleImageView_matrix_cropHorizontal_bias,
                    horizontalBias
                )
            ).coerceAtMost(1f).coerceAtLeast(0f)
        verticalBias =
            abs(
                a.getFloat(
                    R.styleable.ScaleImageView_ScaleImageView_matrix_cropVertical_bias,
                    verticalBias
                )
            ).coerceAtMost(1f).coerceAtLeast(0f)
        a.recycle()
        initialized = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        viewSize.setSize(w.toFloat(), h.toFloat())
        update()
    }

    private fun update() {
        // initialized is false while the superclass constructor runs, so those early calls do
        // nothing.
        drawable?.takeIf { initialized }?.let {
            drawableSize.setSize(it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat())
            transformSize.set(drawableSize)
            transformSize.fitInside(viewSize)
            val matrix = imageMatrix
            // Example: a 100x50 drawable fitted to 200x100 scales by 2 on each axis.
            matrix.setScale(
                transformSize.width / drawableSize.width,
                transformSize.height / drawableSize.height
            )
            // Example: view width 300, fitted width 200 and bias 0.5 shift the image 50px; bias 0
            // aligns it left.
            matrix.postTranslate(
                (viewSize.width - transformSize.width) * horizontalBias,
                (viewSize.height - transformSize.height) * verticalBias
            )
            // Reassigned so the view applies the changed matrix.
            imageMatrix = matrix
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        update()
    }
}
