/*
 * Builds iterators that loop over an iterable or list without end, starting again from the first
 * element once a pass runs out. Each one holds a single inner iterator and replaces it with a
 * fresh one from the source inside next() or previous(). As a result, hasNext() reports false only
 * when the source is empty. The indexed form numbers elements from zero on each pass, and the list
 * form can also step backwards, wrapping from the first element to the last.
 */
package mobi.cylerix.commonjava.collect

import java.util.Arrays

@Suppress("unused", "MemberVisibilityCanBePrivate")
object Iterators {
    // Endless iterator that restarts from the beginning once the iterable is exhausted.
    fun <T> cycle(iterable: Iterable<T>) : Iterator<T> {
        return object : Iterator<T> {
            /**
             * Replaced by a fresh iterator each time a pass ends; hasNext() only probes a new
             * iterator and never swaps this one.
             */
            internal var iterator = iterable.iterator()

            override fun hasNext(): Boolean {
                return iterator.hasNext() || iterable.iterator().hasNext()
            }

            override fun next(): T {
                if (!iterator.hasNext()) {
                    iterator = iterable.iterator()
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException()
                    }
                }
                return iterator.next()
            }
        }
    }

    fun <T> cycle(vararg elements: T) : Iterator<T> {
        return cycle(Arrays.asList(*elements))
    }

    fun <T> cycleWithIndex(iterable: Iterable<T>, index: Int): Iterator<IndexedValue<T>> {
        return object : Iterator<IndexedValue<T>> {
            /**
             * Declared before init, so it is already set when init calls next(); index values
             * restart at 0 on every pass because withIndex() is called anew.
             */
            internal var iterator = iterable.withIndex().iterator()

            init {
                // skip ahead to the requested starting position
                var n =0
                // A start beyond the size wraps: for three elements and index 4 the skip makes
                // four next() calls, and the first element then returned has index 1. A negative
                // index skips nothing, and an empty iterable with an index above zero throws here.
                while (n++ < index) {
                    next()
                }
            }

            override fun hasNext(): Boolean {
                return iterator.hasNext() || iterable.iterator().hasNext()
            }

            override fun next(): IndexedValue<T> {
                if (!iterator.hasNext()) {
                    iterator = iterable.withIndex().iterator()
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException()
                    }
                }
                return iterator.next()
            }
        }
    }

    fun <T> cycleWithIndex(iterable: Iterable<T>): Iterator<IndexedValue<T>> {
        return cycleWithIndex(iterable, 0)
    }

    fun <T> cycleList(list: List<T>, index: Int): ListIterator<T> {
        return object : ListIterator<T> {
            /**
             * Starts at index, which must lie in 0..size as listIterator(index) requires; passing
             * size makes the first next() wrap to element 0.
             */
            internal var listIterator = list.listIterator(index)

            override fun hasNext(): Boolean {
                return listIterator.hasNext() || list.listIterator().hasNext()
            }

            override fun hasPrevious(): Boolean {
                return listIterator.hasPrevious() || list.listIterator(list.size).hasPrevious()
            }

            override fun next(): T {
                if (!listIterator.hasNext()) {
                    listIterator = list.listIterator()
                    if (!listIterator.hasNext()) {
                        throw NoSuchElementException()
                    }
                }
                return listIterator.next()
            }

            override fun nextIndex(): Int {
                // At the end of a pass the inner nextIndex() equals size, so the modulo reports 0,
                // the index that next() will return after wrapping.
                return listIterator.nextIndex() % list.size
            }

            override fun previous(): T {
                if (!listIterator.hasPrevious()) {
                    // Wraps backwards by opening a new iterator positioned after the last element.
                    listIterator = list.listIterator(list.size)
                    if (!listIterator.hasPrevious()) {
                        throw NoSuchElementException()
                    }
                }
                return listIterator.previous()
            }

            override fun previousIndex(): Int {
                // Before the first element the inner previousIndex() is -1; for size 3 this gives
                // (-1 % 3 + 3) % 3 = 2, the last index, which previous() will wrap to.
                return (listIterator.previousIndex() % list.size + list.size) % list.size
            }
        }
    }

    fun <T> cycleList(list: List<T>): ListIterator<T> {
        return cycleList(list, 0)
    }
}
