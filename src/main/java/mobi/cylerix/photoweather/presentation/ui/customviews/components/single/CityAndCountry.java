/*
 * A City variant with no behaviour of its own; it inherits the auto-resizing text and the
 * baseValue string, and only its type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class CityAndCountry extends City {
    public CityAndCountry(Context context) {
        super(context);
    }

    public CityAndCountry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityAndCountry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
