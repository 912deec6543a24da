/*
 * An image view that shows a score picture from the app assets, loaded with Glide. Each time a
 * touch is lifted, it loads the next path from the images iterator into itself.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.other

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

import mobi.cylerix.commonjava.collect.Iterators

class RatingView : AppCompatImageView {

    /**
     * Only onTouchEvent takes values from this iterator; the first image shown comes from
     * onCreate.
     */
    val images = Iterators.cycle(
            "file:///android_asset/watermark/28/score/1.png",
            "file:///android_asset/watermark/28/score/2.png",
            "file:///android_asset/watermark/28/score/3.png",
            "file:///android_asset/watermark/28/score/4.png",
            "file:///android_asset/watermark/28/score/5.png"
    )

    constructor(context: Context) : super(context) {
        // Each constructor passes its arguments on to onCreate, but onCreate uses none of them
        // except the view itself.
        onCreate(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onCreate(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        onCreate(context, attrs, defStyle, 0)
    }

    private fun onCreate(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        Glide.with(this)
            .load("file:///android_asset/watermark/0/score/4.png")
            .into(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Masking out the pointer index lets a lifted finger in a multi-touch gesture count as
        // ACTION_UP too.
        val action = event.action and MotionEvent.ACTION_MASK
        if (action == MotionEvent.ACTION_UP) {
            val s = images.next()
            Glide.with(this)
                    .load(s)
                    .into(this)
        }
        // Returning true for every action keeps this view receiving the whole gesture, so the
        // later ACTION_UP reaches it.
        return true
    }
}
