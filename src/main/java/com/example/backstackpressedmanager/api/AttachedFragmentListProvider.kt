/*
 * Supplies a list of fragments through a single method.
 */
package com.example.backstackpressedmanager.api

import androidx.fragment.app.Fragment

interface AttachedFragmentListProvider {
    fun getAttachedFragmentList(): List<Fragment>
}
