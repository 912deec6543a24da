/*
 * Feeds a RecyclerView with a mixed list of gallery entries: month headers, photo tiles, a today
 * tile and a first-scan card. getItemViewType maps each entry's class to a code from 0 to 3.
 * onCreateViewHolder inflates the layout and holder for that code, and onBindViewHolder fills the
 * holder from the entry at the same position. The list lives in elementData and changes only
 * through updateItems, which diffs old against new with DiffUtilCallback before replacing the
 * contents. Clicks leave through the three constructor listeners, each handed to its holder when
 * the holder is created.
 */
package mobi.cylerix.photoweather.features.social.wsgallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import mobi.cylerix.commonjava.extensions.getSupportYear
import mobi.cylerix.commonjava.text.CaseFormat
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.features.social.FirstScanItemListener
import mobi.cylerix.photoweather.features.social.wsgallery.data.FirstScanItem
import mobi.cylerix.photoweather.features.social.wsgallery.data.Item
import mobi.cylerix.photoweather.features.social.wsgallery.data.MonthItem
import mobi.cylerix.photoweather.features.social.wsgallery.data.SimpleItem
import mobi.cylerix.photoweather.features.social.wsgallery.data.TodayItem
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.ItemClickListener
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.TodayItemClickListener

open class WSGalleryAdapter(
    private val context: Context,
    private val itemClickListener: ItemClickListener,
    private val todayItemClickListener: TodayItemClickListener,
    private val firstScanClickListener: FirstScanItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list that every adapter callback reads by position; it is replaced wholesale in
     * updateItems and exposed through items.
     */
    private val elementData = mutableListOf<Item>()

    override fun getItemViewType(position: Int): Int {
        // These codes must match the branches of onCreateViewHolder; an Item of any other class
        // gets -1, for which onCreateViewHolder throws.
        return when (elementData[position]) {
            is MonthItem -> 0
            is SimpleItem -> 1
            is TodayItem -> 2
            is FirstScanItem -> 3
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            0 -> {
                HeaderItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.photos_group_item,
                        parent, false
                    )
                )
            }
            1 -> {
                SimpleItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.photos_simple_item, parent, false
                    ), itemClickListener
                )
            }
            2 -> {
                AddItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.photos_add_item, parent, false
                    ), todayItemClickListener
                )
            }
            3 -> {
                FirstScanItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.photos_first_scan, parent, false
                    ), firstScanClickListener
                )
            }
            else -> throw Exception()
        }
        return viewHolder
    }

    /**
     * Dispatches on holder class and casts the item at the same position, relying on
     * getItemViewType having picked that holder; AddItemViewHolder has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderItemViewHolder) {
            val element = elementData[position] as MonthItem
            val param = holder.itemView.layoutParams
            // Headers span every column when the layout manager is a staggered grid; other layout
            // params are left as they are.
            if (param is StaggeredGridLayoutManager.LayoutParams) {
                param.isFullSpan = true
                holder.itemView.layoutParams = param
            }
            val calendar = Calendar.getInstance()
            calendar.time = element.date
            val newDate = calendar.time
            // The year is shown only when it differs from the current one: a date from last year
            // reads as month plus year, one from this year as just the month. LLLL is the
            // standalone month name.
            val dateFormat = if (newDate.getSupportYear() == Date().getSupportYear()) {
                SimpleDateFormat("LLLL", Locale.getDefault())
            } else {
                SimpleDateFormat("LLLL yyyy", Locale.getDefault())
            }
            holder.textView.text =
                CaseFormat.FIRST_CHAR_UPPER_CASE.format(dateFormat.format(calendar.time))
        } else if (holder is SimpleItemViewHolder) {
            val element = elementData[position] as SimpleItem
            // path must be non-null here or !! throws; the holder's click handler reads it later.
            holder.path = element.path!!
            val param = holder.imageView.layoutParams
            if (param is ConstraintLayout.LayoutParams) {
                // The ratio keeps the width and clamps the height to between 0.5625 and 16/9 of
                // it. For example, width 1000 with height 300 gives 1000 to 562.5, and height 2000
                // gives 1000 to about 1777.8.
                param.dimensionRatio = element.width.toString() + ":" +
                        MathUtils.clamp(element.height.toFloat(), element.width * 0.5625f, element.width * (16f / 9f))
                holder.imageView.layoutParams = param
            }

            // Loads as a bitmap without the memory cache and shows a tenth-size thumbnail first;
            // because of asBitmap, animated files show a still frame.
            Glide.with(holder.imageView)
                .asBitmap()
                .load(element.path)
                .apply((RequestOptions.skipMemoryCacheOf(true)))
                .thumbnail(0.1f)
                .into(holder.imageView)

            // Item type 2 marks a GIF, 3 a video
            when (element.itemType) {
                2 -> R.drawable.gif_marker_filled
                3 -> R.drawable.video_marker
                else -> null
            }?.let { resId ->
                holder.icon.visibility = View.VISIBLE
                // Visibility is set on both paths because holders are reused; a null from the when
                // reaches the run block and hides the icon.
                holder.icon.setImageResource(resId)
            } ?: kotlin.run { holder.icon.visibility = View.GONE }
        } else if (holder is FirstScanItemViewHolder) {
            // The first-scan card also spans all grid columns; it has no data to bind.
            val param = holder.itemView.layoutParams
            if (param is StaggeredGridLayoutManager.LayoutParams) {
                param.isFullSpan = true
                holder.itemView.layoutParams = param
            }
        }
    }

    private fun getWidth(holder: RecyclerView.ViewHolder): Int {
        return holder.itemView.context.resources.displayMetrics.widthPixels
    }

    override fun getItemCount(): Int {
        return elementData.size
    }

    /**
     * Returns the live backing list rather than a copy, so it reflects later updateItems calls.
     */
    val items: List<Item>
        get() = elementData

    /**
     * Diffs the current list against the new one, sends the resulting change events to this
     * adapter, then copies the new entries into elementData; the caller's list object is not kept.
     */
    fun updateItems(newElementList: List<Item>) {
        val diffUtilResult = DiffUtil.calculateDiff(DiffUtilCallback(elementData, newElementList))
        diffUtilResult.dispatchUpdatesTo(this)
        elementData.clear()
        elementData.addAll(newElementList)
    }

    /**
     * Compares two snapshots position by position for DiffUtil; contents match when the two items
     * are equal by equals.
     */
    class DiffUtilCallback(oldData: List<Item>, newData: List<Item>) : DiffUtil.Callback() {
        private val oldData: List<Item>
        private val newData: List<Item>
        override fun getOldListSize(): Int {
            return oldData.size
        }

        override fun getNewListSize(): Int {
            return newData.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldData[oldItemPosition] == newData[newItemPosition]
        }

        init {
            this.oldData = oldData
            this.newData = newData
        }
    }

    /**
     * path is lateinit, so onBindViewHolder must set it before any click; the click passes it to
     * the listener, and a null listener ignores clicks.
     */
    class SimpleItemViewHolder(itemView: View, itemClickListener: ItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.view)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        lateinit var path: String

        init {
            itemView.setOnClickListener { itemClickListener?.onItemClick(path) }
        }
    }

    class HeaderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView

        init {
            textView = itemView.findViewById(R.id.text_view)
        }
    }

    class AddItemViewHolder(itemView: View, todayItemClickListener: TodayItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                todayItemClickListener?.onItemClick()
            }
        }
    }

    /**
     * Wires the card's close and apply buttons to separate listener calls; with a null listener
     * both buttons do nothing.
     */
    class FirstScanItemViewHolder(itemView: View, listener: FirstScanItemListener?) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<View>(R.id.close_button).setOnClickListener {
                listener?.onClickClose()
            }
            itemView.findViewById<View>(R.id.apply_button).setOnClickListener {
                listener?.onClickFirstScan()
            }
        }
    }
}
