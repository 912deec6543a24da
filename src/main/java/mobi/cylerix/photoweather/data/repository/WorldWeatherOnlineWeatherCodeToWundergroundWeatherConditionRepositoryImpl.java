/*
 * Loads the same XML code-to-key resource used by the icon repository into a HashMap at
 * construction. get answers from that map and returns null for any code the resource does not
 * list.
 */
package mobi.cylerix.photoweather.data.repository;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.helpers.XmlMapParser;

public class
        WorldWeatherOnlineWeatherCodeToWundergroundWeatherConditionRepositoryImpl implements
            WorldWeatherOnlineWeatherCodeToWundergroundWeatherConditionRepository {

    private Map<Integer, String> map = new HashMap<>();

    public WorldWeatherOnlineWeatherCodeToWundergroundWeatherConditionRepositoryImpl(
            Context context) {
        XmlMapParser xmlMapParser = new XmlMapParser();
        Map<String, String> map = xmlMapParser.parse(
                context, R.xml.worldweatheronline_to_wunderground_weather_icon);
        // The local map shadows the field, hence this.map. Non-numeric keys throw
        // NumberFormatException here.
        for (String code : map.keySet()) {
            this.map.put(Integer.parseInt(code), map.get(code));
        }
    }

    @Override
    public String get(int code) {
        return map.get(code);
    }

}
