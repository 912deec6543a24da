/*
 * BackStackPressedManager casts a fragment to this type to reach the listener stored under an
 * entry's key.
 */
package com.example.backstackpressedmanager.api

/**
 * Keeps the back-press listeners of a fragment under their keys.
 */
interface RunnableProvider {
    fun getRunnable(keyRunnable: String): OnBackPressedListener
    fun putRunnable(keyRunnable: String, runnable: OnBackPressedListener)
}
