/*
 * Translates numeric weather codes into icon keys, then asks the wunderground icon repository for
 * the asset path. The constructor parses a code-to-key table from an XML resource once, into a
 * SparseArray keyed by integer code. getWeatherIcon looks up the key and delegates. If that yields
 * null, it falls back to the no-data asset for the icon style.
 */
package mobi.cylerix.photoweather.data.repository;

import android.content.Context;
import android.util.SparseArray;

import java.util.Map;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.helpers.XmlMapParser;

public class WorldWeatherOnlineIconRepositoryImpl implements WorldWeatherOnlineIconRepository {

    private final WundergroundIconRepository wundergroundIconRepository;
    private SparseArray<String> array = new SparseArray<>();

    public WorldWeatherOnlineIconRepositoryImpl(Context context,
                                                WundergroundIconRepository
                                                        wundergroundIconRepository) {
        this.wundergroundIconRepository = wundergroundIconRepository;

        XmlMapParser xmlMapParser = new XmlMapParser();
        Map<String, String> map =
                xmlMapParser.parse(context, R.xml.worldweatheronline_to_wunderground_weather_icon);
        for (String code : map.keySet()) {
            // Every key in the XML must be numeric, or parseInt throws NumberFormatException and
            // construction fails.
            array.put(Integer.parseInt(code), map.get(code));
        }
    }

    @Override
    public String getWeatherIcon(String iconStyle, Integer weatherCode) {
        String url = null;

        // A null code skips the lookup entirely. An unknown code gives a null key, which the
        // delegate's two-argument form turns into its own no-data path.
        if (weatherCode != null) {
            url = wundergroundIconRepository
                    .getWeatherIcon(iconStyle, array.get(weatherCode));
        }

        if (url == null) {
            // Because default is listed before "default", any unlisted style gets the default
            // no-data asset. A null style throws NullPointerException in the switch.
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
        }
        return url;
    }

}
