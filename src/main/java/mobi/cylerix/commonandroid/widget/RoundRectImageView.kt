/*
 * Draws its drawable as a centre-cropped bitmap clipped to a rounded rectangle. A size change or a
 * new drawable cancels the previous job and launches a coroutine that runs update, which scales
 * and crops the bitmap off the main thread. It then installs a BitmapShader on the main thread and
 * invalidates, and onDraw paints only once a shader exists. load waits for the first layout,
 * fetches the image through Glide at the measured size, and hands the result to setImageDrawable,
 * which feeds the same path. bounds and job are shared by all these steps.
 */
package mobi.cylerix.commonandroid.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
class RoundRectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The shader is null until update succeeds, so nothing is drawn before then.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 8dp converted to pixels, used as both the x and y corner radius; at density 2 this is 16px.
     */
    var cornerRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)

    internal val bounds = RectF()

    /**
     * Latest update coroutine; cancelling it lets a superseded crop stop at withContext instead of
     * installing a stale shader.
     */
    var job: Job? = null

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Set before launching because update reads bounds to size the crop.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        job?.cancel()
        job = GlobalScope.launch {
            update(drawable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        if (bitmapPaint.shader != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint)
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        job?.cancel()
        job = GlobalScope.launch {
            update(drawable)
        }
    }

    fun load(model: Any) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the fetch runs only after the first layout, when
                // measuredWidth and measuredHeight are known.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                println("RoundRectImageView.load: bounds=$bounds")
                GlobalScope.launch {
                    // get() blocks until Glide finishes, so this runs off the main thread; any
                    // exception leaves the current image as it was.
                    val drawable = try {
                        Glide.with(this@RoundRectImageView)
                            .load(model)
                            .submit(measuredWidth, measuredHeight)
                            .get()
                    } catch (e: Exception) {
                        return@launch
                    }
                    // setImageDrawable touches the view, so it must run on the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        setImageDrawable(drawable)
                    }
                }
            }
        })
    }

    internal suspend fun update(drawable: Drawable?) {
        println("RoundRectImageView.update: bounds=$bounds, drawable=$drawable")
        // Skips when the view is unsized or the drawable is not a BitmapDrawable, and keeps the
        // previous shader.
        if (bounds.width() > 0f && bounds.height() > 0f && drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bmp = centerCrop(bitmap, bounds.width().toInt(), bounds.height().toInt())
            val shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            withContext(Dispatchers.Main) {
                bitmapPaint.shader = shader
                invalidate()
            }
        }
    }

    /**
     * Example: a 200x100 source with 100x100 requested gives scale max(0.5, 1) = 1, stays 200x100,
     * and is cropped to 100x100 at offset (50, 0).
     */
    private fun centerCrop(src: Bitmap, reqWidth: Int, reqHeight: Int): Bitmap {
        // Scale to fill view dimensions
        val scaleFactor = maxOf(
            reqWidth.toFloat() / src.width,
            reqHeight.toFloat() / src.height
        )
        val scaledBitmap = Bitmap.createScaledBitmap(
            src,
            (src.width * scaleFactor).toInt(),
            (src.height * scaleFactor).toInt(),
            true
        )
        // Crop to the centered requested size
        val cropWidth = minOf(reqWidth, scaledBitmap.width)
        // minOf guards against toInt truncation leaving the scaled bitmap a pixel smaller than
        // requested.
        val cropHeight = minOf(reqHeight, scaledBitmap.height)
        return Bitmap.createBitmap(
            scaledBitmap,
            (scaledBitmap.width - cropWidth) / 2,
            (scaledBitmap.height - cropHeight) / 2,
            cropWidth,
            cropHeight
        )
    }
}
