// Stands in for realm-android-kotlin-extensions' io.realm.kotlin query extensions: oneOf is RealmQuery.in,
// whose name is a Kotlin keyword.
package io.realm.kotlin

import io.realm.RealmObject
import io.realm.RealmQuery

/**
 * Lacks the library's Case argument.
 */
fun <T : RealmObject> RealmQuery<T>.oneOf(fieldName: String, values: Array<String?>): RealmQuery<T> =
    this.`in`(fieldName, values)
