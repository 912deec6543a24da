/*
 * Presents one header cell followed by the given image files, so adapter positions are shifted by
 * one against the list. Cells are built in code as fixed squares sized from a dimension resource.
 * Taps are posted on EventBus instead of going to callbacks, so a subscriber elsewhere decides
 * what opening the gallery or choosing a picture does.
 */
package mobi.cylerix.photoweather.presentation.ui.adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import mobi.cylerix.photoweather.R
import org.greenrobot.eventbus.EventBus

/**
 * The quick gallery strip: a first cell that opens the system picker ([OnHeaderClickEvent]), then
 * the device's pictures ([OnItemClickEvent] with the tapped file).
 */
class MiniGalleryAdapter(
    private val context: Context,
    private val images: List<File>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class OnHeaderClickEvent

    class OnItemClickEvent(val image: File)

    private class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else ITEM

    /**
     * The extra one is the header, so an empty list still shows it.
     */
    override fun getItemCount() = images.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.mini_gallery_item_size)
        val view = if (viewType == HEADER) {
            TextView(context).apply {
                gravity = Gravity.CENTER
                setText(R.string.mini_gallery_open_gallery)
                setTextColor(0xFFFFFFFF.toInt())
                setBackgroundColor(0xFF455A64.toInt())
            }
        } else {
            ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        }
        // RecyclerView.LayoutParams make every cell a size-by-size square.
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.setOnClickListener { EventBus.getDefault().post(OnHeaderClickEvent()) }
        } else {
            // Position 3 shows images[2].
            val image = images[position - 1]
            // Glide loads the file into the reused ImageView, replacing whatever an earlier
            // binding put there.
            Glide.with(context).load(image).into(holder.itemView as ImageView)
            holder.itemView.setOnClickListener { EventBus.getDefault().post(OnItemClickEvent(image)) }
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
    }
}
