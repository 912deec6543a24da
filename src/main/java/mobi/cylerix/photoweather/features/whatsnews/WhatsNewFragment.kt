/*
 * Shows the posts through a FirebaseRecyclerAdapter bound to the view's lifecycle, while a
 * separate value listener on the same reference keeps the ordered post keys. A tap turns the
 * adapter position into a key from that list and opens the post's details, so the two must stay in
 * step.
 */
package mobi.cylerix.photoweather.features.whatsnews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.database.DataSnapshot
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.commons.ValueEventListenerAdapter
import mobi.cylerix.photoweather.helpers.FirebaseHelper
import mobi.cylerix.photoweather.navigation.Navigation

/**
 * The news: the posts in the database, newest first as stored; tapping one opens its elements.
 */
class WhatsNewFragment : DialogFragment(), OnItemClickListener {

    private lateinit var adapter: WhatsNewAdapter
    /**
     * Index i holds the key of the post at adapter position i, as long as both follow the same
     * query order.
     */
    private val postKeys = ArrayList<String>()

    private val keysListener = object : ValueEventListenerAdapter() {
        override fun onDataChange(snapshot: DataSnapshot) {
            // Each change replaces the list as a whole, so deleted posts drop out.
            postKeys.clear()
            snapshot.children.mapNotNullTo(postKeys) { it.key }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen light theme without an action bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_whats_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }
        // Tied to the view lifecycle, the adapter starts and stops listening with the view, not
        // with the fragment.
        val options = FirebaseRecyclerOptions.Builder<Post>()
            .setQuery(FirebaseHelper.whatsNewPostsRef, Post::class.java)
            .setLifecycleOwner(viewLifecycleOwner)
            .build()
        adapter = WhatsNewAdapter(options, this)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@WhatsNewFragment.adapter
        }
        FirebaseHelper.whatsNewPostsRef.addValueEventListener(keysListener)
    }

    override fun onDestroyView() {
        // Removed here to match the add in onViewCreated, so a recreated view does not stack a
        // second listener.
        FirebaseHelper.whatsNewPostsRef.removeEventListener(keysListener)
        super.onDestroyView()
    }

    override fun onItemClick(adapterPosition: Int) {
        // A tap before the keys arrive, or beyond their end, is ignored.
        val key = postKeys.getOrNull(adapterPosition) ?: return
        Navigation(requireFragmentManager()).showWhatsNewPostDetails(key)
    }

    companion object {
        private const val REQUEST_CODE = "request_code"

        fun newInstance(requestCode: Int): WhatsNewFragment = WhatsNewFragment().apply {
            arguments = Bundle().apply { putInt(REQUEST_CODE, requestCode) }
        }
    }
}
