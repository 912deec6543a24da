/*
 * Lays out the children of a FrameLayout by fractions of its own size, using percent, weight and
 * bias settings. onMeasure first sums the weights of every child. It then gives each child whose
 * width or height is 0 an exact size from its percent or its weight share, and measures the other
 * children by the standard rules. onLayout places each child inside a band whose edges are
 * fractions of the measured size, shifted within the band by the bias. Children must carry this
 * class's LayoutParams, which checkLayoutParams and the generate methods ensure.
 */
package mobi.cylerix.commonandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import mobi.cylerix.commonandroid.R
import kotlin.math.absoluteValue

/**
 * A ViewGroup similar to `ConstraintLayout`, combining some of the
 * functionality of `LinearLayout` and `FrameLayout`.
 */
@Suppress("unused")
class FrameLayoutExtension : FrameLayout {

    constructor(context: Context) : super(context) { onCreate(context, null, 0, 0) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { onCreate(context, attrs, 0, 0) }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { onCreate(context, attrs, defStyle, 0) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { onCreate(context, attrs, defStyleAttr, defStyleRes) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode       = MeasureSpec.getMode(widthMeasureSpec)
        val hMode       = MeasureSpec.getMode(heightMeasureSpec)
        val width: Int  = MeasureSpec.getSize(widthMeasureSpec)
        val height: Int = MeasureSpec.getSize(heightMeasureSpec)
        if (debug) println("${TAG}.onMeasure widthMeasureSpec = [${modeToString(wMode)} $width], heightMeasureSpec = [${modeToString(hMode)} $height]")

        val childCount = childCount
        // The totals count every child that declares a weight, even one whose width or height is
        // not 0, so such a child still shrinks the shares of the others.
        var totalHorizontalWeight = 0f
        var totalVerticalWeight = 0f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as LayoutParams

            if (params.horizontalWeight != -1f) {
                totalHorizontalWeight += params.horizontalWeight
            }
            if (params.verticalWeight != -1f) {
                totalVerticalWeight += params.verticalWeight
            }
        }

        var finalMeasuredWidth  = 0
        var finalMeasuredHeight = 0
        val childCount1 = childCount
        for (i in 0 until childCount1) {
            //Ask the View how large it wants to be.
            val child = getChildAt(i)
            val params = child.layoutParams as LayoutParams

            // A width of 0 opts into a fractional size, with percent taking precedence over
            // weight. For example, a parent width of 1000 and two such children weighted 1 and 3
            // give exact widths of 250 and 750. A child with neither setting gets an exact width
            // of 0.
            val childWidthSpec: Int = if (params.width == 0) {
                val w = if (params.widthPercent != -1f)
                    width * params.widthPercent
                else if (params.horizontalWeight != -1f)
                    (params.horizontalWeight / totalHorizontalWeight) * width
                else 0f

                MeasureSpec.makeMeasureSpec(w.toInt(), MeasureSpec.EXACTLY)
            }
            else getChildMeasureSpec(widthMeasureSpec, 0, params.width)

            // The height follows the same order: percent first, then weight share, else 0.
            val childHeightSpec = if (params.height == 0) {
                val h = when {
                    params.heightPercent != -1f -> height * params.heightPercent
                    params.verticalWeight == -1f -> 0f
                    else -> (params.verticalWeight / totalVerticalWeight) * height
                }
                MeasureSpec.makeMeasureSpec(h.toInt(), MeasureSpec.EXACTLY)
            }
            else getChildMeasureSpec(heightMeasureSpec, 0, params.height)

            child.measure(childWidthSpec, childHeightSpec)
            val childMeasuredWidth = child.measuredWidth
            if (childMeasuredWidth > finalMeasuredWidth)
                finalMeasuredWidth = childMeasuredWidth

            val childMeasuredHeight = child.measuredHeight
            if (childMeasuredHeight > finalMeasuredHeight)
                finalMeasuredHeight = childMeasuredHeight
        }

        // Under EXACTLY or UNSPECIFIED the spec size is used as given. Only AT_MOST takes the
        // largest child size, and that size is not capped at the spec size.
        if (wMode != MeasureSpec.AT_MOST)
            finalMeasuredWidth = width
        if (hMode != MeasureSpec.AT_MOST)
            finalMeasuredHeight = height

        if (debug) println("${TAG}.onMeasure: finalMeasuredWidth=$finalMeasuredWidth, finalMeasuredHeight=$finalMeasuredHeight")
        setMeasuredDimension(finalMeasuredWidth, finalMeasuredHeight)
    }

    /**
     * Position comes only from the edge fractions and the bias; the margins and gravity inherited
     * from FrameLayout.LayoutParams play no part here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as LayoutParams
            val childLeft = params.leftPercent * measuredWidth
            val childRight = params.rightPercent * measuredWidth
            val childTop = params.topPercent * measuredHeight
            val childBottom = params.bottomPercent * measuredHeight
            // This is the slack between band and child, negative when the child is larger than its
            // band. For example, width 400, edges 0 and 1, a child of 100 and bias 0.5 give a
            // slack of 300 and a left of 150, while bias 0 would place it at 0.
            val paddingHorizontal = childRight - childLeft - child.measuredWidth
            val paddingVertical = childBottom - childTop - child.measuredHeight
            val finalLeft = (childLeft + paddingHorizontal * params.horizontalBias).toInt()
            val finalTop = (childTop + paddingVertical * params.verticalBias).toInt()

            child.layout(finalLeft, finalTop, finalLeft + child.measuredWidth, finalTop + child.measuredHeight)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * Returning false makes ViewGroup convert foreign params through generateLayoutParams(lp),
     * which keeps the casts in onMeasure and onLayout valid.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return if (lp is ViewGroup.MarginLayoutParams) LayoutParams(lp) else LayoutParams(lp)
    }

    /**
     * Children added without params fill the parent. Their size is not 0, so they are measured
     * through getChildMeasureSpec rather than the percent or weight path.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    protected fun onCreate(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) { }

    /**
     * Gives the debug output in onMeasure a readable mode name; any unknown value maps to NONE.
     */
    fun modeToString(mode: Int) = when (mode) {
        MeasureSpec.AT_MOST -> "AT_MOST"
        MeasureSpec.EXACTLY -> "EXACTLY"
        MeasureSpec.UNSPECIFIED -> "UNSPECIFIED"
        else -> "NONE"
    }

    companion object {
        const val TAG = "FrameLayoutExtension"
        /**
         * Shared by all instances; when true, onMeasure prints its incoming specs and final size
         * to standard output.
         */
        var debug = false
    }

    class LayoutParams : FrameLayout.LayoutParams {

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(source: ViewGroup.MarginLayoutParams) : super(source)

        /**
         * The value -1 marks a percent or weight as unset, and onMeasure checks for it before
         * using the value. The biases default to centring and the edge fractions to the full
         * parent.
         */
        var horizontalBias   = 0.5f
        var verticalBias     = 0.5f
        var pivotX           = -1f
        var pivotY           = -1f
        var widthPercent     = -1f
        var heightPercent    = -1f
        var horizontalWeight = -1f
        var verticalWeight   = -1f

        var dimentionRatioValue = -1f

        var leftPercent   = 0f
        var rightPercent  = 1f
        var topPercent    = 0f
        var bottomPercent = 1f

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutExtension).run {

                // Percents and weights are assigned only when present, so absent ones keep -1. A
                // negative value is made positive, so -0.25 becomes 0.25.
                if (hasValue(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintWidth_percent))
                    widthPercent = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintWidth_percent, widthPercent).absoluteValue, 0f, Float.MAX_VALUE)

