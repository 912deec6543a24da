/*
 * Supplies pager pages for skin sets. Each ObservableList entry becomes an
 * OverlayCollectionFragment, and each page title comes from the skin set repository held by the
 * application.
 */
package mobi.cylerix.photoweather.features.overlaycatalog

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import mobi.cylerix.commonjava.collect.ObservableList
import mobi.cylerix.photoweather.features.overlaycollection.OverlayCollectionFragment
import mobi.cylerix.photoweather.fragments.skincatalog.a.SkinSetEntry
import mobi.cylerix.photoweather.overlays.OverlayProvider
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository

class Adapter(
    context: Context,
    fm: FragmentManager,
    private val elementData: ObservableList<SkinSetEntry>
) : BaseAdapter(fm) {
    private val skinsSetsRepository: SkinsSetsRepository

    override fun getCount(): Int = elementData.size

    override fun getItem(position: Int): Fragment {
        val entry = elementData[position]
        return OverlayCollectionFragment.newInstance(entry.skinSetId, entry.elements)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val skinSetId = elementData[position].skinSetId
        // Throws NoSuchElementException when the repository has no set for this entry's skinSetId.
        return (skinsSetsRepository.find(skinSetId) ?: throw NoSuchElementException(skinSetId)).displayName
    }

    init {
        // This requires the application object to implement OverlayProvider; otherwise the cast
        // throws ClassCastException during construction.
        skinsSetsRepository = (context.applicationContext as OverlayProvider).skinsSetsRepository
    }
}
