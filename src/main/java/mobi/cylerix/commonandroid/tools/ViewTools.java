/*
 * Walks the hierarchy depth-first in pre-order, by recursion. getClassNameList is one use of the
 * walk, collecting one name for each view visited.
 */
package mobi.cylerix.commonandroid.tools;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a view hierarchy: the root first, then each child's subtree in child order.
 */
public class ViewTools {

    public interface ViewVisitor {
        void visitView(View view);
    }

    /**
     * Recursion depth equals the hierarchy's depth, and a view that is not a ViewGroup ends its
     * branch. The child count is read again on every loop pass, so children added to a group
     * during its own loop are reached too.
     */
    public static void visitViewRecursively(View root, ViewVisitor visitor) {
        visitor.visitView(root);
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                visitViewRecursively(group.getChildAt(i), visitor);
            }
        }
    }

    /**
     * The fully qualified class name of every view in the hierarchy, in visiting order.
     */
    public static List<String> getClassNameList(View root) {
        final List<String> classNameList = new ArrayList<>();
        visitViewRecursively(root, new ViewVisitor() {
            @Override
            public void visitView(View view) {
                // getName gives the binary name, so a nested class appears as Outer$Inner.
                classNameList.add(view.getClass().getName());
            }
        });
        return classNameList;
    }
}
