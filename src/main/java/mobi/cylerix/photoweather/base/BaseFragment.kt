/*
 * Base fragment that casts its host activity to FragmentCallback on attach, and throws a
 * ClassCastException naming the context if the activity does not implement it.
 */
package mobi.cylerix.photoweather.base

import android.content.Context

import com.example.backstackpressedmanager.api.AbstractFragment

open class BaseFragment : AbstractFragment() {

    lateinit var callback: FragmentCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = requireActivity() as FragmentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement FragmentCallback")
        }
    }
}
