/*
 * Index lookups over any Iterable that compare a projected value of each element with a target
 * and, by default, return a fallback index instead of -1 when nothing matches.
 */
package mobi.cylerix.commonjava.extensions

fun <E, T> Iterable<E>.indexOfFirst(predicate: (E) -> T, value: T, safely: Boolean = true): Int {
    return indexOfFirst {
        predicate(it) == value
    }.let {
        // With safely on, a miss returns 0, the same result as a match on the first element.
        if (safely && it == -1) 0 else it
    }
}

fun <E, T> Iterable<E>.indexOfLast(predicate: (E) -> T, value: T, safely: Boolean = true): Int {
    var last = -1
    var iterator = 0
    for (self in this) {
        if (predicate(self) == value) {
            last = iterator
        }
        iterator++
    }

    // With safely on, a miss returns the last index: 3 for four elements, or -1 when the iterable
    // is empty.
    return if (!safely || last != -1) last else iterator - 1
}

inline fun <T, R> Iterable<T>.indexOfFirstOrDefault(extractor: (T) -> R, value: R, default: Int = 0): Int {
    forEachIndexed { index, it ->
        if (extractor(it) == value) return index
    }
    return default
}

/**
 * The default count() is one past the last index, so a miss on four elements returns 4.
 */
inline fun <T, R> Iterable<T>.indexOfLastOrDefault(extractor: (T) -> R, value: R, default: Int = count()): Int {
    var last = -1
    forEachIndexed { index, it ->
        if (extractor(it) == value) {
            last = index
        }
    }
    return if (last != -1) last else default
}
