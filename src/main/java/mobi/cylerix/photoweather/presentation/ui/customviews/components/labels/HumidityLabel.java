/*
 * Caption whose text is R.string.english_humidity or R.string.humidity, selected by the
 * application's isEnglishNamesOnly setting. onCreate sets it once after the base creation step,
 * and refresh runs the identical selection so the caption can follow a change of the setting
 * without new inflation.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;

public class HumidityLabel extends AutoResizeTextView implements Refreshable {

    public HumidityLabel(Context context) {
        super(context);
    }

    public HumidityLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HumidityLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // The setting is read only from a WeatherShotApplication; otherwise the layout text stays.
        if (context.getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_humidity);
            } else {
                setText(R.string.humidity);
            }
        }
    }

    /**
     * Same selection as onCreate; edit both together.
     */
    @Override
    public void refresh() {
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
                setText(R.string.english_humidity);
            } else {
                setText(R.string.humidity);
            }
        }
    }
}
