/*
 * An auto-resizing text view for a country code with no behaviour of its own; unlike City it keeps
 * no baseValue, so only its displayed text carries data.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;

public class CountryCode extends AutoResizeTextView {
    public CountryCode(Context context) {
        super(context);
    }

    public CountryCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryCode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
