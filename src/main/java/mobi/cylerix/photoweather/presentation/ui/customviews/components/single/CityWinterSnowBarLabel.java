/*
 * A City variant with no behaviour of its own; it inherits the auto-resizing text and the
 * baseValue string, and only its distinct type sets it apart.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

public class CityWinterSnowBarLabel extends City {

    public CityWinterSnowBarLabel(Context context) {
        super(context);
    }

    public CityWinterSnowBarLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityWinterSnowBarLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
