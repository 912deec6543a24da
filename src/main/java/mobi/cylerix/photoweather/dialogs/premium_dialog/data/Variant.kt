/*
 * Holds one dialog variant read by Gson: asset image paths, the title with its colour, and the
 * message.
 */
package mobi.cylerix.photoweather.dialogs.premium_dialog.data

data class Variant(
        val name: String?,
        val background: String?,
        val src: String?,
        val title: String = "",
        val titleTextColor: String = "#00000000",
        val message: String = ""
)
