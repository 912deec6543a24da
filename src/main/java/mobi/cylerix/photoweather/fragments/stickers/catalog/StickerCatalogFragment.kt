/*
 * Hosts the sticker catalog pager with a circle page indicator, backed by a provider-driven
 * Adapter. It registers a back-stack entry in onAttach and binds the matching "popBackStack"
 * listener in onActivityCreated. The pager's saved state is written into the host activity's
 * intent in onStop and read back when the view is rebuilt. This keeps the current page across
 * fragment recreation within the same activity.
 */
package mobi.cylerix.photoweather.fragments.stickers.catalog

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.example.backstackpressedmanager.api.AbstractFragment
import com.example.backstackpressedmanager.api.OnBackPressedListener
import com.viewpagerindicator.CirclePageIndicator
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.fragments.stickers.impl.StickerPageDataProviderImpl

class StickerCatalogFragment : AbstractFragment() {

    companion object {
        fun newInstance() = StickerCatalogFragment()
    }

    /**
     * Initialized in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: Adapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backStackPressedManager = getBackStackPressedManager()
        // Requires a tag; a tagless add crashes here.
        backStackPressedManager.addToBackStack(-1, tag!!, "popBackStack")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoji_catalog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        // A fresh provider and adapter are built every time the activity is created, using the
        // child fragment manager so page fragments belong to this fragment.
        val provider: StickerPageDataProvider = StickerPageDataProviderImpl(context)
        adapter = Adapter(provider, childFragmentManager)
        val viewPager: ViewPager = requireView().findViewById(R.id.view_pager)
        viewPager.adapter = adapter
        // The indicator is bound only after the pager has its adapter.
        requireView().findViewById<CirclePageIndicator>(R.id.view_pager_indicator).setViewPager(requireView().findViewById(R.id.view_pager))

        val activity = requireActivity()
        // The state is restored after the adapter is set, so the saved page position applies to
        // the pages just built.
        if (activity.intent.hasExtra("StickerCatalogFragment viewPagerSavedState")) {
            val state: Parcelable? = requireActivity().intent.getParcelableExtra("StickerCatalogFragment viewPagerSavedState")
            requireView().findViewById<ViewPager>(R.id.view_pager).onRestoreInstanceState(state)
        }

        putRunnable("popBackStack", object : OnBackPressedListener {
            override fun onBackPressed(): Boolean {
                requireFragmentManager().popBackStack()
                return true
            }
        })
    }

    override fun onStop() {
        super.onStop()

        // Saving to the activity intent instead of outState lets a new instance of this fragment
        // read the state in onActivityCreated.
        val state: Parcelable? = requireView().findViewById<ViewPager>(R.id.view_pager).onSaveInstanceState()
        if (state != null) {
            val activity = requireActivity()
            activity.intent.putExtra("StickerCatalogFragment viewPagerSavedState", state)
        }
    }
}
