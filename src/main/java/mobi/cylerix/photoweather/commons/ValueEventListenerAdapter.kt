/*
 * Lets a listener subclass override just the callback it needs; WhatsNewFragment's key listener
 * overrides only onDataChange, so its cancellations are ignored.
 */
package mobi.cylerix.photoweather.commons

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * A value listener whose callbacks do nothing unless overridden.
 */
abstract class ValueEventListenerAdapter : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {}

    override fun onCancelled(error: DatabaseError) {}
}
