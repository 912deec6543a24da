/*
 * Holds a static map from a language key to the value listed in the language_converter XML
 * resource, filled by init and queried with a caller-supplied fallback. Until init runs the map is
 * empty, so every lookup returns the default.
 */
package mobi.cylerix.photoweather.helpers;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.cylerix.photoweather.R;

public class WundergroundLanguage {
    private static Map<String, String> supportedLanguages = new LinkedHashMap<String, String>();

    public static void init(Context context) {
        XmlMapParser langsParser = new XmlMapParser();
        supportedLanguages = langsParser.parse(context, R.xml.language_converter);
    }

    public static String getLanguageOrDefault(String language, String defaultValue) {
        String wundergroundLanguage = supportedLanguages.get(language);

        if (wundergroundLanguage == null) {
            wundergroundLanguage = defaultValue;
        }

        return wundergroundLanguage;
    }
}
