/*
 * Extends MutableList with observer registration. Each callback reports the list itself along with
 * a start position and an item count. Observer is contravariant in L, so an observer of a wider
 * list type can also be attached.
 */
package mobi.cylerix.commonjava.collect

/**
 * A list that tells its observers which ranges were inserted, removed or changed.
 */
interface ObservableList<T> : MutableList<T> {
    fun addObserver(observer: Observer<ObservableList<T>>)

    fun removeObserver(observer: Observer<in ObservableList<T>>)

    fun removeAllObservers()
}

interface Observer<in L> {
    fun onItemRangeInserted(sender: L, positionStart: Int, itemCount: Int)

    fun onItemRangeRemoved(sender: L, positionStart: Int, itemCount: Int)

    fun onItemRangeChanged(sender: L, positionStart: Int, itemCount: Int)
}