                if (hasValue(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintHeight_percent))
                    heightPercent = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintHeight_percent, heightPercent).absoluteValue, 0f, Float.MAX_VALUE)

                if (hasValue(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintHorizontal_weight))
                    horizontalWeight = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintHorizontal_weight, 0f).absoluteValue, 0f, Float.MAX_VALUE)

                if (hasValue(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintVertical_weight))
                    verticalWeight = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintVertical_weight, 0f).absoluteValue, 0f, Float.MAX_VALUE)

                // Bias is always assigned, made positive and clamped to 0..1, so -0.3 becomes 0.3
                // and 1.7 becomes 1.
                horizontalBias = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintHorizontal_bias, horizontalBias).absoluteValue, 0f, 1f)
                verticalBias = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintVertical_bias, verticalBias).absoluteValue, 0f, 1f)

                // Left and top are clamped before right and bottom are read, so they are checked
                // against the defaults and stay within -1..1. Right and bottom are then clamped
                // from the parsed left or top up to 2. For example, left 0.6 and right 0.4 yield a
                // zero-width band at 0.6.
                leftPercent = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintLeft_toLeftOf, leftPercent), -1f, rightPercent)
                topPercent = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintTop_toTopOf, topPercent), -1f, bottomPercent)
                rightPercent = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintRight_toRightOf, rightPercent), leftPercent, 2f)
                bottomPercent = MathUtils.clamp(getFloat(R.styleable.FrameLayoutExtension_FrameLayoutExtension_layout_constraintBottom_toBottomOf, bottomPercent), topPercent, 2f)

                // Returns the typed array to the framework, so it must not be read after this
                // point.
                recycle()
            }
        }
    }
}
