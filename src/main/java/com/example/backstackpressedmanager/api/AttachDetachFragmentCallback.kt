/*
 * Two methods that each take a fragment, one named for attaching and one for detaching.
 */
package com.example.backstackpressedmanager.api

import androidx.fragment.app.Fragment

interface AttachDetachFragmentCallback {
    fun onAttachFragment2(fragment: Fragment)
    fun onDetachFragment2(fragment: Fragment)
}
