/*
 * A City variant with no behaviour of its own; it inherits the auto-resizing text and the
 * baseValue string, and only its type distinguishes it.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class CityAndCountryCode extends City {
    public CityAndCountryCode(Context context) {
        super(context);
    }

    public CityAndCountryCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityAndCountryCode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
