/*
 * A text view for a wind speed unit that adds nothing to WeatherTextViewBase; its distinct type is
 * the only difference from the other weather fields.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherTextViewBase;

public class WindSpeedUnit extends WeatherTextViewBase {
    public WindSpeedUnit(Context context) {
        super(context);
    }

    public WindSpeedUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindSpeedUnit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
