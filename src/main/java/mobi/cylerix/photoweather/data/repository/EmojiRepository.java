/*
 * Maps weather condition strings to emoji in a plain and a smile variant, and lists all emoji of
 * each kind.
 */
package mobi.cylerix.photoweather.data.repository;

import java.util.Collection;

public interface EmojiRepository {
    String getEmojiByWeatherCondition(final String weatherCondition);

    String getSmileEmojiByWeatherCondition(final String weatherCondition);

    Collection<String> getEmojiList();

    Collection<String> getSmileEmojiList();
}
