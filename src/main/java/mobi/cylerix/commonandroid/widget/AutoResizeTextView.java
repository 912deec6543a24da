/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments straight to
 * the parent. Views inflated from XML with context and attributes, and views created in code, both
 * go through the parent's setup.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view whose text size follows its height (see SingleLineAutoResizeTextView). Subclasses
 * set themselves up in onCreate, which every constructor calls.
 */
public class AutoResizeTextView extends SingleLineAutoResizeTextView {

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
