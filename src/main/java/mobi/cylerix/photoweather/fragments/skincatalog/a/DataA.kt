package mobi.cylerix.photoweather.fragments.skincatalog.a

import mobi.cylerix.commonjava.collect.ObservableList
import mobi.cylerix.photoweather.fragments.skincatalog.b.DataB

/**
 * Pairs a skin set id with an observable list of its DataB entries.
 */
data class DataA (
    val skinSetId: String,
    val elementDataB: ObservableList<DataB>
) {
    /**
     * The catalog's name for the set's entries.
     */
    val elements: ObservableList<DataB> get() = elementDataB
}
