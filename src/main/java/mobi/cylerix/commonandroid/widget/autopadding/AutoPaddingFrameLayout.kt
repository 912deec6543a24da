/*
 * Lays out every child inside an inset rectangle whose margins are fractions of one edge length,
 * taken by mode from either this view's measured size or its parent's current size. Construction
 * reads the XML attributes once, cascading factor defaults. onMeasure computes the four insets
 * into measuredPadding and measures children at the reduced size; onLayout reuses those insets, so
 * it depends on a measure having run first. With autoPaddingEnabled false, FrameLayout's own
 * measure and layout run and measuredPadding is ignored.
 */
package mobi.cylerix.commonandroid.widget.autopadding

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import mobi.cylerix.commonandroid.R

class AutoPaddingFrameLayout : FrameLayout {

    companion object {
        /**
         * Shared by all instances: turns on debug logging for every view of this class at once.
         */
        var debug = false
        private var TAG = "AutoPaddingFrameLayout"
        private const val DEFAULT_PADDING_FACTOR = 0.05f
    }

    /**
     * The first four modes base the padding on this view's own size, the PARENT_ ones on the
     * parent's size. The XML mode attribute is mapped by ordinal, so this order must match the
     * attribute's integer values.
     */
    enum class Mode {
        HORIZONTAL_EDGE,
        VERTICAL_EDGE,
        SHORTER_EDGE,
        LONGER_EDGE,
        PARENT_HORIZONTAL_EDGE,
        PARENT_VERTICAL_EDGE,
        PARENT_SHORTER_EDGE,
        PARENT_LONGER_EDGE
    }

    private var autoPaddingEnabled = true
    /**
     * Insets in pixels as floats, written by measurePadding during onMeasure and read by onLayout;
     * they are truncated only when turned into specs or bounds.
     */
    private val measuredPadding = Padding()

    private var leftPaddingFactor = 0f
    private var topPaddingFactor = 0f
    private var rightPaddingFactor = 0f
    private var bottomPaddingFactor = 0f

    private var mode = Mode.SHORTER_EDGE

    constructor(context: Context): super(context) {
        onCreate(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        onCreate(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        onCreate(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        onCreate(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun onCreate(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.AutoPaddingFrameLayout, defStyleAttr, defStyleRes)
        handleStylesAttributes(styleAttributes)
        styleAttributes.recycle()
    }

    private fun handleStylesAttributes(styleAttributes: TypedArray) {
        autoPaddingEnabled = styleAttributes.getBoolean(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_autoPaddingEnabled, true)

        // Defaults cascade: each side falls back to its axis factor, which falls back to
        // paddingFactor, which falls back to 0.05. Example: setting only horizontalPaddingFactor
        // to 0.1 gives left and right 0.1, top and bottom 0.05.
        val paddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_paddingFactor, DEFAULT_PADDING_FACTOR)
        val horizontalPaddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_horizontalPaddingFactor, paddingFactor)
        val verticalPaddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_verticalPaddingFactor, paddingFactor)
        leftPaddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_leftPaddingFactor, horizontalPaddingFactor)
        topPaddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_topPaddingFactor, verticalPaddingFactor)
        rightPaddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_rightPaddingFactor, horizontalPaddingFactor)
        bottomPaddingFactor = styleAttributes.getFloat(
                R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_bottomPaddingFactor, verticalPaddingFactor)

        val modeId = styleAttributes.getInteger(R.styleable.AutoPaddingFrameLayout_AutoPaddingFrameLayout_mode, Mode.SHORTER_EDGE.ordinal)
        // Values outside 0 to 7 throw ArrayIndexOutOfBoundsException here, during construction.
        mode = Mode.values()[modeId]
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (autoPaddingEnabled) {
            // Only the spec sizes are used and the spec modes are ignored, so this view takes the
            // whole offered size even under AT_MOST or UNSPECIFIED.
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            val newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            setMeasuredDimension(newWidthMeasureSpec, newHeightMeasureSpec)
            // The parent's width and height come from its last layout and are 0 before its first
            // one, so PARENT_ modes give zero padding on that first measure.
            val parentContainer = parent as View
            measurePadding(width, height, parentContainer.width, parentContainer.height)
            if (debug) Log.d(TAG, "onMeasure() called with: measurePadding = [" + measuredPadding + "], heightMeasureSpec = [" + heightMeasureSpec + "]")
            // Example: 1000 by 600 in SHORTER_EDGE with every factor 0.05 gives base 600, 30 px
            // per side, and children measured at exactly 940 by 540.
            val newWidth = width - measuredPadding.left - measuredPadding.right
            val newHeight = height - measuredPadding.top - measuredPadding.bottom
            if (debug) Log.d(TAG, "onMeasure() called with: newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]")
            val newChildWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(newWidth.toInt(), View.MeasureSpec.EXACTLY)
            val newChildHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(newHeight.toInt(), View.MeasureSpec.EXACTLY)
            measureChildren(newChildWidthMeasureSpec, newChildHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (autoPaddingEnabled) {
            // Every child gets the same rectangle, whatever its measured size or gravity.
            for (i in 0..childCount - 1) {
                getChildAt(i).let {
                    // Bounds are in this view's own coordinates: whatever left and the translation
                    // are, newLeft is paddingLeft plus the measured left padding.
                    val newLeft = paddingLeft + measuredPadding.left
                    val newTop = paddingTop + measuredPadding.top
                    // right minus left is this view's width, so newRight is measured back from
                    // this view's right edge.
                    val newRight = right - left - paddingRight - measuredPadding.right
                    val newBottom = bottom - top - paddingBottom - measuredPadding.bottom
                    it.layout(newLeft.toInt(), newTop.toInt(), newRight.toInt(), newBottom.toInt())
                    if (debug) Log.d(TAG, "onLayout() called with: changed = [" + changed + "], newLeft = [" + newLeft + "], newTop = [" + newTop + "], newRight = [" + newRight + "], newBottom = [" + newBottom + "]")
                }
            }
        } else {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    private fun measurePadding(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        // Every mode yields one length; each side's padding is that length times that side's own
        // factor.
        val base = when (mode) {
            Mode.HORIZONTAL_EDGE -> width.toFloat()
            Mode.VERTICAL_EDGE -> height.toFloat()
            Mode.SHORTER_EDGE -> minOf(width, height).toFloat()
            Mode.LONGER_EDGE -> maxOf(width, height).toFloat()
            Mode.PARENT_HORIZONTAL_EDGE -> parentWidth.toFloat()
            Mode.PARENT_VERTICAL_EDGE -> parentHeight.toFloat()
            Mode.PARENT_SHORTER_EDGE -> minOf(parentWidth, parentHeight).toFloat()
            Mode.PARENT_LONGER_EDGE -> maxOf(parentWidth, parentHeight).toFloat()
        }
        measuredPadding.left = base * leftPaddingFactor
        measuredPadding.top = base * topPaddingFactor
        measuredPadding.right = base * rightPaddingFactor
        measuredPadding.bottom = base * bottomPaddingFactor
    }
}
