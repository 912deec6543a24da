/*
 * Records named wall-clock timestamps in order and prints the gaps between consecutive ones to
 * standard output. Call reset first: it clears the list and adds the "begin" split that
 * currentTime and dumpToLog read at index 0, so calling either of them before any split exists
 * throws. The shared enabled flag only silences dumpToLog; splits are still recorded.
 */
package mobi.cylerix.commonjava.util

class JavaTimingLogger {
    companion object {
        var enabled = true
    }

    private var tag: String = ""
    private var label: String = ""

    private val splitList = mutableListOf<Split>()


    class Split(val label: String) {
        val time: Long = System.currentTimeMillis()
    }

    fun reset(tag: String, label: String) {
        this.tag = tag
        this.label = label
        splitList.clear()
        addSplit("begin")
    }

    fun addSplit(splitLabel: String) {
        splitList.add(Split(splitLabel))
    }

    fun currentTime(): Long {
        return System.currentTimeMillis() - splitList[0].time
    }

    fun dumpToLog() {
        if (!enabled) {
            return
        }
        val sb = StringBuilder()
        sb.append(" \n\n")
        sb.append("---------- JavaTimingLogger  ----------").appendln()
        sb.append(tag + ", " + label + ": begin").appendln()
        val first = splitList[0].time
        for (i in 1 until splitList.size) {
            val split0 = splitList[i].time
            val name0 = splitList[i].label
            val name1 = splitList[i - 1].label
            val split1 = splitList[i - 1].time
            // Each line is the gap to the previous split, e.g. splits taken 150 ms apart print
            // "150 ms, begin ==> load".
            sb.append(tag + ", " + label + ":      " + (split0 - split1) + " ms, " + name1 + " ==> " + name0).appendln()
        }
        val now = System.currentTimeMillis()
        // The total runs from "begin" to this moment, not to the last split, so time spent after
        // the final split is included.
        sb.append(tag + ", " + label + ": ended in " + (now - first) + " ms").appendln()
        sb.append("---------- JavaTimingLogger  ----------").append("\n\n ")
        println(sb.toString())

    }

}
