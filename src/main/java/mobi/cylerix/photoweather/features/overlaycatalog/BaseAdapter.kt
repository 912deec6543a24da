/*
 * Extends FragmentStatePagerAdapter so it remembers which fragments the pager has created and at
 * which positions. instantiateItem records each fragment in a list and two maps, and destroyItem
 * removes it from all three before the superclass tears it down. setPrimaryItem stores the current
 * page, so callers can look up fragments by position or positions by fragment.
 */
package mobi.cylerix.photoweather.features.overlaycatalog

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class BaseAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
    /**
     * This stays unset until the pager first calls setPrimaryItem, so calling getPrimaryFragment
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var primaryItem: Fragment
    private val instantiatedItemList = ArrayList<Fragment>()
    /**
     * These two maps are inverse lookups, and instantiateItem and destroyItem update them
     * together.
     */
    private val instantiatedItemAdapterPosition = mutableMapOf<Fragment, Int>()
    private val adapterPositionInstantiatedItem = mutableMapOf<Int, Fragment>()
    fun getInstantiatedItemList(): List<Fragment> {
        return instantiatedItemList
    }

    /**
     * @see PagerAdapter.instantiateItem
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position) as Fragment
        instantiatedItemList.add(item)
        instantiatedItemAdapterPosition[item] = position
        adapterPositionInstantiatedItem[position] = item
        return item
    }

    /**
     * @see FragmentStatePagerAdapter.destroyItem
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        adapterPositionInstantiatedItem.remove(position)
        instantiatedItemAdapterPosition.remove(`object`)
        instantiatedItemList.remove(`object`)
        super.destroyItem(container, position, `object`)
    }

    /**
     * @see FragmentStatePagerAdapter.setPrimaryItem
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        primaryItem = `object` as Fragment
    }

    fun getPrimaryFragment(): Fragment {
        return primaryItem
    }

    /**
     * Returns null for any fragment that this adapter has not instantiated or has already
     * destroyed.
     */
    fun getAdapterPosition(fragment: Fragment): Int? {
        return instantiatedItemAdapterPosition[fragment]
    }

    fun getView(adapterPosition: Int): Fragment? {
        // Returns null when no fragment is currently instantiated at that position.
        return adapterPositionInstantiatedItem[adapterPosition]
    }
}
