/*
 * PagerAdapter base where subclasses only inflate and bind. instantiateItem adds each view to the
 * container and records it with its position, destroyItem removes both, and getAdapterPosition
 * maps a live view back to its page. getItem turns a page's skin id into a layout resource by
 * name.
 */
package mobi.cylerix.photoweather.viewpager.api

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import mobi.cylerix.photoweather.viewpager.PageData

/**
 * A pager of views, one per page of [data]; each page's layout is the layout resource named by
 * its skin id. Tracks the live pages and their positions.
 */
abstract class BaseAdapter<T : List<PageData>>(val context: Context) : PagerAdapter() {

    class Item(val identifier: Int, val entryName: String)

    /**
     * Must be set before pages are built; getCount reports 0 until then.
     */
    lateinit var data: T

    val resources: Resources get() = context.resources

    val instantiatedItemList = ArrayList<Any>()
    private val instantiatedItemAdapterPosition = mutableMapOf<View, Int>()

    fun getItem(position: Int): Item {
        // A page without a skin id, or whose id names no layout, throws; getIdentifier returns 0
        // for unknown names.
        val name = data[position].getSkinId() ?: throw NoSuchElementException("page $position has no skin id")
        val identifier = resources.getIdentifier(name, "layout", context.packageName)
        if (identifier == 0) throw Resources.NotFoundException("layout $name")
        return Item(identifier, resources.getResourceEntryName(identifier))
    }

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, position: Int): View

    open fun onViewCreated(view: View, position: Int) {}

    /**
     * Views that were never instantiated, or were destroyed, give POSITION_NONE.
     */
    fun getAdapterPosition(view: View): Int = instantiatedItemAdapterPosition[view] ?: PagerAdapter.POSITION_NONE

    override fun getCount() = if (this::data.isInitialized) data.size else 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = onCreateView(LayoutInflater.from(context), container, position)
        container.addView(view)
        instantiatedItemList.add(view)
        // Recorded before onViewCreated, so subclasses can already look up the view's position
        // there.
        instantiatedItemAdapterPosition[view] = position
        onViewCreated(view, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        instantiatedItemList.remove(`object`)
        instantiatedItemAdapterPosition.remove(`object`)
    }

    /**
     * The page object is the view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * Pages are rebuilt when the data changes, since a position may now hold another skin.
     */
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
}
