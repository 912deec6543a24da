/*
 * Inflates one post row without attaching it and keeps its four views for the adapter to fill.
 */
package mobi.cylerix.photoweather.features.whatsnews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mobi.cylerix.photoweather.R

class PostViewHolder(parent: ViewGroup,
                     listener: OnItemClickListener) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.holder_whats_new, parent, false)) {

    val timestamp: TextView = itemView.findViewById(R.id.timestamp)
    val title: TextView = itemView.findViewById(R.id.title)
    val message: TextView = itemView.findViewById(R.id.message)
    val imageView: ImageView = itemView.findViewById(R.id.image_view)

    init {
        // adapterPosition is read at click time, so it can be NO_POSITION (-1) if the row is being
        // removed or is not yet laid out.
        itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
    }

}
