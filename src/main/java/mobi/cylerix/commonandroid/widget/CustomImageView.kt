/*
 * Sizes an image view to the pixel bounds of its image, limited by maxWidth and maxHeight. Each
 * source of bounds (src at inflation, setImageBitmap, setImageResource, setSrcSize) stores them in
 * srcSize and runs Rectangle.fitInside against maxSize. onMeasure then reports srcSize as an exact
 * size, whatever the parent offers.
 */
package mobi.cylerix.commonandroid.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import mobi.cylerix.commonjava.math.Rectangle
import java.io.InputStream

class CustomImageView : AppCompatImageView {

    private val srcSize = Rectangle()
    private val maxSize = Rectangle()
    /**
     * Stays false until init finishes, so the max setters leave maxSize alone if they are reached
     * from the superclass constructor before this class's fields are assigned.
     */
    private var initialized = false

    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        // obtainStyledAttributes expects the attribute ids in ascending order
        val ids = intArrayOf(android.R.attr.src, android.R.attr.maxWidth, android.R.attr.maxHeight)
        ids.sort()

        context.obtainStyledAttributes(attrs, ids).run {
            // The typed array is indexed by each attribute's position in the sorted ids. Without
            // src the id is -1 and srcSize stays as constructed.
            getResourceId(ids.indexOf(android.R.attr.src), -1).takeIf { it != -1 }?.let { id ->
                measureImage(this@CustomImageView.resources.openRawResource(id)).let { srcSize.set(0f, 0f, it.first.toFloat(), it.second.toFloat()) }
            }
            maxSize.set(0f, 0f, getDimension(ids.indexOf(android.R.attr.maxWidth), 0f), getDimension(ids.indexOf(android.R.attr.maxHeight), 0f))

            recycle()

            srcSize.fitInside(maxSize)
            initialized = true
        }
    }

    /**
     * Parent specs are ignored and fractions are truncated: for example, a srcSize of 120.7 by 80
     * gives exact specs of 120 by 80 pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(MeasureSpec.makeMeasureSpec(srcSize.width.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(srcSize.height.toInt(), MeasureSpec.EXACTLY))

    override fun setImageBitmap(bitmap: Bitmap?) {
        bitmap?.let { srcSize.set(0f, 0f, it.width.toFloat(), it.height.toFloat()) } ?: srcSize.set(0f, 0f, 0f, 0f)
        srcSize.fitInside(maxSize)

        super.setImageBitmap(bitmap)
    }

    override fun setImageResource(resId: Int) {
        measureImage(resources.openRawResource(resId)).let { srcSize.set(0f, 0f, it.first.toFloat(), it.second.toFloat()) }
        srcSize.fitInside(maxSize)

        super.setImageResource(resId)
    }

    override fun setMaxWidth(maxWidth: Int) {
        super.setMaxWidth(maxWidth)
        // Only the stored limit changes here; srcSize is refitted to it at the next image or
        // setSrcSize call.
        if (initialized) maxSize.setWidth(maxWidth.toFloat())
    }

    override fun setMaxHeight(maxHeight: Int) {
        super.setMaxHeight(maxHeight)
        if (initialized) maxSize.setHeight(maxHeight.toFloat())
    }

    fun setSrcSize(width: Float, height: Float) {
        srcSize.set(0f, 0f, width, height)
        srcSize.fitInside(maxSize)
    }

    // Reads only the image bounds, without decoding the pixels
    private fun measureImage(stream: InputStream): Pair<Int, Int> = BitmapFactory.Options().run {
        // With this flag decodeStream returns no bitmap and only fills outWidth and outHeight,
        // which are -1 if the stream cannot be decoded.
        inJustDecodeBounds = true
        BitmapFactory.decodeStream(stream, null, this)
        stream.takeIf { it.markSupported() }?.reset()
        Pair(outWidth, outHeight)
    }
}
