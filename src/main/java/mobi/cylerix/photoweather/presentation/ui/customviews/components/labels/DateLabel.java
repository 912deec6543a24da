/*
 * Date caption that formats a day, shifted by a number of days, with a pattern taken from its
 * layout attributes. onCreate reads pattern and period and renders from today or from the
 * session's user-chosen date; update renders again from a supplied date. The locale is English
 * when isEnglishNamesOnly is on, else the device default, and it is looked up on every render.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.Session;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DateLabel extends AutoResizeTextView {

    private String pattern;
    private int period;

    public DateLabel(Context context) {
        super(context);
    }

    public DateLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Base creation runs before the attributes are read, so pattern and period are still unset
        // during it.
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // index 0: period, index 1: pattern
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateLabel);
        pattern = typedArray.getString(1);
        // A null pattern would make the SimpleDateFormat constructor throw, so a missing attribute
        // becomes an empty pattern.
        if (pattern == null) {
            pattern = "";
        }
        period = typedArray.getInt(0, 0);
        typedArray.recycle();

        Locale locale;
        // Cast without an instanceof check, so inflating this view needs a WeatherShotApplication
        // context; any other context throws ClassCastException.
        if (((WeatherShotApplication) context.getApplicationContext()).getSettings().isEnglishNamesOnly()) {
            locale = Locale.ENGLISH;
        } else {
            locale = Locale.getDefault();
        }
        Format formatter = new SimpleDateFormat(pattern, locale);

        Date date = new Date();
        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            Session session = ((WeatherShotApplication) getContext().getApplicationContext()).getSession();
            if (session.isDateFromUser()) {
                date = session.getDate();
            }
        }
        // Example: pattern "EEEE", period 1 and a Monday date give the next day's name, its first
        // letter uppercased by capitalize for locales that write day names in lower case.
        setText(StringUtils.capitalize(formatter.format(DateUtils.addDays(date, period))));
    }

    /**
     * The passed date is replaced by the session date whenever the user chose one; pattern and
     * period keep the values read in onCreate.
     */
    public void update(Date date) {
        Locale locale;
        if (((WeatherShotApplication) getContext().getApplicationContext()).getSettings().isEnglishNamesOnly()) {
            locale = Locale.ENGLISH;
        } else {
            locale = Locale.getDefault();
        }
        Format formatter = new SimpleDateFormat(pattern, locale);

        if (getContext().getApplicationContext() instanceof WeatherShotApplication) {
            Session session = ((WeatherShotApplication) getContext().getApplicationContext()).getSession();
            if (session.isDateFromUser()) {
                date = session.getDate();
            }
        }
        setText(StringUtils.capitalize(formatter.format(DateUtils.addDays(date, period))));
    }
}
