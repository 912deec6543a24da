/*
 * Returns true only when the collection lacks the given element.
 */
package mobi.cylerix.commonjava.collect

fun <T> Collection<T>.notContains(element : T) : Boolean {
    return !contains(element)
}
