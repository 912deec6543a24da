/*
 * Reads a collection id and a snapshot of its entries from the fragment arguments, shows the
 * entries as numbered cells in a three-column grid, and decides access on each tap. A permitted
 * tap pops the back stack and hands the entry's set and skin ids to the editor panel found by tag.
 * A refused tap opens SkinSetPremiumDialog for the entry's set. The host activity must implement
 * BillingProvider and the application OverlayProvider.
 */
package mobi.cylerix.photoweather.features.overlaycollection

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mobi.cylerix.commonjava.collect.ObservableList
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.dialogs.skin_catalog_premium_dialog.SkinSetPremiumDialog
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment
import mobi.cylerix.photoweather.fragments.skincatalog.b.SkinEntry
import mobi.cylerix.photoweather.overlays.OverlayProvider

/**
 * The overlays of one collection as a grid. Tapping one sets it in the editor and closes the
 * catalog; in a collection the user has not unlocked it offers the purchase instead.
 */
class OverlayCollectionFragment : Fragment() {

    private lateinit var skinSetId: String
    private lateinit var elements: List<SkinEntry>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always puts this key, so the non-null assertion fails only for a fragment
        // created some other way.
        skinSetId = requireArguments().getString(KEY_SKIN_SET_ID)!!
        // newInstance stores an ArrayList, which is why the unchecked cast back to List holds.
        @Suppress("UNCHECKED_CAST")
        elements = requireArguments().getSerializable(KEY_ELEMENTS) as List<SkinEntry>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overlay_collection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Cells take the column width and a fixed height from resources.
                val size = parent.resources.getDimensionPixelSize(R.dimen.mini_gallery_item_size)
                val cell = TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.overlay_cell)
                }
                return object : RecyclerView.ViewHolder(cell) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Cells are labelled by their 1-based position: the first entry shows 1.
                val element = elements[position]
                (holder.itemView as TextView).text = (position + 1).toString()
                // The click captures the entry bound now; a recycled holder gets a new listener on
                // each bind.
                holder.itemView.setOnClickListener { onOverlayClick(element) }
            }

            override fun getItemCount() = elements.size
        }
    }

    private fun onOverlayClick(element: SkinEntry) {
        val billingProvider = requireActivity() as BillingProvider
        val skinSet = (requireContext().applicationContext as OverlayProvider).skinsSetsRepository.find(element.skinSetId)
        // A set the repository cannot find counts as free. Otherwise access needs a free set, the
        // subscription, or the set's own SKU. For example, a premium set whose sku is in
        // purchasedItemList opens even without a subscription.
        val hasAccess = skinSet == null || !skinSet.premium || billingProvider.isSubscriber ||
                billingProvider.purchasedItemList.contains(skinSet.sku)
        val fm = requireActivity().supportFragmentManager
        if (!hasAccess) {
            SkinSetPremiumDialog.newInstance(R.id.rc_skin_set_premium_dialog, element.skinSetId)
                .show(fm, SkinSetPremiumDialog::class.java.name)
            return
        }
        // The catalog is popped before the editor is told. If no EditorMiddlePanelFragment is
        // tagged with its class name, the selection is dropped.
        fm.popBackStack()
        (fm.findFragmentByTag(EditorMiddlePanelFragment::class.java.name) as? EditorMiddlePanelFragment)
            ?.onOverlaySelected(element.skinSetId, element.skinId)
    }

    companion object {
        private const val KEY_SKIN_SET_ID = "skin_set_id"
        private const val KEY_ELEMENTS = "elements"

        fun newInstance(skinSetId: String, elements: ObservableList<SkinEntry>): Fragment =
            OverlayCollectionFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SKIN_SET_ID, skinSetId)
                    // Copied into an ArrayList so the Bundle holds a Serializable snapshot; later
                    // changes to the ObservableList do not reach the grid.
                    putSerializable(KEY_ELEMENTS, ArrayList(elements))
                }
            }
    }
}
