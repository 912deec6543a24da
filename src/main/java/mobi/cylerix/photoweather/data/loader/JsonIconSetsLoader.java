/*
 * Reads a JSON asset whose top-level object maps each icon set name to an object of
 * key-to-file-name strings, and turns it into nested maps whose values are asset paths under
 * weather_icons/. load() opens the asset named at construction, parses it fully and rebuilds both
 * levels on every call, with nothing cached between calls.
 */
package mobi.cylerix.photoweather.data.loader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mobi.cylerix.commonjava.tools.IOTools;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonIconSetsLoader implements IconSetsLoader {
    private final static String WEATHER_ICONS_DIRECTORY =
            "weather_icons/";

    private final Context context;
    private final String fileName;

    public JsonIconSetsLoader(final Context context, final String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public Map<String, Map<String, String>>
            load() throws IOException, JSONException {
        // A missing asset or malformed JSON is not caught here and reaches the caller as
        // IOException or JSONException.
        final InputStream inputStream = context.getAssets().open(fileName);

        final byte[] rawData = IOTools.read(inputStream);

        final String strJson = new String(rawData);

        final JSONObject json = new JSONObject(strJson);

        final Map<String, Map<String, String>> dataMap =
                new HashMap<String, Map<String, String>>();

        final Iterator<String> firstKeyIterator = json.keys();
        while (firstKeyIterator.hasNext()) {
            final String firstKey = firstKeyIterator.next();
            // Throws JSONException if a top-level value is not an object, so every set entry in
            // the file must be an object.
            final JSONObject nextJsonObject = json.getJSONObject(firstKey);

            final Map<String, String> nextMap =
                    new HashMap<String, String>();

            final Iterator<String> secondKeyIterator = nextJsonObject.keys();
            while (secondKeyIterator.hasNext()) {
                final String secondKey = secondKeyIterator.next();
                final String filePath = nextJsonObject.getString(secondKey);
                // For example, set "flat" with entry "sunny": "sun.png" is stored as
                // "weather_icons/flat/sun.png", since File.separator is "/" on Android.
                nextMap.put(secondKey, getAssetFilePath(firstKey, filePath));
            }

            dataMap.put(firstKey, nextMap);
        }

        return dataMap;
    }

    private String getAssetFilePath(final String setName, final String fileName) {
        return WEATHER_ICONS_DIRECTORY + setName + File.separator + fileName;
    }
}
