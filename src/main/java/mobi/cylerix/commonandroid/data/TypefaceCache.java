package mobi.cylerix.commonandroid.data;

import android.graphics.Typeface;

/**
 * Typefaces loaded from asset files, kept for reuse.
 */
public interface TypefaceCache {

    /**
     * The typeface of the font file at assetPath, or null when there is none.
     */
    Typeface get(String assetPath);
}
