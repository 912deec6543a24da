package mobi.cylerix.commonandroid.util

import android.os.SystemClock
import android.util.Log

/**
 * A utility class to help log timings splits throughout a method call.
 * Typical usage is:
 *
 * ```
 * TimingLoggerKt timings = new TimingLoggerKt();
 * timings.reset(TAG, "methodA");
 * ...
 * timings.addSplit("work 1");
 * ...
 * timings.addSplit("work 2");
 * ...
 * timings.addSplit("work 3");
 * ...
 * timings.dumpToLog();
 * ```
 *
 * The dumpToLog call would add the following to the log:
 *
 * ```
 * D/TAG     ( 3459): methodA: begin
 * D/TAG     ( 3459): methodA:      9 ms, work 1
 * D/TAG     ( 3459): methodA:      1 ms, work 2
 * D/TAG     ( 3459): methodA:      5 ms, work 3
 * D/TAG     ( 3459): methodA: end 15 ms
 * ```
 *
 * This class is NOT thread-safe, and enabled state must be changed with extreme care.
 */
class TimingLoggerKt {

    private var tag: String = ""
    private var label: String = ""
    private val splitList = mutableListOf<Split>()

    /**
     * Reset and start the timings logger. When output, all
     * log lines will be tagged with the provided tag and have the
     * given label on each line.
     *
     * @param tag the log tag to use while logging the timings
     * @param label a string to be displayed with each log
     */
    fun reset(tag: String, label: String) {
        this.tag = tag
        this.label = label

        splitList.clear()
        // The empty-label split marks the start time. Every later interval is measured from the
        // split before it.
        addSplit("")
    }

    /**
     * Remembers a labelled timing split under the label provided. Call this
     * at the completion of every interval you want to time. The split interval
     * includes all processing from the beginning of the split to the label
     * being added (excluding processing done within any other splits).
     *
     * @param splitLabel label to be displayed with this interval
     */
    fun addSplit(splitLabel: String) {
        splitList.add(Split(splitLabel))
    }

    /**
     * Dumps the timing data to the log using a debug log. Data will be logged
     * using the tag and label that were provided to reset.
     */
    fun dumpToLog() {
        // enabled lives in the companion object, so switching it affects every instance.
        if (!enabled) return
        if (splitList.isNotEmpty()) {
            Log.d(tag, "$label: begin")
            // Splits at 100, 109, 110 and 115 ms log 9, 1 and 5 ms. The end line uses the time of
            // the dump, so work after the last split is counted in the total.
            val first = splitList[0].time
            var previousTime = first
            for (i in 1 until splitList.size) {
                val time = splitList[i].time
                val label = splitList[i].label
                val interval = time - previousTime
                Log.d(tag, "${this.label}:      ${interval} ms, $label")
                previousTime = time
            }
            val end = SystemClock.elapsedRealtime()
            Log.d(tag, "$label: end ${end - first} ms")
        }
    }

    /**
     * The time is taken when the Split is constructed.
     */
    class Split(val label: String) {
        val time: Long = SystemClock.elapsedRealtime()
    }

    companion object {
        /**
         * Control whether this class actually performs any logging.
         * Enabling logging will dump timing messages to the log at the
         * debug level.
         */
        var enabled = true
    }

    /**
     * Milliseconds elapsed since the first split.
     */
    fun currentTime(): Long = SystemClock.elapsedRealtime() - splitList[0].time
}
