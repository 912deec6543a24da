/*
 * Text view with nothing beyond WeatherTextViewBase; its three standard view constructors only
 * forward their arguments to the base, so all of its display logic lives in that base class.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.emoji;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherTextViewBase;

public class SmileEmojiWeather extends WeatherTextViewBase {

    public SmileEmojiWeather(Context context) {
        super(context);
    }

    public SmileEmojiWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmileEmojiWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
