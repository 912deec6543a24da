/*
 * Gives access to a BackStackPressedManager through one property.
 */
package com.example.backstackpressedmanager.api

interface BackStackPressedManagerProvider {
    val backStackPressedManager: BackStackPressedManager
}
