/*
 * Loads two asset files, each a flat JSON object from weather condition to emoji string, into two
 * maps when constructed, then answers every lookup from memory. Both lookup methods fall back to
 * the same emoji, built from a fixed code point, when the map has no entry for a condition.
 */
package mobi.cylerix.photoweather.data.repository;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mobi.cylerix.commonjava.text.Emoji;
import mobi.cylerix.commonjava.tools.IOTools;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiRepositoryImpl implements EmojiRepository {
    /**
     * Both maps are filled only by the constructor; if an asset fails to load, its map stays empty
     * or keeps just the keys read before the error.
     */
    private Map<String, String> emojiMap = new HashMap<>();
    private Map<String, String> smileEmojiMap = new HashMap<>();

    public EmojiRepositoryImpl(final Context context) {
        // Each asset is read in its own try block, so a missing or malformed first file does not
        // stop the second from loading; errors are only printed, and the constructor does not
        // throw them.
        try {
            final InputStream inputStream =
                    context.getAssets().open("weather_condition_to_emoji.json");

            final byte[] rawData = IOTools.read(inputStream);

            final String jsonStr = new String(rawData);

            final JSONObject json = new JSONObject(jsonStr);

            final Iterator<String> strIter = json.keys();
            while (strIter.hasNext()) {
                final String key = strIter.next();
                final String value = json.getString(key);
                emojiMap.put(key, value);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        try {
            final InputStream inputStream =
                    context.getAssets().open("weather_condition_to_smile_emoji.json");

            final byte[] rawData = IOTools.read(inputStream);

            final String jsonStr = new String(rawData);

            final JSONObject json = new JSONObject(jsonStr);

            final Iterator<String> strIter = json.keys();
            while (strIter.hasNext()) {
                final String key = strIter.next();
                final String value = json.getString(key);
                smileEmojiMap.put(key, value);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getEmojiByWeatherCondition(final String weatherCondition) {
        final String result = emojiMap.get(weatherCondition);
        // A null key or any unknown condition gets the fallback emoji, since HashMap.get returns
        // null for both.
        return result != null ? result : Emoji.createFromUnicode(0x1F615);
    }

    @Override
    public String getSmileEmojiByWeatherCondition(final String weatherCondition) {
        final String result = smileEmojiMap.get(weatherCondition);
        return result != null ? result : Emoji.createFromUnicode(0x1F615);
    }

    @Override
    public Collection<String> getEmojiList() {
        // Returns the HashMap's live values view: its order is not defined, and it is empty if the
        // asset failed to load.
        return emojiMap.values();
    }

    @Override
    public Collection<String> getSmileEmojiList() {
        return smileEmojiMap.values();
    }
}
