/*
 * Altitude caption that chooses between R.string.english_altitude and R.string.altitude from the
 * application's isEnglishNamesOnly setting. onCreate makes the choice once at inflation, and
 * refresh repeats the same check so the caption follows a later change of the setting.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class AltitudeLabel extends AutoResizeTextView implements Refreshable {

    public AltitudeLabel(Context context) {
        super(context);
    }

    public AltitudeLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AltitudeLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // When the application context is not a WeatherShotApplication, no setting can be read and
        // the text stays as the layout set it.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_altitude);
            } else {
                setText(R.string.altitude);
            }
        }
    }

    /**
     * Same branch as onCreate; both copies must be edited together to keep the two string choices
     * in step.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_altitude);
            } else {
                setText(R.string.altitude);
            }
        }
    }
}
