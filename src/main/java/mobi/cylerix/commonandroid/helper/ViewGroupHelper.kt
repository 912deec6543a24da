/*
 * Builds layout params for any ViewGroup from the attributes of the root element in
 * R.layout.layout_params, so each parent yields params of its own type. The parser is opened once
 * from the first caller's resources, advanced to that root tag, and reused for every later call.
 */
package mobi.cylerix.commonandroid.helper

import android.content.res.XmlResourceParser
import android.view.ViewGroup
import mobi.cylerix.commonandroid.R
import org.xmlpull.v1.XmlPullParser

object ViewGroupHelper {
    private var parser: XmlResourceParser? = null
    fun generateDefaultLayoutParams(parent: ViewGroup): ViewGroup.LayoutParams {
        if (parser == null) {
            synchronized(ViewGroupHelper::class.java) {
                if (parser == null) {
                    parser = parent.getResources().getLayout(R.layout.layout_params)
                    try {
                        // Advance to the root element so the parser can serve as an AttributeSet
                        while (parser != null && parser!!.nextToken() != XmlPullParser.START_TAG);
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
        return parent.generateLayoutParams(parser)
    }
}
