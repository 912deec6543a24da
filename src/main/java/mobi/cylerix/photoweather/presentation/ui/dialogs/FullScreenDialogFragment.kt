/*
 * A base dialog fragment that shows itself full screen, in a light or dark device theme chosen by
 * the subclass.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs

import android.os.Bundle

abstract class FullScreenDialogFragment : AbstractDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when it runs before the dialog is created, which is why it is
        // called here in onCreate.
        setStyle(
            STYLE_NORMAL,
            if (isLightTheme) android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
            else android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
        )
    }

    /**
     * Read during onCreate, so an override must not depend on state that is set later.
     */
    abstract val isLightTheme: Boolean
}
