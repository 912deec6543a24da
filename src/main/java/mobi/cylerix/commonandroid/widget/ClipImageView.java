/*
 * Each constructor calls the parent first and then onCreate with the same arguments, passing null
 * attributes and style 0 where none were given. Setup therefore always runs after the parent view
 * is built.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that clips its image to the area inside its padding. Subclasses set themselves up
 * in onCreate, which every constructor calls.
 */
public class ClipImageView extends AppCompatImageView {

    public ClipImageView(Context context) {
        super(context);
        onCreate(context, null, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr);
    }

    /**
     * An override should call super.onCreate to keep cropping to the padding. Because this runs
     * from the constructor, a subclass's own fields are not yet initialised when it runs.
     */
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr) {
        setCropToPadding(true);
    }
}
