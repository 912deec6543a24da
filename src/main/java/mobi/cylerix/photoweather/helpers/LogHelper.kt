/*
 * Writes debugging dumps to Logcat and to a file. Three methods each build a framed text block
 * describing a FragmentManager's fragments, tag lookups or back stack, and log it under the
 * "FragmentManager" tag. logToFile appends timestamped lines to a file in the public Downloads
 * folder.
 */
package mobi.cylerix.photoweather.helpers

import android.os.Environment
import android.util.Log
import androidx.fragment.app.FragmentManager
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Date

object LogHelper {

    /**
     * Lists fragments in the order fm.fragments returns them, one line each with the added and
     * detached flags; an empty manager still logs both frame lines.
     */
    fun logFragmentListInsideFragmentManager(fm: FragmentManager) {
        val fragmentList = fm.fragments

        val sb = StringBuilder()
        sb.append(" \n\n")
        sb.append("---------- FragmentManager  ----------")
        sb.append('\n')
        for (i in fragmentList.indices) {
            val fragment = fragmentList[i]
            sb.append(fragment.javaClass.simpleName + ", isAdded=" + fragment.isAdded + ", isDetached=" + fragment.isDetached)
            sb.append('\n')
        }
        sb.append("---------- FragmentManager  ----------")
        sb.append("\n\n ")

        Log.d("FragmentManager", sb.toString())
    }

    fun logCommonStatesOfFragments(fm: FragmentManager, vararg tags: String) {
        val sb = StringBuilder()
        sb.append(" \n\n")
        sb.append("---------- FragmentManager search by tags  ----------")
        sb.append('\n')

        // Tags are reported in the order given; a tag with no matching fragment prints as
        // "tag=null", so misses and repeated tags still show up.
        for (tag in tags) {
            val fragment = fm.findFragmentByTag(tag)
            if (fragment != null) {
                sb.append(
                    "$tag=${fragment::class.java.simpleName}, " +
                            "isVisible=${fragment.isVisible}, isAdded=${fragment.isAdded}, isDetached=${fragment.isDetached}, isHidden=${fragment.isHidden}");
                sb.append('\n')
            } else {
                sb.append("$tag=null");
                sb.append('\n')
            }
        }
        sb.append("---------- FragmentManager search by tags  ----------")
        sb.append("\n\n ")

        Log.d("FragmentManager", sb.toString())
    }

    fun logBackStackOfFragmentManager(fm: FragmentManager) {
        val sb = StringBuilder()
        sb.append(" \n\n")
        sb.append("---------- FragmentManager backStack ----------")
        sb.append('\n')
        val count = fm.backStackEntryCount
        // Index 0 is the bottom of the back stack, so entries print from oldest to newest.
        for (i in 0 until count) {
            val entry = fm.getBackStackEntryAt(i)
            sb.append(entry.javaClass.simpleName + ", name=${entry.name}, id=${entry.id}")
            sb.append('\n')
        }
        sb.append("---------- FragmentManager backStack ----------")
        sb.append("\n\n ")

        Log.d("FragmentManager", sb.toString())
    }

    fun logToFile(logFileName: String, textToLog: String) {
        val rootFolder = Environment.DIRECTORY_DOWNLOADS
        val logFile = File(Environment.getExternalStoragePublicDirectory(rootFolder), logFileName)

        // The file is created on first use, and later calls append to it because FileOutputStream
        // is opened with append set to true. Each line starts with Date().toString(), and use
        // closes the writer even if writing throws.
        if ((logFile.exists() || logFile.createNewFile()) && logFile.canWrite()) {
            val sb = StringBuilder()
            sb.append(Date())
            sb.append(": ")
            sb.append(textToLog)
            sb.append("\n")

            OutputStreamWriter(FileOutputStream(logFile, true), Charsets.UTF_8).use { it.append(sb) }
        } else {
            Log.e("WeathershotLogHelper", "COULDN'T CREATE LOG FILE $logFileName!")
        }
    }

}
