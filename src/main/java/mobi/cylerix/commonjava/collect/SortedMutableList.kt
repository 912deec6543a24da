/*
 * Declares a list kept in sorted order, with add, remove, indexed access and membership.
 */
package mobi.cylerix.commonjava.collect

interface SortedMutableList<T> : Iterable<T> {
    fun getSize() : Int

    fun add(element : T)

    fun remove(element : T)

    operator fun get(index: Int) : T

    operator fun contains(element: T) : Boolean
}
