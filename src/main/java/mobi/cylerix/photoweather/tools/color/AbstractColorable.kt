/*
 * Keeps only a view id and looks the view up under a given root on each call.
 */
package mobi.cylerix.photoweather.tools.color

import android.view.View

abstract class AbstractColorable<T : View>(protected val id: Int) : Colorable {

    protected fun findView(root: View) : T? {
        return root.findViewById(id)
    }
}
