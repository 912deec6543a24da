/*
 * Loads icon sets as a map from set name to key-to-string maps, failing with JSONException or
 * IOException.
 */
package mobi.cylerix.photoweather.data.loader;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

public interface IconSetsLoader {
    Map<String, Map<String, String>> load() throws JSONException, IOException;
}
