/*
 * An auto-resizing text view for a city that also holds a baseValue string, separate from the
 * displayed text, which callers set and read.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;

public class City extends AutoResizeTextView {

    /**
     * Protected, so subclasses reach it directly; it is null until setBaseValue is called.
     */
    protected String baseValue;

    public City(Context context) {
        super(context);
    }

    public City(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public City(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(String baseValue) {
        this.baseValue = baseValue;
    }
}
