/*
 * Holds a skin set id and a skin id as a mutable, Serializable pair.
 */
package mobi.cylerix.photoweather.fragments.skincatalog.b

import java.io.Serializable

data class SkinEntry (
    var skinSetId: String,
    var skinId: String
) : Serializable
