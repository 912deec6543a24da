/*
 * Holds one table per style, mapping icon keys to asset paths. The whole structure is replaced by
 * add. getMap returns a style's table directly, not a copy. The two-argument lookup falls back to
 * the style's no-data asset. The three-argument lookup returns the caller's default instead. Both
 * return null when the style's table exists but lacks the key.
 */
package mobi.cylerix.photoweather.data.repository;

import java.util.HashMap;
import java.util.Map;

public class WundergroundIconRepositoryImpl implements WundergroundIconRepository {

    private Map<String, Map<String, String>> data = new HashMap<>();

    @Override
    public Map<String, String> getMap(String iconStyle) {
        return data.get(iconStyle);
    }

    @Override
    public void add(Map<String, Map<String, String>> map) {
        // The passed map is stored by reference and replaces all earlier data rather than merging.
        // Passing null makes later lookups throw NullPointerException.
        this.data = map;
    }

    @Override
    public String getWeatherIcon(String iconStyle, String weatherIcon) {
        Map<String, String> map = data.get(iconStyle);
        // The placeholder keys "-" and "nt_-" are treated the same as a missing key.
        if (map == null || weatherIcon == null || weatherIcon.equals("-")
                || weatherIcon.equals("nt_-")) {
            // A null style finds no table, reaches this switch and throws NullPointerException.
            switch (iconStyle) {
                default:
                case "default":
                    return "weather_icons/default/weather_icon_no_data.png";
                case "color":
                    return "weather_icons/color/color_weather_icon_no_data.png";
                case "color_flat":
                    return "weather_icons/color_flat/color_flat_weather_icon_no_data.png";
                case "hipster":
                    return "weather_icons/hipster/hipster_weather_icon_no_data.png";
            }
        } else {
            return map.get(weatherIcon);
        }
    }

    @Override
    public String getWeatherIcon(String iconStyle,
                                 String weatherIcon,
                                 String defaultValue) {
        Map<String, String> map = data.get(iconStyle);
        // Unlike the two-argument form, the placeholder keys are passed to the table unchanged.
        if (map == null || weatherIcon == null) {
            return defaultValue;
        }
        return map.get(weatherIcon);
    }

}
