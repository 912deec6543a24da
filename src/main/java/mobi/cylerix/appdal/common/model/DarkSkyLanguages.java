/*
 * A fixed, read-only set of language code strings, matched exactly as written. Lookups are
 * case-sensitive, so "zh-tw" is present but "zh-TW" is not.
 */
package mobi.cylerix.appdal.common.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * The language codes that the Dark Sky API accepts in its lang parameter.
 */
public class DarkSkyLanguages {

    /**
     * Wrapped as unmodifiable, so add or remove throws UnsupportedOperationException; the HashSet
     * keeps no order.
     */
    public static final Collection<String> SUPPORTED_LANGUAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "ar", "az", "be", "bg", "bn", "bs", "ca", "cs", "da", "de", "el", "en", "eo", "es", "et", "fi", "fr", "he",
            "hi", "hr", "hu", "id", "is", "it", "ja", "ka", "kn", "ko", "kw", "lv", "ml", "mr", "nb", "nl", "no", "pa",
            "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "ta", "te", "tet", "tr", "uk", "ur", "x-pig-latin", "zh",
            "zh-tw")));
}
