/*
 * Lets a fragment report a named action with a Bundle payload.
 */
package mobi.cylerix.photoweather.base

import android.os.Bundle

interface FragmentCallback {
    fun onActionPerformed(action: String, data: Bundle)
}
