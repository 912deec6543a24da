/*
 * Reads the width in pixels from the context's display metrics on every call, with nothing cached.
 */
package mobi.cylerix.commonandroid.util;

import android.content.Context;

public class ScreenUtils {

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
