/*
 * Limits how often an action tied to a request code may run, using one or more caps of the form
 * "at most amount times within milliseconds". request checks every cap for the code against that
 * code's timestamp history. If all caps pass, it records the current time and calls doSomething;
 * otherwise it calls doSomethingElse. A code with no caps always passes. History can be exported,
 * imported, cleared, or handed to a Saver for persistence.
 */
package mobi.cylerix.commonandroid.control

import java.io.Serializable
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import mobi.cylerix.commonjava.collect.Collections2

/**
 * Manager for implementation of actions frequency caps
 */
class FrequencyCapsManager {
    var saver: Saver? = null
    private val ruleMap: MutableMap<Int, MutableList<FrequencyCap>> = HashMap()
    private var history: MutableMap<Int, MutableList<Date>> = ConcurrentHashMap()

    fun addFrequencyCap(requestCode: Int, frequencyCap: FrequencyCap) {
        Collections2.ktComputeIfAbsent(ruleMap, requestCode) { mutableListOf() }.add(frequencyCap)
    }

    fun request(requestCode: Int, callback: Callback) {
        // Example: a cap of amount 3 and 60000 ms with three entries in the last minute gives 3 <
        // 3, which is false, so the request is refused.
        val successNumberOfResponses = Collections2.ktComputeIfAbsent(ruleMap, requestCode) { mutableListOf() }.all { frequencyCap ->
            numberOfResponsesFromLastMilliseconds(requestCode, frequencyCap.milliseconds) < frequencyCap.amount
        }
        if (successNumberOfResponses) {
            // Only allowed requests are recorded, so refusals never count toward any cap.
            Collections2.ktComputeIfAbsent(history, requestCode) { mutableListOf() }.add(Date())
            callback.doSomething()
        } else {
            callback.doSomethingElse()
        }
    }

    fun clearHistoryOf(requestCode: Int) {
        history.getOrPut(requestCode) { mutableListOf() }.clear()
    }

    fun clearHistory() {
        history.clear()
    }

    /**
     * Returns a new map, but its lists are the same list objects held in the history.
     */
    fun export(): Map<Int, MutableList<Date>> {
        return history.toMutableMap()
    }

    fun importHistory(data: Map<Int, List<Date>>) {
        // Replaces the lists for codes present in data and leaves the other codes' history
        // untouched.
        history.putAll(data.mapValues { it.value.toMutableList() })
    }

    fun save() {
        saver?.save(this)
    }

    fun restore() {
        saver?.restore(this)
    }

    private fun numberOfResponsesFromLastMilliseconds(requestCode: Int, milliseconds: Long): Int {
        val responseList = Collections2.ktComputeIfAbsent(history, requestCode) { mutableListOf() }
        val since = Date().time - milliseconds
        // The comparison is strict, so a timestamp exactly on the window boundary no longer
        // counts.
        return responseList.count { it.time > since }
    }

    interface Saver {
        fun restore(host: FrequencyCapsManager)
        fun save(host: FrequencyCapsManager)
    }

    class FrequencyCap(
        internal var amount: Int,
        internal var milliseconds: Long
    ): Serializable

    interface Callback {
        fun doSomething()
        fun doSomethingElse()
    }

    class StubCallback: Callback {
        override fun doSomething() {
        }

        override fun doSomethingElse() {
        }
    }

    open class CallbackAdapter: Callback {
        override fun doSomething() {
        }

        override fun doSomethingElse() {
        }
    }

}
