/*
 * Abstract base for refreshable image views built on ClipImageView. Each of the three constructors
 * passes its arguments to the matching superclass constructor and then calls onCreate with the
 * same context, attributes and style, using null and 0 where a constructor has none. Both onCreate
 * and refresh are empty here, so subclasses override them for their own setup and redraw.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.ClipImageView;
import mobi.cylerix.commonjava.base.Refreshable;

public abstract class WeatherImageViewBase
        extends ClipImageView
        implements Refreshable {

    public WeatherImageViewBase(final Context context) {
        super(context);
        onCreate(context, null, 0);
    }

    public WeatherImageViewBase(final Context context,
                                final AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0);
    }

    public WeatherImageViewBase(final Context context,
                                final AttributeSet attrs,
                                final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate(final Context context,
                            final AttributeSet attrs,
                            final int defStyleAttr) {

    }

    @Override
    public void refresh() {

    }
}
