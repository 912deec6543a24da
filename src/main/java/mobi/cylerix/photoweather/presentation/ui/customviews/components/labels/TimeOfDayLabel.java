/*
 * Shows a time-of-day word, prefixed with "Lazy ", picked from the current hour of the device
 * clock. Both onCreate and refresh read the hour and check whether the application's settings ask
 * for English names only. They then take the matching string resource from one of two helpers that
 * share the same hour ranges. The text is set only when the application context is a
 * WeatherShotApplication; otherwise the label keeps whatever text it had.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.util.Calendar;

import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class TimeOfDayLabel extends UserTextView implements Refreshable {
    public TimeOfDayLabel(Context context) {
        super(context);
    }

    public TimeOfDayLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeOfDayLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // HOUR_OF_DAY is 0 to 23 in the default time zone and is read once here; refresh reads it
        // again, so the label tracks the clock only when refreshed.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Without a WeatherShotApplication there are no settings to read, so the cast is skipped
        // and the text stays as inflated.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText("Lazy " + getTimeOfDay(getResources(), hour));
            else setText("Lazy " + getTimeOfDayFromResources(getResources(), hour));
        }

    }

    @Override
    public void refresh() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly())
                setText("Lazy " + getTimeOfDay(getResources(), hour));
            else setText("Lazy " + getTimeOfDayFromResources(getResources(), hour));
        }
    }

    /**
     * Maps the hour to English strings: 4 to 11 is morning, 12 to 15 afternoon, 16 to 19 evening,
     * and anything else, 20 through midnight to 3, is night. For example, hour 15 gives afternoon
     * and hour 3 falls through to night.
     */
    private String getTimeOfDay(Resources resources, int hour) {
        return hour >= 4 && hour < 12 ?
                resources.getString(R.string.english_morning)
                : hour >= 12 && hour < 16 ?
                resources.getString(R.string.english_afternoon)
                : hour >= 16 && hour < 20 ?
                resources.getString(R.string.english_evening)
                : resources.getString(R.string.english_night);
    }

    /**
     * Uses the same hour ranges as getTimeOfDay but the regular string resources; a boundary
     * changed in one helper must change in the other to keep both languages in step.
     */
    private String getTimeOfDayFromResources(Resources resources, int hour) {
        return hour >= 4 && hour < 12 ?
                resources.getString(R.string.morning)
                : hour >= 12 && hour < 16 ?
                resources.getString(R.string.afternoon)
                : hour >= 16 && hour < 20 ?
                resources.getString(R.string.evening)
                : resources.getString(R.string.night);
    }
}
