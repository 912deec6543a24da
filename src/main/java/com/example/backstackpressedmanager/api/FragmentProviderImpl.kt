/*
 * Looks fragments up by tag in the given FragmentManager, returning null when none has that tag.
 */
package com.example.backstackpressedmanager.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentProviderImpl (private val fragmentManager: FragmentManager)
        : FragmentProvider {
    override fun getFragment(keyFragment: String): Fragment? {
        return fragmentManager.findFragmentByTag(keyFragment)
    }
}
