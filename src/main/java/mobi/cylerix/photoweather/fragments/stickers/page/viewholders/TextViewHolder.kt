/*
 * Holds one text cell's view and forwards a tap anywhere on the cell to the listener as its
 * adapter position.
 */
package mobi.cylerix.photoweather.fragments.stickers.page.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.fragments.stickers.page.ItemClickListener

class TextViewHolder(view: View, itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(view) {
    val textView: TextView = itemView.findViewById(R.id.text_view)

    init {
        itemView.setOnClickListener {
            // It is NO_POSITION while the holder's position is pending after an adapter change.
            itemClickListener.onItemClick(adapterPosition)
        }
    }
}
