/*
 * Text view that shows a fixed word, an apostrophe and the current four-digit year from the device
 * clock, set once at inflation with no refresh.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SummerAndYear extends UserTextView {

    public SummerAndYear(Context context) {
        super(context);
    }

    public SummerAndYear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummerAndYear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);

        // Any exception while building the text is printed and swallowed, leaving the layout's
        // text.
        try {
            this.setText(getDisplayText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getDisplayText() {
        // The year is taken at inflation, so a view kept past a year change keeps the old year.
        return "SUMMER'" + new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
    }
}
