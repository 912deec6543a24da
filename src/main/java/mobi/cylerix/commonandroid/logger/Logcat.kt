/*
 * Each constant carries a Log priority. Both log overloads send their text through Log.println
 * under the tag that tagOf derives.
 */
package mobi.cylerix.commonandroid.logger

import android.util.Log

/**
 * Writes to the Android log at one priority. The tag is the simple name of the given class, or of
 * the given object's class.
 */
enum class Logcat(private val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR);

    fun log(tag: Any, message: String) {
        Log.println(priority, tagOf(tag), message)
    }

    fun log(tag: Any, message: String, t: Throwable) {
        // The stack trace follows the message on a new line within the same log entry.
        Log.println(priority, tagOf(tag), message + '\n' + Log.getStackTraceString(t))
    }

    /**
     * A Class gives its own simple name and any other object gives its class's name, so log(this,
     * ...) inside Foo and log(Foo::class.java, ...) use the same tag.
     */
    private fun tagOf(tag: Any): String = (tag as? Class<*> ?: tag.javaClass).simpleName
}
