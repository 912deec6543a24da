/*
 * Looks up key and falls back to def when the map has no such key.
 */
package mobi.cylerix.commonjava.extensions

fun <K, V> Map<K, V>.getOrDefaultKt(key: K, def: V): V = withDefault { def }.getValue(key)
