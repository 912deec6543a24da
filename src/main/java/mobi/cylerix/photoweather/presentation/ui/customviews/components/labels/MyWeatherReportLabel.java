/*
 * Caption whose text is R.string.english_my_weather_report or R.string.my_weather_report, chosen
 * from the application's isEnglishNamesOnly setting. onCreate applies the choice once after the
 * base creation step, and refresh re-reads the setting and applies it again, so the caption can
 * follow a later change.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class MyWeatherReportLabel extends AutoResizeTextView implements Refreshable {

    public MyWeatherReportLabel(Context context) {
        super(context);
    }

    public MyWeatherReportLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWeatherReportLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Only a WeatherShotApplication context carries the setting; with another context the text
        // from the layout is kept.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_my_weather_report);
            } else {
                setText(R.string.my_weather_report);
            }
        }
    }

    /**
     * Copies the onCreate logic; any change to the strings must be made in both.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_my_weather_report);
            } else {
                setText(R.string.my_weather_report);
            }
        }
    }
}
