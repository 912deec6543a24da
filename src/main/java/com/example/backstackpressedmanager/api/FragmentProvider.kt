/*
 * Finds a fragment by key. The result may be null, and popBackStack then skips that entry.
 */
package com.example.backstackpressedmanager.api

import androidx.fragment.app.Fragment

interface FragmentProvider {
    fun getFragment(keyFragment: String): Fragment?
}
