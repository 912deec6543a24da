/*
 * A childless view that takes on the measured size and the position of another view, found by the
 * connectedView attribute id in its parent. onMeasure reports that view's measured size. layout()
 * drops the bounds the parent proposes and uses that view's current left and top plus its measured
 * size. With no parent or no match, it behaves as an ordinary View.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.commonandroid.R;

public class SimilarView extends View {

    private int connectedViewId;
    private View connectedView;

    public SimilarView(Context context) {
        super(context);
        onCreate(context, null, 0,0);
    }

    public SimilarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0,0);
    }

    public SimilarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr,0);
    }

    public SimilarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimilarView, defStyleAttr, defStyleRes);
        // -1 (View.NO_ID) when the attribute is absent, for which findViewById returns null, so
        // the ordinary View behaviour is used.
        connectedViewId = array.getResourceId(R.styleable.SimilarView_SimilarView_connectedView, -1);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        connectedView = getConnectedView();
        if(connectedView != null) {
            // E.g. a connected view measured at 120x48 makes this view 120x48, whatever specs the
            // parent passed.
            setMeasuredDimension(connectedView.getMeasuredWidth(), connectedView.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        connectedView = getConnectedView();
        if (connectedView != null) {
            // The connected view's left and top come from its latest layout; if the parent lays
            // this view out first, the previous position is copied.
            setLeft(connectedView.getLeft());
            setTop(connectedView.getTop());
            // Right and bottom use the measured size, so a connected view laid out at a size other
            // than its measured one is not matched exactly.
            setRight(connectedView.getLeft() + connectedView.getMeasuredWidth());
            setBottom(connectedView.getTop() + connectedView.getMeasuredHeight());
        } else {
            super.layout(l, t, r, b);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    private View getConnectedView() {
        ViewGroup parent = (ViewGroup) getParent();
        if(parent != null) {
            return parent.findViewById(connectedViewId);
        } else {
            return null;
        }
    }
}
