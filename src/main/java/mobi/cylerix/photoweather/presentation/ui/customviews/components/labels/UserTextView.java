/*
 * An auto-resizing text view carrying a textFromUser flag that callers set and read; nothing in
 * the view acts on it.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.labels;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.commonandroid.widget.AutoResizeTextView;

public class UserTextView extends AutoResizeTextView {

    /**
     * Starts false until setTextFromUser(true) is called.
     */
    private boolean textFromUser = false;

    public UserTextView(Context context) {
        super(context);
    }

    public UserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isTextFromUser() {
        return textFromUser;
    }

    public void setTextFromUser(boolean textFromUser) {
        this.textFromUser = textFromUser;
    }
}
