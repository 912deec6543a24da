/*
 * Holds one image cell's view and forwards a tap anywhere on the cell to the listener as its
 * adapter position.
 */
package mobi.cylerix.photoweather.fragments.stickers.page.viewholders

import air.byss.mobi.instaweatherpro.R
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.photoweather.fragments.stickers.page.ItemClickListener

class ImageViewHolder(view: View, itemClickListener: ItemClickListener) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = itemView.findViewById(R.id.image_view)

    init {
        itemView.setOnClickListener {
            // Read on each tap rather than at bind, so it stays current after items shift.
            itemClickListener.onItemClick(adapterPosition)
        }
    }
}
