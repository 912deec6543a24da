package mobi.cylerix.photoweather.features.social.journal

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
import java.util.Date
import java.util.Locale

import mobi.cylerix.commonjava.extensions.getSupportYear
import mobi.cylerix.commonjava.text.CaseFormat
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.features.social.FirstScanItemListener
import mobi.cylerix.photoweather.features.social.journal.data.FirstScanItem
import mobi.cylerix.photoweather.features.social.journal.data.Item
import mobi.cylerix.photoweather.features.social.journal.data.MonthItem
import mobi.cylerix.photoweather.features.social.journal.data.SimpleItem
import mobi.cylerix.photoweather.features.social.journal.data.TodayItem
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.ItemClickListener
import mobi.cylerix.photoweather.features.social.wsgallery.listeners.TodayItemClickListener

/**
 * The journal calendar: month headers, one cell per day (its last picture, or an empty cell that
 * takes a picture for that day), the today cell and the first-scan card.
 */
class JournalAdapter(
    context: Context,
    private val itemClickListener: ItemClickListener,
    private val onEmptyItemClick: (Date) -> Unit,
    private val todayItemClickListener: TodayItemClickListener,
    private val firstScanListener: FirstScanItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val elementData = mutableListOf<Item>()

    val items: List<Item>
        get() = elementData

    fun updateItems(newElementList: List<Item>) {
        val oldData = elementData.toList()
        val diffUtilResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldData.size
            override fun getNewListSize() = newElementList.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldData[oldItemPosition] == newElementList[newItemPosition]
        })
        elementData.clear()
        elementData.addAll(newElementList)
        diffUtilResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = elementData.size

    override fun getItemViewType(position: Int): Int = when (elementData[position]) {
        is MonthItem -> 0
        is SimpleItem -> 1
        is TodayItem -> 2
        is FirstScanItem -> 3
        else -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> HeaderViewHolder(inflater.inflate(R.layout.photos_group_item, parent, false))
            1 -> DayViewHolder(inflater.inflate(R.layout.photos_simple_item, parent, false))
            2 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.photos_add_item, parent, false)) {
                init {
                    itemView.setOnClickListener { todayItemClickListener.onItemClick() }
                }
            }
            3 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.photos_first_scan, parent, false)) {
                init {
                    itemView.findViewById<View>(R.id.close_button).setOnClickListener { firstScanListener.onClickClose() }
                    itemView.findViewById<View>(R.id.apply_button).setOnClickListener { firstScanListener.onClickFirstScan() }
                }
            }
            else -> throw IllegalArgumentException("view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elementData[position]
        if (element is MonthItem || element is FirstScanItem) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
                it.isFullSpan = true
                holder.itemView.layoutParams = it
            }
        }
        if (holder is HeaderViewHolder && element is MonthItem) {
            val dateFormat = if (element.date.getSupportYear() == Date().getSupportYear()) {
                SimpleDateFormat("LLLL", Locale.getDefault())
            } else {
                SimpleDateFormat("LLLL yyyy", Locale.getDefault())
            }
            holder.textView.text = CaseFormat.FIRST_CHAR_UPPER_CASE.format(dateFormat.format(element.date))
        } else if (holder is DayViewHolder && element is SimpleItem) {
            holder.bind(element)
        }
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text_view)
    }

    private inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.view)
        val icon: ImageView = itemView.findViewById(R.id.icon)

        fun bind(element: SimpleItem) {
            val path = element.path
            (imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.dimensionRatio = if (path == null || element.width == 0) "1:1" else element.width.toString() + ":" +
                        MathUtils.clamp(element.height.toFloat(), element.width * 0.5625f, element.width * (16f / 9f))
                imageView.layoutParams = it
            }
            if (path == null) {
                imageView.setImageResource(R.drawable.journal_empty_day)
                icon.visibility = View.GONE
                itemView.setOnClickListener { onEmptyItemClick(element.date) }
                return
            }
            Glide.with(imageView)
                    .asBitmap()
                    .load(path)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .thumbnail(0.1f)
                    .into(imageView)
            when (element.itemType) {
                2 -> R.drawable.gif_marker_filled
                3 -> R.drawable.video_marker
                else -> null
            }?.let {
                icon.visibility = View.VISIBLE
                icon.setImageResource(it)
            } ?: run { icon.visibility = View.GONE }
            itemView.setOnClickListener { itemClickListener.onItemClick(path) }
        }
    }
}
