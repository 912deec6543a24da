/*
 * Splits its space between its first two children. Child 0 gets the largest box of a set aspect
 * ratio that still leaves child 1 its `minLength`, and child 1 takes whatever is left along
 * `android:orientation`. onMeasure sizes both children, and onLayout then places them from those
 * measured sizes. Children get this class's own LayoutParams through the generate/check overrides,
 * which lets onMeasure cast them to read the ratio and minimum length.
 */
package mobi.cylerix.photoweather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import mobi.cylerix.photoweather.R

class SpecificFrameLayout : FrameLayout {

    companion object {

        const val VERTICAL = 1

        const val HORIZONTAL = 0

        const val UNSET = -1f
    }

    var orientation = UNSET.toInt()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SpecificFrameLayout)
        // Read from the framework's `android:orientation` attribute, so VERTICAL stacks the
        // children and HORIZONTAL puts them side by side.
        this.orientation = a.getInt(R.styleable.SpecificFrameLayout_android_orientation, UNSET.toInt())
        a.recycle()
    }

    /**
     * The layout expects at least two children. It always reports the full spec sizes as its own
     * size, whatever the spec mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthF = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        val heightF = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        val child0 = this.getChildAt(0)
        val lp0 = child0.layoutParams as LayoutParams
        val child1 = this.getChildAt(1)
        val lp1 = child1.layoutParams as LayoutParams
        when (this.orientation) {
            VERTICAL -> {
                var vWidthF = widthF
                var vHeightF = heightF - lp1.minLength
                // Here the ratio is width over height. Example: 1080x1920 with minLength 600
                // leaves 1320 of height. 1080/0.75=1440 is more than 1320, so child 0 is 990x1320
                // and child 1 is 1080x600. At 900 width, 900/0.75=1200 fits, so child 0 is
                // 900x1200 and child 1 gets 720 of height.
                val ar = lp0.dimensionRatioValue
                if (vWidthF / ar > vHeightF) {
                    vWidthF = vHeightF * ar
                } else {
                    vHeightF = vWidthF / ar
                }
                child0.measure(MeasureSpec.makeMeasureSpec(vWidthF.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vHeightF.toInt(), MeasureSpec.EXACTLY))
                child1.measure(MeasureSpec.makeMeasureSpec(widthF.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((heightF - vHeightF).toInt(), MeasureSpec.EXACTLY))
            }
            HORIZONTAL -> {
                var vWidthF = widthF - lp1.minLength
                var vHeightF = heightF
                // The ratio is inverted so that the same value means height over width here.
                // Example: 1920x1080 with minLength 600 leaves 1320 of width. 1320/1.333=990 fits
                // in 1080, so child 0 is 1320x990 and child 1 is 600x1080.
                val ar = 1f / lp0.dimensionRatioValue
                if (vWidthF / ar > vHeightF) {
                    vWidthF = vHeightF * ar
                } else {
                    vHeightF = vWidthF / ar
                }
                child0.measure(MeasureSpec.makeMeasureSpec(vWidthF.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vHeightF.toInt(), MeasureSpec.EXACTLY))
                child1.measure(MeasureSpec.makeMeasureSpec((widthF - vWidthF).toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightF.toInt(), MeasureSpec.EXACTLY))
            }
        }
        this.setMeasuredDimension(widthF.toInt(), heightF.toInt())
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child0 = this.getChildAt(0)
        val child1 = this.getChildAt(1)
        when (this.orientation) {
            VERTICAL -> {
                // Child 0 is centered horizontally at the top. Example: 1080 wide with child 0 at
                // 990 gives an offset of 45.
                var offset = 0.5f * ((right.toFloat() - left.toFloat()) - child0.measuredWidth)
                child0.layout(offset.toInt(), 0, offset.toInt() + child0.measuredWidth, child0.measuredHeight)
                offset = child0.measuredHeight.toFloat()
                // Child 1 starts right under child 0 and stretches to the bottom edge, in
                // coordinates local to this layout.
                child1.layout(0, offset.toInt(), child1.measuredWidth, bottom - top)
            }
            HORIZONTAL -> {
                // Child 0 is centered vertically at the left edge, and child 1 is placed right
                // after its measured width.
                var offset = 0.5f * ((bottom.toFloat() - top.toFloat()) - child0.measuredHeight)
                child0.layout(0, offset.toInt(), child0.measuredWidth, offset.toInt() + child0.measuredHeight)
                offset = child0.measuredWidth.toFloat()
                child1.layout(offset.toInt(), 0, offset.toInt() + child1.measuredWidth, bottom - top)
            }
        }
    }


    /**
     * Each child's sizing parameters. `dimensionRatioValue` is not read from XML, so it stays at
     * 0.75 unless it is set in code. Only the first child's ratio and the second child's minLength
     * are used.
     */
    class LayoutParams : FrameLayout.LayoutParams {
        /** The aspect ratio that the child view should achieve if possible. */
        var dimensionRatioValue = 0.75f
        /** The minimum length the view should have in its orientation.  */
        var minLength = 0f

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SpecificFrameLayout_Layout)
            // Keeps 0 when the child does not declare `layout_minLength`.
            this.minLength = a.getDimension(R.styleable.SpecificFrameLayout_Layout_layout_minLength, minLength)
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(this.context, attrs)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return LayoutParams(lp)
    }

    /**
     * Only this class's LayoutParams pass, so other params are converted through
     * generateLayoutParams. That keeps the casts in onMeasure from failing.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
