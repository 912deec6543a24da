/*
 * A FrameLayout that copies the size and bounds of another view, found by the connectedView
 * attribute id in its parent's subtree. In onMeasure, each child is measured exactly at that
 * view's last measured size, and the frame reports that size, ignoring the specs passed in. In
 * onLayout, the frame takes that view's left, top, width and height, and every child fills it.
 * While attached, a layout-change listener on the connected view copies that view's new bounds
 * onto the frame whenever it lays out again. With no parent or no match, it behaves as a plain
 * FrameLayout.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mobi.cylerix.commonandroid.R;

public class SimilarFrameLayout extends FrameLayout {

    /**
     * -1 when the attribute is absent; that equals View.NO_ID, for which findViewById returns
     * null, so the plain FrameLayout path is taken.
     */
    private int connectedViewId;
    private View connectedView;
    private View.OnLayoutChangeListener observedViewLayoutChangeListener;

    public SimilarFrameLayout(Context context) {
        super(context);
        onCreate(context, null, 0,0);
    }

    public SimilarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0,0);
    }

    public SimilarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr,0);
    }

    public SimilarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attribute is read from the SimilarView styleable, the same one SimilarView uses.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimilarView, defStyleAttr, defStyleRes);
        connectedViewId = array.getResourceId(R.styleable.SimilarView_SimilarView_connectedView, -1);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        connectedView = getConnectedView();
        if(connectedView != null) {
            // These are the connected view's sizes from its last measure, current only if the
            // parent measured it first; e.g. 200x80 makes each child and the frame 200x80.
            int w = connectedView.getMeasuredWidth();
            int h = connectedView.getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) {
                // Each child is measured exactly at the connected view's size.
                getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View connectedView = getConnectedView();
        if(connectedView != null) {
            // The listener copies the connected view's new bounds straight onto this frame, so the
            // frame follows moves without waiting for its own layout pass.
            observedViewLayoutChangeListener = new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setLeft(left);
                    setTop(top);
                    setRight(right);
                    setBottom(bottom);
                }
            };
            // A new listener is built on each attach and kept in the field so the matching detach
            // can remove it.
            connectedView.addOnLayoutChangeListener(observedViewLayoutChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View connectedView = getConnectedView();
        if(connectedView != null) {
            // Removing the listener stops the connected view from pushing bounds onto this frame
            // once it has left the window.
            connectedView.removeOnLayoutChangeListener(observedViewLayoutChangeListener);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        connectedView = getConnectedView();
        if (connectedView != null) {
            // Unlike onMeasure, this step uses the connected view's laid-out width and height, not
            // its measured ones.
            setLeft(connectedView.getLeft());
            setTop(connectedView.getTop());
            setRight(connectedView.getLeft() + connectedView.getWidth());
            setBottom(connectedView.getTop() + connectedView.getHeight());
            int childCount = getChildCount();
            // Every child fills the whole frame; gravity and margins are ignored. When there is no
            // connected view, the plain FrameLayout layout is used.
            for (int i = 0; i < childCount; i++) getChildAt(i).layout(0, 0, getWidth(), getHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private View getConnectedView() {
        // findViewById searches the parent and its whole subtree in order, so the first view with
        // the id is used, not only a direct sibling.
        ViewGroup parent = (ViewGroup) getParent();
        if(parent != null) {
            return parent.findViewById(connectedViewId);
        } else {
            return null;
        }
    }
}
