/*
 * Greeting text view that picks a time-of-day greeting from the device clock's current hour, from
 * either the English-only or the localized strings according to the isEnglishNamesOnly setting.
 * onCreate sets it once at inflation; refresh reads the clock again, so the greeting moves to the
 * next time band only when refresh is called.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.util.Calendar;

import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class GreetingLabel extends UserTextView implements Refreshable {

    public GreetingLabel(Context context) {
        super(context);
    }

    public GreetingLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreetingLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // HOUR_OF_DAY gives 0 to 23 in the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // Without a WeatherShotApplication context no greeting is set and the layout text remains.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(getEnglishGreeting(getResources(), hour));
            } else {
                setText(getDefaultGreeting(getResources(), hour));
            }
        }
    }

    @Override
    public void refresh() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(getEnglishGreeting(getResources(), hour));
            } else {
                setText(getDefaultGreeting(getResources(), hour));
            }
        }
    }

    /**
     * Bands: 4–11 morning, 12–15 afternoon, 16–19 evening, and everything else, 20–23 and 0–3,
     * night; for example hour 3 fails every test and falls through to the night string.
     */
    private String getEnglishGreeting(Resources resources, int hour) {
        if (hour >= 4 && hour < 12) {
            return resources.getString(R.string.english_good_morning);
        } else if (hour >= 12 && hour < 16) {
            return resources.getString(R.string.english_good_afternoon);
        } else if (hour >= 16 && hour < 20) {
            return resources.getString(R.string.english_good_evening);
        } else { // Night
            return resources.getString(R.string.english_good_night);
        }
    }

    /**
     * Uses the same band boundaries as getEnglishGreeting; changing one without the other makes
     * the two languages disagree for the same hour.
     */
    private String getDefaultGreeting(Resources resources, int hour) {
        if (hour >= 4 && hour < 12) {
            return resources.getString(R.string.good_morning);
        } else if (hour >= 12 && hour < 16) {
            return resources.getString(R.string.good_afternoon);
        } else if (hour >= 16 && hour < 20) {
            return resources.getString(R.string.good_evening);
        } else { // Night
            return resources.getString(R.string.good_night);
        }
    }
}
