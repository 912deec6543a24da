/*
 * Shows a single temperature-unit sign, chosen from the application's temperature unit setting
 * when the view is created. Celsius uses the Unicode character U+2103 and Fahrenheit uses U+2109.
 * The class has no refresh method, so the sign is set only in onCreate.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.Settings;

public class Degree extends AutoResizeTextView {
    public Degree(Context context) {
        super(context);
    }

    public Degree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Degree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        Context appContext = context.getApplicationContext();
        if (appContext instanceof WeatherShotApplication) {
            Settings settings = ((WeatherShotApplication) appContext).getSettings();
            // A missing settings object, or a unit matching neither case, leaves the text as
            // inflated.
            if (settings != null) {
                switch (settings.getTemperatureUnit()) {
                    case CELSIUS:
                        // U+2103 is one combined degree-Celsius character, not a degree sign
                        // followed by a letter, so it is sized as a single glyph.
                        setText(
                                String.valueOf('\u2103')
                        );
                        break;

                    case FAHRENHEIT:
                        // U+2109 is the matching single degree-Fahrenheit character.
                        setText(
                                String.valueOf('\u2109')
                        );
                        break;
                }
            }
        }
    }
}
