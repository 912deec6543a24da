/*
 * A compat switch preference with an "enabled appearance" flag, kept apart from the real enabled
 * state. On each bind, every view under the row item is enabled or disabled to match the flag. A
 * click toggles the switch only when the flag is set; otherwise it goes to an optional listener.
 * It also builds a PreferenceHelper from the MyPreference style attributes, like the list
 * preference.
 */
package mobi.cylerix.commonandroid.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import mobi.cylerix.commonandroid.R;

public class MySwitchPreference extends SwitchPreferenceCompat {

    @SuppressWarnings("unused")
    private static final String TAG = "MySwitchPreference";

    private PreferenceHelper helper;
    private DisabledAppearanceClickListener disabledAppearanceClickListener;
    /**
     * Starts false, so rows look disabled and clicks do not toggle the switch until
     * setEnabledAppearance(true) is called.
     */
    private boolean enabledAppearance = false;

    public MySwitchPreference(Context context){
        super(context);
        onCreate(context, null, 0, 0);
    }

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0, 0);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr, 0);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        helper = new PreferenceHelper(getContext());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyPreference, defStyleAttr, defStyleRes);
        helper.handleStylesAttributes(a);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder){
        super.onBindViewHolder(holder);

        View view = holder.itemView;
        // The flag is applied again on every bind, because rows are recycled and may still carry
        // the state of another preference.
        enableView(view, enabledAppearance);
    }

    @Override
    protected void onClick(){
        // If the flag is false and no listener is set, the click is dropped with no effect.
        if(enabledAppearance){
            super.onClick();
        }else if(disabledAppearanceClickListener != null){
            disabledAppearanceClickListener.onClick();
        }
    }

    /**
     * Gives callers the helper built in onCreate, so they can change its layer visibility flags.
     */
    public PreferenceHelper getHelper() {
        return helper;
    }

    public void setEnabledAppearance(boolean enabledAppearance) {
        this.enabledAppearance = enabledAppearance;
        // notifyChanged makes the row bind again, which lets onBindViewHolder apply the new flag
        // to the visible views.
        notifyChanged();
    }

    public void setDisabledAppearanceClickListener(DisabledAppearanceClickListener disabledAppearanceClickListener) {
        this.disabledAppearanceClickListener = disabledAppearanceClickListener;
    }

    /**
     * Only descendants are changed: the view passed in keeps its own enabled state, and a view
     * that is not a ViewGroup is left as it is.
     */
    protected void enableView(View view, boolean enabled){
        if (view instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup)view;

            for (int idx = 0; idx < layout.getChildCount(); idx++) {
                View child = layout.getChildAt(idx);
                child.setEnabled(enabled);
                enableView( child, enabled );
            }
        }
    }

}
