/*
 * Inflates one post element row and keeps references to its title, message and image views, which
 * the adapter fills on each bind.
 */
package mobi.cylerix.photoweather.features.whatsnewspostelements

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.holder_whats_new_post_elements.view.*

import mobi.cylerix.photoweather.R

/**
 * The row is inflated with attachToRoot false because RecyclerView attaches item views itself.
 */
class PostElementViewHolder constructor(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_whats_new_post_elements, parent, false)) {

    val title = itemView.title
    val message = itemView.message
    val imageView = itemView.image_view
}
