/*
 * An auto-resizing text view for a country with no behaviour of its own; unlike City it holds no
 * baseValue, so only its displayed text carries data.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;

public class Country extends AutoResizeTextView {
    public Country(Context context) {
        super(context);
    }

    public Country(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Country(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
