/*
 * Makes all text views placed directly in this relative layout share one text size once layout is
 * done. XML attributes, read into each child's layout params, can mark one view as the base;
 * onLayout copies its pixel size to the other text views, or the smallest size when none is
 * marked.
 */
package mobi.cylerix.commonandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import mobi.cylerix.commonandroid.R

class TextBalancerRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "TextBalancerLayout"
    }

    // Gives every other text view the base text view's size, or the smallest size found when there is no base view.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Positions are settled first and sizes changed afterwards, so any relayout the resizing
        // causes runs as a further pass that finds the sizes already equal.
        super.onLayout(changed, l, t, r, b)
        Log.d(TAG, "onLayout")

        val otherTextViews = ArrayList<TextView>()
        var baseTextView: TextView? = null
        // Stays at Float.MAX_VALUE only when no child is a text view, and the else-if below then
        // does nothing. Example: sizes 42, 36 and 48 px with no base all become 36.
        var minTextSize = Float.MAX_VALUE

        for (i in 0..childCount - 1) {
            getChildAt(i).let {
                if (it is TextView) {
                    minTextSize = minOf(minTextSize, it.textSize)
                    // Children without this class's LayoutParams are never a base view; if several
                    // are marked base, the last one wins.
                    if ((it.layoutParams as? LayoutParams)?.isBaseTextView == true) {
                        baseTextView = it
                    } else {
                        otherTextViews.add(it)
                    }
                }
            }
        }
        if (baseTextView != null) {
            // textSize is in pixels, hence COMPLEX_UNIT_PX below, so the value is not scaled a
            // second time.
            val baseTextSize = baseTextView!!.textSize
            for (otherTextView in otherTextViews) {
                otherTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize)
            }
        } else if (minTextSize < Float.MAX_VALUE) {
            for (otherTextView in otherTextViews) {
                otherTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
            }
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    /**
     * Returns RelativeLayout's params, not this class's LayoutParams, so a child added without
     * params cannot be a base view.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return super.generateDefaultLayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): RelativeLayout.LayoutParams {
        return LayoutParams(context, attrs)
    }

    class LayoutParams(context: Context, attrs: AttributeSet?): RelativeLayout.LayoutParams(context, attrs) {

        var isBaseTextView: Boolean = false

        init {
            // The flag defaults to false when the attribute or attrs is absent; the typed array is
            // recycled once read.
            val styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextBalancerLayout_Layout)
            isBaseTextView = styleAttributes.getBoolean(R.styleable.TextBalancerLayout_Layout_TextBalancerLayout_layout_baseTextView, false)
            styleAttributes.recycle()
        }

    }

}
