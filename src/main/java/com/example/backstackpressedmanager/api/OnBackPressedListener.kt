/*
 * The callback that popBackStack calls for one back-stack entry.
 */
package com.example.backstackpressedmanager.api

interface OnBackPressedListener {
    /**
     * True when the press was handled; false lets it go on to the next entry of the back stack.
     */
    fun onBackPressed(): Boolean
}
