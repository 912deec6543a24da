/*
 * Binds Post records supplied through FirebaseRecyclerOptions to RecyclerView rows, and always
 * creates PostViewHolder rows wired to the given click listener. Binding formats the timestamp as
 * a day.month.year date in the default locale. It renders the message as HTML and loads the image
 * URL with Glide.
 */
package mobi.cylerix.photoweather.features.whatsnews

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions

import java.text.SimpleDateFormat
import java.util.Locale

class WhatsNewAdapter(options: FirebaseRecyclerOptions<Post>,
                      private val listener: OnItemClickListener) : FirebaseRecyclerAdapter<Post, ViewHolder>(options) {

    companion object {
        var debug = false
        const val HEADER = 0
        const val OTHER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (debug) {
            println("WhatsNewAdapter.onCreateViewHolder")
        }

        return PostViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, post: Post) {
        if (debug) {
            println("WhatsNewAdapter.onBindViewHolder")
        }

        if (holder is PostViewHolder) {
            // post.timestamp is read as epoch milliseconds; for example, 0 formats as 1.01.1970 in
            // a UTC time zone.
            val format = SimpleDateFormat("d.MM.yyyy", Locale.getDefault())
            holder.timestamp.text = format.format(post.timestamp)
            holder.title.text = post.title
            holder.message.text = Html.fromHtml(post.message)
            // Without this movement method, links in the HTML message would not respond to taps.
            holder.message.movementMethod = LinkMovementMethod.getInstance()

            Glide.with(holder.imageView).load(post.imageUrl).into(holder.imageView)
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount) HEADER else OTHER
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }
}
