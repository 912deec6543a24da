/*
 * Reads and writes the app's default SharedPreferences, including the selected skin set and skin.
 * The class holds no state of its own, and every call looks up the preferences again from the
 * given Context. The two apply overloads wrap a batch of edits: they open one editor, let the
 * caller change it, then save it. One overload takes a Transaction object and the other takes a
 * lambda. Keys and the skin set default come from string resources.
 */
package mobi.cylerix.photoweather.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import mobi.cylerix.photoweather.R

class PrivateSettings() {
    fun getPreferences(context: Context): SharedPreferences {

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    fun apply(context: Context, transaction: Transaction) {
        val prefs = getPreferences(context);
        val editor = prefs.edit();
        transaction.execute(editor);
        // editor.apply() updates memory at once and writes to disk in the background, so a read
        // right after this sees the new values.
        editor.apply();
    }

    fun apply(context: Context, transaction: (SharedPreferences.Editor) -> Unit) {
        val prefs = getPreferences(context);
        val editor = prefs.edit();
        transaction(editor);
        editor.apply();
    }

    /**
     * Callback form of the edit batch, for callers that cannot pass a Kotlin lambda.
     */
    interface Transaction {
        fun execute(editor: SharedPreferences.Editor);
    }

    fun getSelectedSkinSetId(context: Context): String {
        val key = context.getString(R.string.selected_skin_set_key);
        val default = context.getString(R.string.default_skin_set_id);
        // Returns the resource default when no value is stored. The elvis operator also covers a
        // stored null.
        return getPreferences(context).getString(key, default) ?: default;
    }

    fun saveSelectedSkinSetId(context: Context, currentSkinSetId: String) {
        val prefs = getPreferences(context);
        val editor = prefs.edit();
        editor.putString(context.getString(R.string.selected_skin_set_key), currentSkinSetId);
        editor.apply();
    }

    fun getSelectedSkin(context: Context): String {
        val key = context.getString(R.string.selected_skin_key);
        // Returns an empty string when no skin has been saved.
        return getPreferences(context).getString(key, "") ?: "";
    }

    fun saveSelectedSkinId(context: Context, value: String) {
        val prefs = getPreferences(context);
        val editor = prefs.edit();
        editor.putString(context.getString(R.string.selected_skin_key), value);
        editor.apply();
    }
}
