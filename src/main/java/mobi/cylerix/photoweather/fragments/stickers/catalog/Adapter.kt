/*
 * Supplies the sticker ViewPager with one StickerPageFragment per page, built from the provider's
 * page data and its suggested item width.
 */
package mobi.cylerix.photoweather.fragments.stickers.catalog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import mobi.cylerix.photoweather.fragments.stickers.page.StickerPageFragment

class Adapter(
    private val dataProvider: StickerPageDataProvider,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The pager calls this only when no fragment exists yet for the position.
     */
    override fun getItem(position: Int): Fragment {
        val pageData = dataProvider.getItem(position)
        return StickerPageFragment.newInstance(
            position,
            pageData,
            pageData.suggestedItemWidth
        )
    }

    override fun getCount() = dataProvider.getCount()
}
