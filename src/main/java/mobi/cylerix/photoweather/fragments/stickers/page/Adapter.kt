/*
 * Feeds a RecyclerView with sticker catalog cells read from a StickerItemDataProvider.
 * getItemViewType sorts each item by its data class into a text, image or emoji type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder looks the item
 * up again to fill it. Text items go through JsonLayoutInflater with a TextProvider fallback, and
 * image and emoji items go to the ImageLoader singleton. One tinted placeholder bitmap and the
 * TextProvider, seeded with places from DataViewModel, are built at construction and reused across
 * bindings. The context must be a FragmentActivity, and the holders receive the constructor's
 * listener rather than this adapter.
 */
package mobi.cylerix.photoweather.fragments.stickers.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.example.app.JsonLayoutInflater
import com.examples.imageloaderlibrary.ImageLoader
import com.examples.imageloaderlibrary.imagesource.AssetImageSource
import com.examples.imageloaderlibrary.imagesource.TextImageSource
import com.examples.imageloaderlibrary.task.ImageLoadingOptions
import com.examples.imageloaderlibrary.util.ImageSize
import mobi.cylerix.commonjava.math.Rectangle
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.fragments.stickers.impl.AssetImageItemData
import mobi.cylerix.photoweather.fragments.stickers.impl.RawImageItemData
import mobi.cylerix.photoweather.fragments.stickers.impl.TextViewItemData
import mobi.cylerix.photoweather.fragments.stickers.impl.UnicodeEmojiItemData
import mobi.cylerix.photoweather.fragments.stickers.page.viewholders.EmojiViewHolder
import mobi.cylerix.photoweather.fragments.stickers.page.viewholders.ImageViewHolder
import mobi.cylerix.photoweather.fragments.stickers.page.viewholders.TextViewHolder
import mobi.cylerix.photoweather.fragments.stickers.providers.TextProvider
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class Adapter(
    private val context: Context,
    private val dataProvider: StickerItemDataProvider,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder, so each
     * value must stay distinct.
     */
    companion object {
        public const val TEXT_ITEM = 0
        public const val IMAGE_ITEM = 1
        public const val EMOJI_ITEM = 2
    }

    /**
     * Resolves display text from a provider key plus the item's attribute map, for text cells and
     * for image paths.
     */
    val textProvider: TextProvider = TextProvider(context)
    val jsonLayoutInflater: JsonLayoutInflater =
        JsonLayoutInflater()
    /**
     * Square tinted icon shown while asset and emoji images load; raw images are loaded without
     * it.
     */
    var placeholder: Bitmap

    init {
        // Builds a 256 by 256 bitmap of the face icon, with 40 passed as padding, tinted with the
        // white_54 colour.
        placeholder = getBitmap(
            context,
            R.drawable.ic_tag_faces_black_24dp,
            256f,
            40f,
            ContextCompat.getColor(context, R.color.white_54)
        )
        // The cast throws ClassCastException unless the adapter is built with an activity context.
        val viewModel = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
        // Places are read once from the LiveData's current value, and a null value becomes an
        // empty list, so places published after construction never reach the TextProvider.
        viewModel.getPlaces().value.let {
            textProvider.setPlaces(it ?: emptyList())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any code other than the three constants throws UnsupportedOperationException.
        return when (viewType) {
            TEXT_ITEM -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emoji_page_text, parent, false)
                TextViewHolder(v, itemClickListener)
            }
            IMAGE_ITEM -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sticker_catalog_page_image_view_holder, parent, false)
                ImageViewHolder(v, itemClickListener)
            }
            EMOJI_ITEM -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emoji_page_image, parent, false)
                EmojiViewHolder(v, itemClickListener)
            }
            else -> throw UnsupportedOperationException()
        }
    }

    override fun getItemCount(): Int {
        return dataProvider.getCount()
    }

    /**
     * The holder's class picks the branch, and the item is fetched again by position; if its data
     * class does not match the holder, the cell is left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                val viewItem = dataProvider.getItem(position)
                if (viewItem is TextViewItemData) {
                    // reset text view
                    holder.textView.background = null
                    holder.textView.text = ""
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                    // run attributes through layout inflater
                    jsonLayoutInflater
                        .findParserByType("TextView")?.apply(viewItem.attributes.toList(), holder.textView as View)

                    // fallback if there is no text
                    val textViewData = holder.textView.text
                    // Blank text after the attributes are applied falls back to TextProvider,
                    // keyed by the "textProvider" attribute, which may be absent and so null.
                    if (textViewData == null || textViewData.isBlank()) {
                        holder.textView.text =
                            textProvider.getText(viewItem.attributes["textProvider"], viewItem.attributes)
                    }
                }
            }
            is ImageViewHolder -> {
                val viewItem = dataProvider.getItem(position)

                // AssetImageItemData and RawImageItemData share IMAGE_ITEM, so the concrete type
                // is told apart here; any other type binds nothing.
                when (viewItem) {
                    is AssetImageItemData -> {
                        val imageSource = AssetImageSource(context.assets, viewItem.path)
                        // Decoded as ARGB_8888 without the memory cache, with the shared
                        // placeholder shown until loading finishes.
                        val displayImageOptions: ImageLoadingOptions = ImageLoadingOptions.Builder()
                            .skipMemoryCache()
                            .config(Bitmap.Config.ARGB_8888)
                            .placeHolder(placeholder)
                            .build()

                        ImageLoader.getInstance().display(
                            imageSource,
                            displayImageOptions,
                            holder.imageView,
                            holder.imageView.resources
                        )
                    }
                    is RawImageItemData -> {
                        val attributes = viewItem.attributeMap
                        // A "srcProvider" attribute wins and is resolved through TextProvider;
                        // otherwise "src" is used as the asset path; with neither, the path stays
                        // empty.
                        var srcProvider = ""
                        if (attributes.containsKey("srcProvider")) {
                            srcProvider = textProvider.getText(attributes.getValue("srcProvider"), attributes)
                        } else if (attributes.containsKey("src")) {
                            srcProvider = attributes.getValue("src")
                        }

                        val imageSource = AssetImageSource(context.assets, srcProvider!!)
                        // Loaded at original size with both memory and disk caches skipped and no
                        // placeholder.
                        val displayImageOptions: ImageLoadingOptions = ImageLoadingOptions.Builder()
                            .targetSize(ImageSize.ORIGINAL)
                            .skipMemoryCache()
                            .skipDiskCache()
                            .build()

                        ImageLoader.getInstance().display(
                            imageSource,
                            displayImageOptions,
                            holder.imageView,
                            context.resources
                        )
                    }
                }
            }
            is EmojiViewHolder -> {
                val viewItem = dataProvider.getItem(position)
                if (viewItem is UnicodeEmojiItemData) {

                    // Noto Color Emoji is used from Android N (API 24) onward; on older versions,
                    // or if that font throws while loading, EmojiOne is used instead.
                    val typeFace: Typeface? = try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            ResourcesCompat.getFont(context, R.font.noto_color_emoji) else
                            ResourcesCompat.getFont(context, R.font.emojione_android)

                    } catch (exception: Exception) {
                        ResourcesCompat.getFont(context, R.font.emojione_android)
                    }

                    // The hex parts are joined with no separator, so ["1F1FA", "1F1F8"] gives
                    // "1F1FA1F1F8"; the emoji's value is the text, and 256 matches the placeholder
                    // size.
                    val imageSource = TextImageSource(
                        viewItem.unicode.hex.joinToString(""),
                        viewItem.unicode.value,
                        256f,
                        typeFace
                    )
                    // image loading options
                    val loadingOptions: ImageLoadingOptions = ImageLoadingOptions.Builder()
                        .skipMemoryCache()
                        .skipDiskCache()
                        .config(Bitmap.Config.ARGB_8888)
                        .placeHolder(placeholder)
                        .build()

                    // retrieve image and start image loading process
                    ImageLoader.getInstance().display(
                        imageSource,
                        loadingOptions,
                        holder.imageView,
                        holder.imageView.resources
                    )
                }
            }
        }
    }

    /**
     * An item whose class is not one of the four listed throws UnknownError, which is a
     * java.lang.Error and not an Exception.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataProvider.getItem(position)
        return when (item) {
            is TextViewItemData -> TEXT_ITEM
            is AssetImageItemData -> IMAGE_ITEM
            is RawImageItemData -> IMAGE_ITEM
            is UnicodeEmojiItemData -> EMOJI_ITEM
            else -> throw UnknownError("unsupported item data")
        }
    }

    override fun onItemClick(position: Int) {

        if (dataProvider.getItem(position) is UnicodeEmojiItemData) {

        }
    }

    /**
     * utility to create a Bitmap out of a given drawable
     */
    private fun getBitmap(context: Context, @DrawableRes resId: Int, size: Float, padding: Float, @ColorInt tintColor: Int): Bitmap {
        // Creates a size by size ARGB_8888 bitmap, truncating size to an int; if the drawable
        // cannot be found, the blank bitmap is returned as it is.
        val drawable = ContextCompat.getDrawable(context, resId)
        val icon = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            // set color
            DrawableCompat.setTint(drawable, tintColor)

            // draw new placeholder
            val canvas = Canvas(icon)
            val placeholderRect =
                Rectangle(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()).apply {
                    inset(padding)
                }
            // setBounds takes left, top, right and bottom, so the rectangle's width and height are
            // passed as its right and bottom edges.
            drawable.setBounds(
                placeholderRect.x.toInt(),
                placeholderRect.y.toInt(),
                placeholderRect.width.toInt(),
                placeholderRect.height.toInt()
            )
            drawable.draw(canvas)
        }
        return icon
    }

}
