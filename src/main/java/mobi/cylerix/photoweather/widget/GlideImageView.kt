/*
 * Shows an image named by the styleable `source` attribute once the view is built. An `@assets/`
 * value is rewritten into an asset path, and any other value is passed on unchanged. SVG paths are
 * drawn through ImageLoader from the app's assets, and all other paths are loaded by Glide. The
 * load happens only in the constructors, so assigning `source` later does not show a new image.
 */
package mobi.cylerix.photoweather.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.examples.imageloaderlibrary.ImageLoader
import com.examples.imageloaderlibrary.imagesource.AssetImageSource
import com.examples.imageloaderlibrary.task.ImageLoadingOptions

import mobi.cylerix.photoweather.R

class GlideImageView : AppCompatImageView {

    var source: String? = null

    constructor(context: Context) : super(context) {
        onCreate(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onCreate(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        onCreate(context, attrs, defStyle, 0)
    }

    private fun onCreate(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView, defStyle, defStyleRes)
        if (a.hasValue(R.styleable.GlideImageView_source)) {
            this.source = a.getString(R.styleable.GlideImageView_source)?.let {
                when {
                    it.startsWith("@assets/") -> {
                        val source = it.removePrefix("@assets/")
                        if(it.endsWith("svg")) source else "file:///android_asset/$source"
                    }
                    else -> it
                }
            }
        }
        // The attributes are freed before loading, since only `source` is needed from them.
        a.recycle()
        // SVG assets go through ImageLoader, everything else through Glide
        if (this.source != null) {
            if(this.source!!.endsWith("svg")) {
                val proxyImageSource = AssetImageSource(this.resources.assets, this.source!!)
                val proxyOptions = ImageLoadingOptions.Builder().skipDiskCache().build()
                ImageLoader.getInstance().apply {
                    display(proxyImageSource, proxyOptions, this@GlideImageView, this@GlideImageView.resources)
                }
            } else {
                Glide.with(this).load(this.source).into(this)
            }
        }
    }
}
