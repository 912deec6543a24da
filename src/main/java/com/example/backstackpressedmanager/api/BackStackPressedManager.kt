/*
 * Two parallel lists, fragment tags and listener keys, form the stack: the same index in both
 * lists is one entry. popBackStack walks them from the top and asks the FragmentProvider for each
 * fragment. When that fragment is a RunnableProvider, its listener gets the press. Each entry is
 * removed whether or not it handled the press. saveInstanceState and restoreInstanceState move
 * both lists into and out of a Bundle.
 */
package com.example.backstackpressedmanager.api

import android.os.Bundle

/**
 * A stack of back-press entries, each naming a fragment (by tag) and one of its listeners (by
 * key). A back press pops entries from the top until a listener handles it.
 */
class BackStackPressedManager(private val fragmentProvider: FragmentProvider) {

    /**
     * Index i here and in keyRunnableList is one entry, so every change touches both lists at the
     * same index.
     */
    private val keyFragmentList = ArrayList<String>()
    private val keyRunnableList = ArrayList<String>()

    fun addToBackStack(keyFragment: String, keyRunnable: String) {
        addToBackStack(-1, keyFragment, keyRunnable)
    }

    /**
     * index is the entry's position counted from the bottom of the stack; -1 puts it on top.
     */
    fun addToBackStack(index: Int, keyFragment: String, keyRunnable: String) {
        // index goes straight to ArrayList.add, so a value above the size throws
        // IndexOutOfBoundsException. Index 0 puts the entry at the bottom.
        val position = if (index < 0) keyFragmentList.size else index
        keyFragmentList.add(position, keyFragment)
        keyRunnableList.add(position, keyRunnable)
    }

    /**
     * False when no entry handled the press (the stack is then empty).
     */
    fun popBackStack(): Boolean {
        while (keyFragmentList.isNotEmpty()) {
            val keyFragment = keyFragmentList.removeAt(keyFragmentList.size - 1)
            val keyRunnable = keyRunnableList.removeAt(keyRunnableList.size - 1)
            val fragment = fragmentProvider.getFragment(keyFragment)
            // The loop goes on to the next entry, this one already removed, in three cases: the
            // fragment is missing, it is no RunnableProvider, or its listener returns false.
            if (fragment is RunnableProvider && fragment.getRunnable(keyRunnable).onBackPressed()) {
                return true
            }
        }
        return false
    }

    fun removeByKeyFragment(keyFragment: String) {
        // Walking from the end keeps the lower indices valid while entries are removed.
        for (i in keyFragmentList.indices.reversed()) {
            if (keyFragmentList[i] == keyFragment) {
                keyFragmentList.removeAt(i)
                keyRunnableList.removeAt(i)
            }
        }
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putStringArrayList(KEY_FRAGMENTS, keyFragmentList)
        outState.putStringArrayList(KEY_RUNNABLES, keyRunnableList)
    }

    fun restoreInstanceState(savedInstanceState: Bundle) {
        keyFragmentList.clear()
        keyRunnableList.clear()
        savedInstanceState.getStringArrayList(KEY_FRAGMENTS)?.let { keyFragmentList.addAll(it) }
        savedInstanceState.getStringArrayList(KEY_RUNNABLES)?.let { keyRunnableList.addAll(it) }
    }

    private companion object {
        const val KEY_FRAGMENTS = "back_stack_pressed_manager_fragments"
        const val KEY_RUNNABLES = "back_stack_pressed_manager_runnables"
    }
}
