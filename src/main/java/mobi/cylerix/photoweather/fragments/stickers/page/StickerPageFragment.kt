/*
 * Shows one page of stickers as a grid and turns a tap on an item into an event for the rest of
 * the app. onViewCreated picks the column count from the item size argument and screen width, then
 * installs a GridLayoutManager. onActivityCreated reads the page data, builds the item provider
 * and adapter, and restores any scroll state that onStop saved into the activity intent under a
 * key made from the page position. The layout manager has to exist before that restore, so the
 * lifecycle order of these two callbacks matters.
 */
package mobi.cylerix.photoweather.fragments.stickers.page

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerPageData
import mobi.cylerix.photoweather.fragments.stickers.impl.AssetImageItemData
import mobi.cylerix.photoweather.fragments.stickers.impl.RawImageItemData
import mobi.cylerix.photoweather.fragments.stickers.impl.StickerItemDataProviderImpl
import mobi.cylerix.photoweather.fragments.stickers.impl.TextViewItemData
import mobi.cylerix.photoweather.fragments.stickers.impl.UnicodeEmojiItemData

import org.greenrobot.eventbus.EventBus

class StickerPageFragment : Fragment(), ItemClickListener {
    var position = 0
    lateinit var data: StickerPageData
    lateinit var dataProvider: StickerItemDataProvider
    var itemSize = 88
    lateinit var adapter: Adapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Falls back to 88 dp when the fragment was built by the overload that carries no item
            // size.
            itemSize = it.getInt(ARG_ITEM_SIZE, 88)
        }
        val cellW = dpToPx(requireContext(), itemSize)
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        // The pixel width is truncated to whole columns, so leftover width is unused. For example,
        // 88 dp at density 2.0 gives 176 px, and on a 1080 px screen 1080 / 176 = 6.13 yields 6
        // columns.
        val spanCount = (screenWidth / cellW).toInt()
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            position = it.getInt(ARG_POSITION, 0)
        }
        // The page data must have been put into the arguments by newInstance before this callback
        // runs.
        data = arguments?.getSerializable(ARG_DATA) as StickerPageData
        dataProvider = StickerItemDataProviderImpl(data)
        adapter = Adapter(requireContext(), dataProvider, this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).also { recyclerView ->
            recyclerView.adapter = adapter
        }
        // Scroll state of each page is kept in the activity's intent across fragment recreation
        val stateKey = "StickerPageFragment#$position layoutManagerSavedState"
        // On a page's first showing no extra exists, so the list starts at the top.
        if (requireActivity().intent.hasExtra(stateKey)) {
            val state = requireActivity().intent.getParcelableExtra<Parcelable>(stateKey)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager?.onRestoreInstanceState(state)
        }
    }

    override fun onStop() {
        super.onStop()
        val lm = requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager
        if (lm != null) {
            val state = lm.onSaveInstanceState()
            if (state != null) {

                // The key must match the one read in onActivityCreated. Including the page
                // position keeps each page's scroll state apart in the shared intent.
                requireActivity().intent.putExtra("StickerPageFragment#$position layoutManagerSavedState", state)
            }
        }
    }

    /**
     * The position parameter shadows the page position field and is the tapped item's index in the
     * provider.
     */
    override fun onItemClick(position: Int) {
        val item = dataProvider.getItem(position)
        // Emoji are sent as an ImageView carrying the character as text, at a fixed 256 by 256
        // size. Asset images send their path and their own size.
        if (item is UnicodeEmojiItemData) {
            EventBus.getDefault().post(
                OnItemClickEvent(
                    "", mapOf(
                        "type" to "ImageView",
                        "text" to item.unicode.value,
                        "width" to (256).toString(),
                        "height" to (256).toString()
                    )
                )
            )
        } else if (item is AssetImageItemData) {
            EventBus.getDefault().post(
                OnItemClickEvent(
                    "", mapOf(
                        "type" to "ImageView",
                        "src" to item.path,
                        "width" to item.width.toString(),
                        "height" to item.height.toString(),
                    )
                )
            )
        } else if (item is RawImageItemData) {
            // Raw image and text items already hold their attribute maps, so those maps are
            // forwarded as they are.
            EventBus.getDefault().post(OnItemClickEvent("", item.attributeMap))
        } else if (item is TextViewItemData) {
            EventBus.getDefault().post(OnItemClickEvent("", item.attributes))
        }

        // If the template item container in the parent's fragment manager is showing, one back
        // stack entry is popped, which returns the user after they pick an item.
        val fragmentManager = getParentFragment()?.getFragmentManager()
        val frg = fragmentManager?.findFragmentById(R.id.template_item_container)
        if (frg != null && frg.isVisible) {
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Converts using the display density. For example, 88 dp at density 2.0 returns 176f.
     */
    private fun dpToPx(context: Context, dp: Int): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)

    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_DATA = "data"
        private const val ARG_ITEM_SIZE = "item_size"

        /**
         * Leaves out the item size, so the page uses the 88 dp default.
         */
        fun newInstance(position: Int, data: StickerPageData): StickerPageFragment =
            StickerPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putSerializable(ARG_DATA, data)
                }
            }

        fun newInstance(
            position: Int,
            data: StickerPageData,
            itemSize: Int
        ): StickerPageFragment =
            StickerPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putSerializable(ARG_DATA, data)
                    putSerializable(ARG_ITEM_SIZE, itemSize)
                }
            }

    }


    /**
     * Posted on the default EventBus for each tapped item of a handled kind. This fragment always
     * leaves the name empty, so receivers have to read the attributes map.
     */
    data class OnItemClickEvent(
        val name: String,
        val attributes: Map<String, String>
    )
}
