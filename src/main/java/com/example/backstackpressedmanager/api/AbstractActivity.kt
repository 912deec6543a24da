/*
 * Base activity that owns a BackStackPressedManager built over the support FragmentManager and
 * keeps it across recreation by saving it to and restoring it from the state Bundle. Back presses
 * go to that manager first. The activity also tracks attached fragments and relays each attach or
 * detach to the other tracked fragments that implement the callback.
 */
package com.example.backstackpressedmanager.api

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class AbstractActivity : AppCompatActivity(),
    AttachDetachFragmentCallback, BackStackPressedManagerProvider, AttachedFragmentListProvider {

    override lateinit var backStackPressedManager: BackStackPressedManager

    private val attachedFragmentList: MutableList<Fragment> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so the manager exists when fragments restored by the
        // superclass attach and look it up.
        val fragmentProvider = FragmentProviderImpl(supportFragmentManager)
        backStackPressedManager = BackStackPressedManager(fragmentProvider)

        if (savedInstanceState != null) {
            backStackPressedManager.restoreInstanceState(savedInstanceState)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        backStackPressedManager.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

   override fun onBackPressed() {
        // When popBackStack returns false, the default back handling runs.
        if (!backStackPressedManager.popBackStack()) {
            super.onBackPressed()
        }
    }


    override fun onAttachFragment2(fragment: Fragment) {
        attachedFragmentList.add(fragment)
        for (fragmentItem in attachedFragmentList) {
            // The new fragment is skipped so it is not told about its own attach.
            if ((fragmentItem is AttachDetachFragmentCallback) && (fragmentItem != fragment)) {
                fragmentItem.onAttachFragment2(fragment)
            }
        }
    }

    override fun onDetachFragment2(fragment: Fragment) {
        attachedFragmentList.remove(fragment)
        for (fragmentItem in attachedFragmentList) {
            if (fragmentItem is AttachDetachFragmentCallback) {
                fragmentItem.onDetachFragment2(fragment)
            }
        }
    }

    /**
     * Returns the live mutable list itself, not a copy.
     */
    override fun getAttachedFragmentList(): List<Fragment> = attachedFragmentList
}
