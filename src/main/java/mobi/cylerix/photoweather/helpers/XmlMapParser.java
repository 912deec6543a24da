/*
 * Walks the pull parser's events once, remembering the key of the entry tag it is inside and
 * storing the next text under that key. An entry without a key attribute leaves the key null, so
 * its text is skipped. On a parse or read error the stack trace is printed and the entries
 * gathered so far are returned. The parser is closed either way.
 */
package mobi.cylerix.photoweather.helpers;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an XML resource of the form {@code <map><entry key="k">value</entry>...</map>} into a map,
 * in file order.
 */
public class XmlMapParser {

    public Map<String, String> parse(Context context, int xmlResId) {
        Map<String, String> map = new LinkedHashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String key = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    // Values are trimmed. A repeated key replaces the earlier value but keeps its
                    // first position in the LinkedHashMap.
                    map.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    // Clearing the key on any end tag keeps whitespace after an entry from being
                    // stored.
                    key = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return map;
    }
}
