/*
 * Extends ArrayList so that registered observers are told about each change after it has been
 * applied. Every overridden mutator first runs the ArrayList operation. It then calls each
 * observer in registration order with the list, the affected start index and a count, reported as
 * an inserted, removed or changed range. Observers live in a separate list that holds each
 * observer at most once.
 */
package mobi.cylerix.commonjava.collect

@Suppress("ProtectedInFinal", "unused")
class ObservableArrayList<T> : ArrayList<T>, ObservableList<T> {

    override val size: Int
        get() = super.size

    constructor() : super()
    constructor(initialCapacity: Int) : super(initialCapacity)
    constructor(c: Collection<T>) : super(c)

    /**
     * Filled in for every constructor; addObserver keeps it free of duplicates, so each observer
     * hears of a change once.
     */
    private val observerList = ArrayList<Observer<ObservableList<T>>>()

    override fun addObserver(observer: Observer<ObservableList<T>>) {
        if (observerList.notContains(observer)) {
            observerList.add(observer)
        }
    }

    override fun removeObserver(observer: Observer<in ObservableList<T>>) {
        if (observerList.contains(observer)) {
            observerList.remove(observer)
        }
    }

    override fun removeAllObservers() {
        observerList.clear()
    }

    override fun add(element: T): Boolean {
        return super.add(element).also {
            observerList.forEach {
                // After appending, the new element sits at size - 1.
                it.onItemRangeInserted(this, size - 1, 1)
            }
        }
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        observerList.forEach {
            it.onItemRangeInserted(this, index, 1)
        }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return super.addAll(elements).also {
            observerList.forEach {
                // The start is taken from the size after insertion: with 3 elements and 2 added, 5
                // - 2 = 3. The callback also runs when the collection was empty, then with a count
                // of 0.
                it.onItemRangeInserted(this, size - elements.size, elements.size)
            }
        }
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return super.addAll(index, elements).also {
            observerList.forEach {
                it.onItemRangeInserted(this, index, elements.size)
            }
        }
    }

    override fun remove(element: T): Boolean {
        // The position is read before removal because the element may be gone afterwards; indexOf
        // finds the first match, the same occurrence that ArrayList.remove takes out.
        val i = indexOf(element)
        val r = super.remove(element)
        // No callback when the element was absent.
        if (r) {
            observerList.forEach {
                it.onItemRangeRemoved(this, i, 1)
            }
        }
        return r
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index).also {
            observerList.forEach {
                it.onItemRangeRemoved(this, index, 1)
            }
        }
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        val s: Int = toIndex - fromIndex
        // An empty range sends no callback.
        if (s > 0) {
            observerList.forEach {
                it.onItemRangeRemoved(this, fromIndex, s)
            }
        }
    }

    override fun clear() {
        // The size must be captured before clearing, since it is 0 afterwards.
        val s = size
        super.clear()
        if (s > 0) {
            observerList.forEach {
                it.onItemRangeRemoved(this, 0, s)
            }
        }
    }

    override fun set(index: Int, element: T): T {
        return super.set(index, element).also {
            observerList.forEach {
                // Replacement keeps the size, so it is reported as a one-item change rather than a
                // removal plus an insertion.
                it.onItemRangeChanged(this, index, 1)
            }
        }
    }
}
