package mobi.cylerix.photoweather.fragments.skincatalog.a

import mobi.cylerix.commonjava.collect.ObservableList
import mobi.cylerix.photoweather.fragments.skincatalog.b.SkinEntry

/**
 * Pairs a skin set id with an observable list of its SkinEntry entries.
 */
data class SkinSetEntry (
    val skinSetId: String,
    val elements: ObservableList<SkinEntry>
)
