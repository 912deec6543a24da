/*
 * Shows one What's New post as a full-screen dialog, with the post's elements in a list and a
 * footer that offers the premium subscription. newInstance stores the post key in the arguments.
 * onActivityCreated then reads the key, builds a FirebaseUI adapter over the post's elements and
 * reads the post once to set the toolbar title. The footer is shown or hidden by subscription
 * state, both at setup and when the InventoryUpdatedEvent arrives. While the fragment is started,
 * ProductDetailsFetchedEvent rewrites the button text with the free trial length.
 */
package mobi.cylerix.photoweather.features.whatsnewspostelements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Query

import kotlinx.android.synthetic.main.fragment_whats_new_post_elements.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.Period

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.commons.ValueEventListenerAdapter
import mobi.cylerix.photoweather.events.InventoryUpdatedEvent
import mobi.cylerix.photoweather.events.ProductDetailsFetchedEvent
import mobi.cylerix.photoweather.features.whatsnews.Post
import mobi.cylerix.photoweather.helpers.FirebaseHelper
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.presentation.ui.dialogs.AbstractDialogFragment
import mobi.cylerix.photoweather.util.EventBusUtils

class WhatsNewPostElementsFragment : AbstractDialogFragment() {

    /**
     * The host activity supplies this, so that activity must implement BillingProvider.
     */
    private lateinit var billingManager: BillingProvider
    private lateinit var navigation: Navigation

    private lateinit var postKey: String
    private lateinit var whatsNewPostListener: ValueEventListenerAdapter
    private lateinit var adapter: FirebaseRecyclerAdapter<PostElement, PostElementViewHolder>

    private lateinit var analyticsCenter : AnalyticsCenter

    companion object {
        const val POST_KEY = "post_key"
        const val TAG = "PostsFragment"

        /**
         * Callers must pass the post key, because onActivityCreated throws when it is missing.
         */
        fun newInstance(requestCode: Int, postKey: String): WhatsNewPostElementsFragment {
            val fragment = WhatsNewPostElementsFragment()
            val args = Bundle()
            args.putInt("request_code", requestCode)
            args.putString(POST_KEY, postKey)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run in onCreate, before the dialog is created, for the full-screen theme
        // to apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_whats_new_post_elements, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws ClassCastException if the activity does not implement BillingProvider.
        billingManager = requireActivity() as BillingProvider

        analyticsCenter = requireContext().applicationContext.let {
            (it as AnalyticsCenterProvider).analyticsCenter
        }

        // With null arguments, postKey stays uninitialized, and the first use below throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            postKey = it.getString(POST_KEY) ?: throw Exception()
        }

        navigation = Navigation(this)

        // Sets the toolbar title from the Post stored under the same key, and ignores a snapshot
        // that maps to null.
        whatsNewPostListener = object : ValueEventListenerAdapter() {
            override fun onDataChange(snapshot: DataSnapshot) {
                val post = snapshot.getValue(Post::class.java)
                if(post != null) {
                    requireView().findViewById<Toolbar>(R.id.toolbar)?.title = post.title
                }
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Setting a lifecycle owner makes FirebaseUI start and stop listening with the fragment's
        // lifecycle. startListening below begins at once.
        val options = FirebaseRecyclerOptions.Builder<PostElement>()
            .setLifecycleOwner(this)
                .setQuery(createQuery(postKey), PostElement::class.java)
                .build()
        adapter = WhatsNewPostElementsAdapter(options)
        adapter.startListening()
        recycler_view.adapter = adapter

        // mutate gives this toolbar its own drawable, so the black tint does not spread to other
        // users of the same icon resource.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.navigationIcon?.mutate()?.run {
            DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), R.color.black))
        }
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { dismiss() }
        recycler_view.addItemDecoration(SpaceItemDecoration(requireContext()))

        // A one-time read, so the title does not follow later changes to the post.
        FirebaseHelper.whatsNewPostsRef.child(postKey).addListenerForSingleValueEvent(whatsNewPostListener)

        // Subscribers get no action. For others, the button starts billing and logs
        // initiate_purchase_flow with from=whats_new, unless the analytics lookup returns null.
        premium_button.setOnClickListener {
            if(!billingManager.isSubscriber()) {
                billingManager.launchBillingFlow()

                val bundle = Bundle()
                bundle.putString("from", "whats_new")
                analyticsCenter.getAnalytics("firebase")?.logEvent("initiate_purchase_flow", bundle)
            }
        }

        if(billingManager.isSubscriber()) {
            requireView().findViewById<LinearLayout>(R.id.footer).visibility = View.GONE
        } else {
            // The fetched details arrive later as ProductDetailsFetchedEvent, which sets the trial
            // text on the button.
            billingManager.fetchProductData()
            requireView().findViewById<LinearLayout>(R.id.footer).visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only between onStart and onStop, which unsubscribes.
        EventBusUtils.subscribe(this)
    }

    override fun onPause() {
        super.onPause()
        // Removes the title listener so that a read still pending when the fragment pauses does
        // not update the toolbar.
        FirebaseHelper.whatsNewPostsRef.child(postKey).removeEventListener(whatsNewPostListener)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unsubscribe(this)
    }

    @Subscribe
    fun onEvent(event: InventoryUpdatedEvent) {
        // Repeats the footer logic from onActivityCreated after the inventory changes.
        if(billingManager.isSubscriber()) {
            requireView().findViewById<LinearLayout>(R.id.footer).visibility = View.GONE
        } else {
            billingManager.fetchProductData()
            requireView().findViewById<LinearLayout>(R.id.footer).visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductDetailsFetchedEvent) {
        if(!billingManager.isSubscriber()) {
            // The view check is needed because the event can arrive after the view is gone, when
            // requireView would throw.
            if (view != null && event.productDetailsList.isNotEmpty()) {
                // Only the first product is used. For example, "P7D" parses to 7 days and gives
                // "start free 7-day trial". A period containing months or years makes
                // toStandardDays throw.
                val duration = Period.parse(event.productDetailsList[0]
                        .getFreeTrialPeriod("P7D"))
                val freeTrialDays = duration.toStandardDays().days
                requireView().findViewById<Button>(R.id.premium_button).text =
                    String.format("start free %s-day trial", freeTrialDays)
            }
        }
    }

    /**
     * The reference to the post's elements serves directly as the query, so the list holds every
     * element under it.
     */
    private fun createQuery(postKey: String): Query {
        return FirebaseHelper.getWhatsNewPostElementsRef(postKey)
    }
}
