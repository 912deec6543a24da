/*
 * Items are replaced as a whole through items, whose setter refreshes every row; a null array
 * shows an empty list. The listener is read at tap time, so it can be set or changed after the
 * rows are bound.
 */
package mobi.cylerix.photoweather.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * The rows of a list dialog: one line of text each; a tap hands the item and its position to the
 * listener.
 */
class SimpleDialogAdapter : RecyclerView.Adapter<SimpleDialogAdapter.ViewHolder>() {

    /**
     * Serializable, so an item array can be put into a Bundle.
     */
    class ItemData(val text: String) : Serializable

    interface OnItemClickListener {
        fun onItemClick(data: ItemData, position: Int)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    var itemClickListener: OnItemClickListener? = null

    var items: Array<ItemData>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When items is null, getItemCount is 0 and nothing is bound, so the !! holds here.
        val item = items!![position]
        holder.textView.text = item.text
        // The position is read at tap time rather than at bind time, so it follows later moves. It
        // can be NO_POSITION (-1) while the row is being removed.
        holder.textView.setOnClickListener { itemClickListener?.onItemClick(item, holder.adapterPosition) }
    }
}
