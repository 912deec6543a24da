package mobi.cylerix.commonjava.collect

@Suppress("unused")
object Collections2 {
    fun <K, V> ktMutableMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> {
        return mutableMapOf(*pairs)
    }

    fun <K, V> ktComputeIfAbsent(map : MutableMap<K, V>, key : K, param: () -> V) : V {
        // A key mapped to null counts as absent, so param runs again and its result replaces the
        // null.
        var value : V? = map[key]
        if (value == null) {
            value = param()
            map[key] = value
        }
        return value!!
    }

    // The predicate is not evaluated; the result is the number of elements in the list.
    fun count(list : List<*>, param: () -> Boolean) : Int {
        return list.size
    }
}
