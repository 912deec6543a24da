/*
 * Callback that receives the adapter position of a clicked list row.
 */
package mobi.cylerix.photoweather.features.whatsnews

interface OnItemClickListener {
    fun onItemClick(adapterPosition: Int)
}
