/*
 * Creates a holder for each row and binds each PostElement to it. FirebaseRecyclerAdapter supplies
 * the items from the query in its options and keeps them current as the database changes. Rows
 * with blank fields hide the matching views.
 */
package mobi.cylerix.photoweather.features.whatsnewspostelements

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions

class WhatsNewPostElementsAdapter(options: FirebaseRecyclerOptions<PostElement>) : FirebaseRecyclerAdapter<PostElement, PostElementViewHolder>(options) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostElementViewHolder {
        return PostElementViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PostElementViewHolder, position: Int, postDetails: PostElement) {
        // Set image dimension ratio
        if(!postDetails.dimensionRatio.isBlank()) {
            val layoutParams = holder.imageView.layoutParams
            // Only ConstraintLayout params carry dimensionRatio, so layout params of any other
            // type are left as they are.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.dimensionRatio = postDetails.dimensionRatio
                // Assigning the params back makes the view request a new layout with the ratio,
                // for example "16:9".
                holder.imageView.layoutParams = layoutParams
            }
        }
        // Set title text
        holder.title.text = Html.fromHtml(postDetails.title)
        // LinkMovementMethod makes links in the HTML text respond to taps.
        holder.title.movementMethod = LinkMovementMethod.getInstance()
        // Set message text
        holder.message.text = Html.fromHtml(postDetails.message)
        holder.message.movementMethod = LinkMovementMethod.getInstance()
        // Set image url
        if(!postDetails.imageUrl.isBlank()) {
            // Both branches set visibility because a recycled holder may still have the state of
            // an earlier element.
            holder.imageView.visibility = View.VISIBLE
            // Glide ties the load to the view's lifecycle and replaces any earlier request into
            // the same view.
            Glide.with(holder.imageView)
                    .load(postDetails.imageUrl)
                    .into(holder.imageView)
        } else {
            holder.imageView.visibility = View.GONE
        }
        // Hide or show title
        if(postDetails.title.isBlank()) {
            holder.title.visibility = View.GONE
        } else {
            holder.title.visibility = View.VISIBLE
        }
        // Hide or show message
        if(postDetails.message.isBlank()) {
            holder.message.visibility = View.GONE
        } else {
            holder.message.visibility = View.VISIBLE
        }
    }
}
