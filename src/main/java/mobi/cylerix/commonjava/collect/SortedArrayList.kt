/*
 * Keeps a list ordered by a comparator so that lookups and insertions can use binary search. The
 * two factory functions choose natural ordering or a given comparator and pass the elements on.
 * SortedArrayList sorts them once when built and afterwards inserts each new element at its
 * binary-search position. Binary search only finds an element that compares equal under the
 * comparator, so contains() also checks equals() on the comp-equal neighbours around that
 * position.
 */
package mobi.cylerix.commonjava.collect

@Suppress("unused")
fun <T : Comparable<T>> sortedMutableListOf(vararg elements: T): SortedMutableList<T> {
    val comp = object : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues(a, b)
    }
    return SortedArrayList(*elements, comp = comp)
}

@Suppress("unused")
fun <T> sortedMutableListOf(comparator: Comparator<T>, vararg elements: T): SortedMutableList<T> {
    return SortedArrayList(*elements, comp = comparator)
}

class SortedArrayList<T>(
        vararg elements: T,
        private val comp: Comparator<T>
        ): SortedMutableList<T> {

    /**
     * Elements are sorted by comp when stored, as every binary search expects comp order.
     */
    private val list = ArrayList<T>(elements.sortedWith(comp))

    override fun getSize() = list.size

    override fun add(element: T) {
        // For an absent element binarySearch returns -(point + 1), so -3 means insert at 2; when a
        // comp-equal element exists, the new one goes at the found index, in front of it.
        var i = findIndex(element)
        // a negative search result encodes the insertion point as -(point + 1)
        list.add(if (i < 0) -(i + 1) else i, element)
    }

    override fun remove(element : T) {
        // Removes whichever element binary search lands on, which compares equal under comp but
        // need not be equal by equals(); an absent element leaves the list unchanged.
        val i = findIndex(element)
        if (i >= 0) {
            list.removeAt(i)
        }
    }

    override fun get(index: Int): T {
        return list[index]
    }

    override fun contains(element: T): Boolean {
        val i = findIndex(element)
        // Binary search may land anywhere within a run of comp-equal elements, so both directions
        // are scanned. When the search failed, no comp-equal element exists and both scans stop at
        // their first check.
        return (i >= 0 && element == list[i]) ||
                findEquals(i + 1, element, 1) ||
                findEquals(i - 1, element, -1)
    }

    override fun iterator(): MutableIterator<T> {
        // Hands out the backing list's iterator; its remove() keeps the order, since taking an
        // element out never unsorts a list.
        return list.iterator()
    }

    private fun findIndex(element: T) : Int {
        return list.binarySearch(element, comp)
    }

    // Walks through neighbours that compare equal, looking for one that is also equal by equals().
    private fun findEquals(index : Int, element : T, step : Int) : Boolean {
        var _index = index
        // Stops at either end of the list or at the first neighbour that no longer compares equal.
        while (_index in 0..getSize()-1
                && comp.compare(element, list[_index]) == 0) {
            if (list[_index] == element) {
                return true
            }
            _index += step
        }
        return false
    }

    override fun toString(): String {
        return list.toString()
    }
}
