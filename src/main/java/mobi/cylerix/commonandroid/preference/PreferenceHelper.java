/*
 * Wraps a preference row in a RelativeLayout together with two FrameLayout containers. Each
 * container is sized and placed to cover the row exactly. Whether each container is shown, and the
 * layout inflated into it, come from style attributes read by handleStylesAttributes, which must
 * run before getView. The setters record the flag for later builds and also update the containers
 * of the wrapper built last.
 */
package mobi.cylerix.commonandroid.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.commonandroid.R;

public class PreferenceHelper {

    /**
     * The wrapped row is given this id so that the containers' RelativeLayout rules can align to
     * it as a sibling.
     */
    protected static final int PREFERENCE_LAYOUT_ID = R.id.preference_layout;

    private final Context context;

    private boolean underLayoutContainerVisibility;
    private boolean overLayoutContainerVisibility;
    /**
     * -1 means no layout is inflated into that container.
     */
    private int underLayoutId;
    private int overLayoutId;

    /**
     * These point to the containers of the most recent getView call and stay null until the first
     * call. Until then, the setters only store the flag.
     */
    FrameLayout underLayoutContainer;
    FrameLayout overLayoutContainer;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    protected void handleStylesAttributes(TypedArray a){
        // Both layers are visible by default, and both layout ids default to -1 when the attribute
        // is absent.
        underLayoutContainerVisibility = a.getBoolean(R.styleable.MyPreference_MyPreference_underLayerVisibility, true);
        overLayoutContainerVisibility = a.getBoolean(R.styleable.MyPreference_MyPreference_overLayerVisibility, true);
        underLayoutId = a.getResourceId(R.styleable.MyPreference_MyPreference_underLayerId,-1);
        overLayoutId = a.getResourceId(R.styleable.MyPreference_MyPreference_overLayerId,-1);
    }

    public void setUnderLayoutContainerVisibility(boolean visibility){
        underLayoutContainerVisibility = visibility;
        if(underLayoutContainer != null){
            underLayoutContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setOverLayoutContainerVisibility(boolean visibility){
        overLayoutContainerVisibility = visibility;
        if(overLayoutContainer != null){
            overLayoutContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Children are added in this order: row, under container, over container. Without elevation,
     * later children draw on top, so the over layer is drawn above the under layer and both are
     * drawn above the row.
     */
    protected View getView(View view){
        // This replaces any id the row already had, because the alignment rules below need this id
        // to find the row.
        view.setId(PREFERENCE_LAYOUT_ID);

        RelativeLayout myLayout = new RelativeLayout(context);
        myLayout.addView(view);
        ViewGroup underLayoutContainer = addUnderLayoutContainer(myLayout);
        underLayoutContainer.setVisibility(underLayoutContainerVisibility ? View.VISIBLE : View.GONE);
        if(underLayoutId  != -1){
            // The layout is inflated with attachToRoot false and then added, so it takes its
            // layout params from the container but is attached only once.
            underLayoutContainer.addView(LayoutInflater.from(context).inflate(underLayoutId, underLayoutContainer, false));
        }
        ViewGroup overLayoutContainer = addOverLayoutContainer(myLayout);
        overLayoutContainer.setVisibility(overLayoutContainerVisibility ? View.VISIBLE : View.GONE);
        if(overLayoutId  != -1){
            overLayoutContainer.addView(LayoutInflater.from(context).inflate(overLayoutId, overLayoutContainer, false));
        }
        return myLayout;
    }

    private ViewGroup addUnderLayoutContainer(ViewGroup parent){
        underLayoutContainer = new FrameLayout(context);

        // MATCH_PARENT, together with alignment on all four edges, makes the container span
        // exactly the row's bounds inside the wrapper.
        final RelativeLayout.LayoutParams sLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sLayoutParams.addRule(RelativeLayout.ALIGN_START, PREFERENCE_LAYOUT_ID);
        sLayoutParams.addRule(RelativeLayout.ALIGN_TOP, PREFERENCE_LAYOUT_ID);
        sLayoutParams.addRule(RelativeLayout.ALIGN_END, PREFERENCE_LAYOUT_ID);
        sLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, PREFERENCE_LAYOUT_ID);
        // Each call creates a new container and replaces the field, so a setter only reaches the
        // container of the last row built.
        underLayoutContainer.setLayoutParams(sLayoutParams);

        parent.addView(underLayoutContainer);
        return underLayoutContainer;
    }

    private ViewGroup addOverLayoutContainer(ViewGroup parent){
        overLayoutContainer = new FrameLayout(context);

        final RelativeLayout.LayoutParams sLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sLayoutParams.addRule(RelativeLayout.ALIGN_START, PREFERENCE_LAYOUT_ID);
        sLayoutParams.addRule(RelativeLayout.ALIGN_TOP, PREFERENCE_LAYOUT_ID);
        sLayoutParams.addRule(RelativeLayout.ALIGN_END, PREFERENCE_LAYOUT_ID);
        sLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, PREFERENCE_LAYOUT_ID);
        overLayoutContainer.setLayoutParams(sLayoutParams);

        parent.addView(overLayoutContainer);
        return overLayoutContainer;
    }
}
