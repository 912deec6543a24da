/*
 * Keeps a private full copy of every place added, so that typing can narrow the shown list and
 * deleting text can widen it again. addAll and clear change both the copy and the adapter's own
 * list. The filter rebuilds the adapter's list from the copy on every change of the typed text.
 */
package mobi.cylerix.photoweather.presentation.ui.adapters

import android.content.Context
import android.location.Location
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * Place suggestions for the place field: the user's saved places and nearby places. Typed text
 * matches a name anywhere in it when [matchAnywhere] is set, else at its start (ignoring case).
 */
class MyPlacesAdapter(context: Context, private val matchAnywhere: Boolean) :
    ArrayAdapter<MyPlacesAdapter.ItemModel>(context, android.R.layout.simple_dropdown_item_1line) {

    /**
     * Equality and hash use the name only, so two places with the same name but different
     * locations count as equal. The one-line dropdown shows toString, which is the name.
     */
    class ItemModel(val name: String) {
        var location: Location? = null

        override fun equals(other: Any?) = other is ItemModel && other.name == name

        override fun hashCode() = name.hashCode()

        override fun toString() = name
    }

    /**
     * The unfiltered list; the adapter's own list holds only the current matches.
     */
    private val allItems = ArrayList<ItemModel>()

    override fun addAll(collection: Collection<ItemModel>) {
        allItems.addAll(collection)
        super.addAll(collection)
    }

    override fun clear() {
        allItems.clear()
        super.clear()
    }

    override fun getFilter(): Filter = filter

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes empty, and empty text matches every item. For example, "
            // Par " becomes "par": "Paris" matches either way, while "Saint Paris" matches only
            // when matchAnywhere is set.
            val text = constraint?.toString()?.trim()?.lowercase() ?: ""
            val matches = allItems.filter {
                val name = it.name.lowercase()
                text.isEmpty() || if (matchAnywhere) name.contains(text) else name.startsWith(text)
            }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // super@ calls bypass the overrides, so allItems is left untouched. Turning off
            // notification stops clear and addAll from each refreshing the list; ArrayAdapter's
            // notifyDataSetChanged turns it back on afterwards.
            setNotifyOnChange(false)
            super@MyPlacesAdapter.clear()
            super@MyPlacesAdapter.addAll(results.values as List<ItemModel>)
            notifyDataSetChanged()
        }

        // A picked suggestion puts its name into the field.
        override fun convertResultToString(resultValue: Any?) = (resultValue as ItemModel).name
    }
}
