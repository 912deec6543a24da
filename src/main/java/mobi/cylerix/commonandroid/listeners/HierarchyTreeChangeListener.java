/*
 * Wraps another hierarchy listener so that it hears about whole subtrees instead of only direct
 * children. When a child is added, the wrapper reports it, then installs itself on that child if
 * it is a ViewGroup and replays each child already inside it, so views added deeper later are also
 * seen. Removal walks the same tree in the opposite order.
 */
package mobi.cylerix.commonandroid.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;

public final class HierarchyTreeChangeListener implements OnHierarchyChangeListener {

    private final OnHierarchyChangeListener
    delegate;

    public static HierarchyTreeChangeListener wrap(OnHierarchyChangeListener hierarchyChangeListener) {
        return new HierarchyTreeChangeListener(hierarchyChangeListener);
    }

    public HierarchyTreeChangeListener(OnHierarchyChangeListener delegate) {
        // The delegate is called on every event with no null check, so a null delegate is refused
        // here.
        if (delegate == null) {
            throw new NullPointerException("Delegate must not be null.");
        }
        this.delegate = delegate;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // The delegate hears about the parent before its descendants. A ViewGroup keeps only one
        // hierarchy listener, so any listener already set on a nested group is replaced by this
        // one.
        delegate.onChildViewAdded(parent, child);
        /*recursion : check every single nested view */
        if(child instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) child;
            viewGroup.setOnHierarchyChangeListener(this);
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                onChildViewAdded(viewGroup, viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Descendants are reported and the listener is detached from each nested group before the
        // delegate hears about the group itself, so removals arrive deepest first.
        if(child instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) child;
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                onChildViewRemoved(viewGroup, viewGroup.getChildAt(i));
            }
            viewGroup.setOnHierarchyChangeListener(null);
        }
        delegate.onChildViewRemoved(parent, child);
    }
}
