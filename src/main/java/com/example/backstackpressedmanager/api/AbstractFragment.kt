/*
 * Base fragment that reaches the activity's BackStackPressedManager and attached-fragment list
 * through the activity's provider interfaces, and reports its own attach and detach to the
 * activity. It also stores OnBackPressedListener objects by key for lookup through
 * RunnableProvider.
 */
package com.example.backstackpressedmanager.api

import android.content.Context
import androidx.fragment.app.Fragment

abstract class AbstractFragment : Fragment(),
    RunnableProvider , AttachedFragmentListProvider{

    private val runnableMap: HashMap<String, OnBackPressedListener> = HashMap()

    private lateinit var backStackPressedManagerProvider: BackStackPressedManagerProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity is not a provider, this lateinit stays unset and
        // getBackStackPressedManager throws.
        if (requireActivity() is BackStackPressedManagerProvider) {
            backStackPressedManagerProvider = requireActivity() as BackStackPressedManagerProvider
        }
        if (requireActivity() is AttachDetachFragmentCallback) {
            (requireActivity() as AttachDetachFragmentCallback).onAttachFragment2(this)
        }
    }


    protected fun getBackStackPressedManager(): BackStackPressedManager =
        backStackPressedManagerProvider.backStackPressedManager

    override fun onDetach() {
        super.onDetach()
        // Manager entries keyed by this fragment's tag are removed; untagged fragments skip this
        // step.
        removeAssociatedRunnable(tag)
        if (requireActivity() is AttachDetachFragmentCallback) {
            (requireActivity() as AttachDetachFragmentCallback).onDetachFragment2(this)
        }

    }

    /**
     * getValue throws NoSuchElementException for an unknown key.
     */
    override fun getRunnable(keyRunnable: String) = runnableMap.getValue(keyRunnable)

    override fun putRunnable(keyRunnable: String, runnable: OnBackPressedListener) {
        runnableMap[keyRunnable] = runnable
    }


    private fun removeAssociatedRunnable(keyFragment: String?) {
        if (keyFragment != null) {
            getBackStackPressedManager().removeByKeyFragment(keyFragment)
        }
    }

    override fun getAttachedFragmentList(): List<Fragment> {
        // Falls back to an empty list when the activity does not provide one.
        return if (requireActivity() is AttachedFragmentListProvider) {
            (requireActivity() as AttachedFragmentListProvider).getAttachedFragmentList()
        } else emptyList()
    }
}
