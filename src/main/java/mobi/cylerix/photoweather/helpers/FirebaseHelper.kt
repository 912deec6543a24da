/*
 * Builds Realtime Database references from the root of the default instance, fetched again on each
 * access: posts sit under one child, and each post's elements sit under another child keyed by the
 * post key.
 */
package mobi.cylerix.photoweather.helpers

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

object FirebaseHelper {

    private val baseRef: DatabaseReference
        get() = FirebaseDatabase.getInstance().reference

    val whatsNewPostsRef: DatabaseReference
        get() = baseRef.child("whats_new_posts")

    fun getWhatsNewPostElementsRef(postKey: String) : DatabaseReference{
        return baseRef.child("whats_new_post_elements").child(postKey)
    }
}
