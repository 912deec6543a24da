/*
 * Abstract base for refreshable text views built on AutoResizeTextView. Unlike the image base, the
 * constructors only forward their arguments and call nothing else, and refresh does nothing until
 * a subclass overrides it.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;
import mobi.cylerix.commonjava.base.Refreshable;

public abstract class WeatherTextViewBase
        extends AutoResizeTextView
        implements Refreshable {

    public WeatherTextViewBase(final Context context) {
        super(context);
    }

    public WeatherTextViewBase(final Context context,
                               final AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherTextViewBase(final Context context,
                               final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards unchanged to the superclass, so a subclass that overrides it should still call
     * super to keep the superclass's own handling.
     */
    @Override
    protected void onCreate(final Context context,
                            final AttributeSet attrs,
                            final int defStyleAttr,
                            final int defStyleRes) {
        super.onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void refresh() {

    }
}
