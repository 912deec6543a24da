package mobi.cylerix.photoweather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

// ViewPager that never intercepts touch events, so swiping between pages is disabled
class CustomViewPager : ViewPager {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Returning false leaves every gesture to the child pages, so no page drag starts here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Touches that no page takes are dropped too, so only the draggers turn pages.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * A dragger's touch, which drags the pages as the pager's own touch handling does.
     */
    fun onDraggerTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }
}
