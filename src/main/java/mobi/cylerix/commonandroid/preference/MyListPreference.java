/*
 * A ListPreference whose row is wrapped by a PreferenceHelper. The helper stacks two optional
 * frame layers over the row, and their visibility and content come from the MyPreference style
 * attributes. Each constructor passes its style arguments to onCreate, which reads those
 * attributes into the helper before any row is built.
 */
package mobi.cylerix.commonandroid.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.commonandroid.R;

public class MyListPreference extends ListPreference {

    private PreferenceHelper helper;

    public MyListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0, 0);
    }

    public MyListPreference(Context context) {
        super(context);
        onCreate(context, null, 0, 0);
    }

    /**
     * Shared setup for every constructor. The style values must reach the helper before getView
     * runs, because getView reads them.
     */
    private void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        helper = new PreferenceHelper(getContext());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyPreference, defStyleAttr, defStyleRes);
        // The TypedArray is recycled right after the helper copies its values, so it is not used
        // after this point.
        helper.handleStylesAttributes(a);
        a.recycle();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A recycled convert view is an earlier wrapper, so the row is made afresh instead of
        // wrapping that wrapper again.
        View view = super.getView(null, parent);
        // Every call returns a new wrapper, so the helper's container fields point to the row
        // built most recently.
        return helper.getView(view);
    }
}
