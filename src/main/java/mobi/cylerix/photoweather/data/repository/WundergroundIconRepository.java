/*
 * Stores icon-path tables per icon style and resolves an icon key to a path, either with a fixed
 * no-data fallback or with one the caller supplies.
 */
package mobi.cylerix.photoweather.data.repository;

import java.util.Map;

public interface WundergroundIconRepository {

    Map<String, String> getMap(String iconStyle);

    void add(Map<String, Map<String, String>> data);

    String getWeatherIcon(String iconStyle, String weatherIcon);

    String getWeatherIcon(String iconStyle,
                          String weatherIcon,
                          String defaultValue);

}
