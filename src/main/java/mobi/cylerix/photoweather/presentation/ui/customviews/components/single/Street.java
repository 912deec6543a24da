/*
 * Adds nothing to AutoResizeTextView. The three constructors mirror View's, so the class can be
 * made in code or inflated from XML, with or without a default style.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;

/**
 * The street of the place (or the place the user entered); filled by the overlay adapter.
 */
public class Street extends AutoResizeTextView {

    public Street(Context context) {
        super(context);
    }

    public Street(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Street(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
