/*
 * An auto-complete text field whose typing never filters the adapter; a text change only closes an
 * open drop-down. It can also load a font from the app's assets. It first asks a typeface cache
 * that the application object may supply, and otherwise reads the asset directly. It keeps the
 * first typeface it is given, so restoreDefaultTypeface can switch back to it.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import mobi.cylerix.commonandroid.data.TypefaceCache;
import mobi.cylerix.commonandroid.data.TypefaceCacheProvider;

public class NonFilteredAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private TypefaceCache typefaceCache;
    private Typeface defTypeface;
    String fontAssetPath;

    public NonFilteredAutoCompleteTextView(Context context) {
        super(context);
        onCreate(context);
    }

    public NonFilteredAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public NonFilteredAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context);
    }

    /**
     * Does no filtering; only dismisses the drop-down if it is showing.
     */
    @Override
    protected void performFiltering(CharSequence text, int filter) {
        if(isPopupShowing())
            dismissDropDown();
    }

    private void onCreate(Context context) {
        // The cache is used only when the application object implements TypefaceCacheProvider;
        // otherwise typefaceCache stays null and every asset font is read directly.
        if(context.getApplicationContext() instanceof TypefaceCacheProvider) {
            typefaceCache = ((TypefaceCacheProvider) context.getApplicationContext()).getTypefaceCache();
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // Only the first typeface set becomes the default; later calls leave it unchanged.
        if(defTypeface == null)
            defTypeface = tf;
    }

    public void setTypefaceFromAsset(String fontAssetPath) {
        try {
            Typeface tf =  typefaceCache != null ? typefaceCache.get(fontAssetPath) : null;
            if(tf != null) {
                setTypeface(tf);
            } else {
                // On a cache miss the font is read from the assets each time; the result is not
                // stored in the cache here.
                setTypeface(createTypefaceFromAsset(fontAssetPath));
            }
            // The path is recorded only after a successful load; a failed load is caught and
            // printed, and the current typeface stays.
            this.fontAssetPath = fontAssetPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Typeface createTypefaceFromAsset(String fontAssetPath) {
        return Typeface.createFromAsset(getResources().getAssets(), fontAssetPath);
    }

    public void restoreDefaultTypeface() {
        // The check compares references, so an equal but different Typeface object is still
        // applied.
        if(defTypeface != null && defTypeface != getTypeface())
            setTypeface(defTypeface);
    }
}
