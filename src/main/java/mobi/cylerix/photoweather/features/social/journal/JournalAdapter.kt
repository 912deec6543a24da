/*
 * Extends WSGalleryAdapter with one extra view type. Any SimpleItem without a path becomes an
 * empty day, drawn with the simple-item layout and wired to onEmptyItemClick with its date. The
 * gallery types, creates and binds every other item unchanged.
 */
package mobi.cylerix.photoweather.features.social.journal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.features.social.FirstScanItemListener
import mobi.cylerix.photoweather.features.social.wsgallery.WSGalleryAdapter
import mobi.cylerix.photoweather.features.social.wsgallery.data.SimpleItem
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.ItemClickListener
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.TodayItemClickListener

/**
 * The journal calendar: the gallery's month headers, pictures, today cell and first-scan card,
 * and an empty cell for a day without a picture, which takes a picture for that day.
 */
class JournalAdapter(
    context: Context,
    itemClickListener: ItemClickListener,
    private val onEmptyItemClick: (Date) -> Unit,
    todayItemClickListener: TodayItemClickListener,
    firstScanListener: FirstScanItemListener
) : WSGalleryAdapter(context, itemClickListener, todayItemClickListener, firstScanListener) {

    /**
     * A SimpleItem with a null path is an empty day; a SimpleItem with a path keeps the gallery's
     * own type.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].let { it is SimpleItem && it.path == null }) EMPTY_DAY else super.getItemViewType(position)

    /**
     * Empty days reuse the picture cell's layout in a plain holder, so binding only has to restyle
     * it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType != EMPTY_DAY) super.onCreateViewHolder(parent, viewType)
        else object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.photos_simple_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of the gallery's own types are bound entirely by the parent.
        if (holder.itemViewType != EMPTY_DAY) return super.onBindViewHolder(holder, position)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.view)
        (imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // Forces the image to be square, and assigning the params back makes the view lay out
            // again. Under any other parent layout the ratio is left alone.
            it.dimensionRatio = "1:1"
            imageView.layoutParams = it
        }
        imageView.setImageResource(R.drawable.journal_empty_day)
        // Hides the icon view, which an empty day does not use.
        holder.itemView.findViewById<View>(R.id.icon).visibility = View.GONE
        val date = items[position].date
        holder.itemView.setOnClickListener { onEmptyItemClick(date) }
    }

    companion object {
        /**
         * Must differ from every type WSGalleryAdapter returns; otherwise the parent's types and
         * empty days would share holders and get the wrong binding.
         */
        private const val EMPTY_DAY = 4
    }
}
