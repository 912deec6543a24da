/*
 * Turns a weather condition code from either the Wunderground or the WWO icon set into what a skin
 * displays: a drawable resource id, a random song-title caption, short animated captions with
 * colors, a one-word or multiline description, day-part names and unit-formatted values. Most
 * methods test the code against string literals and the predicates of WundergroundWeatherIcons and
 * WWOWeatherIcons in if/else chains where the first match wins, so reordering branches changes
 * results. Several methods read global state: the weather model from ModelFacade for temperature,
 * wind and humidity, Settings for units, and ResourcesUtils for localized strings. setSongTitle
 * writes its result to the static songTitle field rather than returning it, so callers must call
 * it before reading that field.
 */
package mobi.cylerix.instaweather.skin;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.res.Resources;

import java.util.Calendar;
import java.util.Locale;

import mobi.cylerix.instaweather.data.wunderground.WundergroundWeatherIcons;
import mobi.cylerix.instaweather.data.wwo.WWOWeatherIcons;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

/**
 * Holds only static members, so there is nothing to construct; the one field any method here
 * writes is songTitle.
 */
public class SkinsUtils {
    
    /**
     * Shared result of setSongTitle. It keeps this default until a call matches a code, and a call
     * that matches nothing leaves the previous title in place.
     */
    public static String songTitle = "Song Title";
    
    public static int MAX_THERMOMETER_TEMP = 50;
    public static int MIN_THERMOMETER_TEMP = -50;

    /**
     * Selects the prefix of the drawable name built in setWeatherIcon: COLORED adds "color_",
     * UNCOLORED adds nothing, HIPSTER adds "hipster_".
     */
    public enum WeatherIconType {
        UNCOLORED,
        COLORED,
        HIPSTER
    }
    
    /**
     * Builds a drawable name as the type prefix plus a condition base name and resolves it by name
     * at runtime. For example, COLORED with a code that passes isClear gives
     * "color_weather_icon_day_1". If the code matches no branch, the name is only the prefix, and
     * getIdentifier returns 0 because no resource has that name.
     */
    public static int setWeatherIcon(String currentIcon, WeatherIconType type, Context context) {
        
        String imageName = "";
        // Null, empty and not-available codes return the type's no-data drawable at once. This
        // check must come first, because the startsWith and equals calls below would throw on
        // null.
        if (currentIcon == null || currentIcon.equals("") || WeatherModel.isValueNotAvailable(currentIcon)) {
            switch (type) {
                case COLORED:
                    return R.drawable.color_weather_icon_no_data;
                case UNCOLORED:
                    return R.drawable.weather_icon_no_data;
                case HIPSTER:
                    return R.drawable.hipster_weather_icon_no_data;
            }
        }
        
        
        // Every enum value sets the prefix here, so the night and day chains below only append a
        // base name to it.
        switch (type) {
            case COLORED:
                imageName = "color_";
                break;
            case UNCOLORED:
                imageName = "";
                break;
            case HIPSTER:
                imageName = "hipster_";
                break;
        }

        // Codes that start with "nt" or end with "night" go to the night chain and all others to
        // the day chain. The night chain reuses several day base names, such as
        // "weather_icon_cloud", "weather_icon_rain" and "weather_icon_snow", so only some
        // conditions have a separate night image.
        if (currentIcon.startsWith("nt") || currentIcon.endsWith("night")) {
            // The first matching test wins. Each rule pairs a Wunderground predicate with a WWO
            // predicate, so one chain serves codes from both icon sets.
            if (WundergroundWeatherIcons.isNightClear(currentIcon) || WWOWeatherIcons.isNightClear(currentIcon)) {
                imageName += "weather_icon_night_1";
            } else if (WundergroundWeatherIcons.isNightPartlyCloudy(currentIcon) || WWOWeatherIcons.isNightPartlyCloudy(currentIcon)) {
                imageName += "weather_icon_night_2";
            } else if (WundergroundWeatherIcons.isNightMostlyCloudy(currentIcon) || WWOWeatherIcons.isNightMostlyCloudy(currentIcon)) {
                imageName += "weather_icon_night_3";
            } else if (WundergroundWeatherIcons.isNightCloudy(currentIcon) || WWOWeatherIcons.isNightOvercast(currentIcon)) {
                imageName += "weather_icon_cloud";
            } else if (WundergroundWeatherIcons.isNightChanceSleet(currentIcon) || WWOWeatherIcons.isNightSleet(currentIcon)) {
                imageName += "weather_icon_night_7";
            } else if (WundergroundWeatherIcons.isNightChanceFlurries(currentIcon) || WWOWeatherIcons.isNightSnowy(currentIcon)) {
                imageName += "weather_icon_night_8";
            } else if (WundergroundWeatherIcons.isNightChanceRain(currentIcon) || WWOWeatherIcons.isNightRainy(currentIcon)) {
                imageName += "weather_icon_chancerain";
            } else if (WundergroundWeatherIcons.isNightRainy(currentIcon) || WWOWeatherIcons.isNightRainy(currentIcon)) {
                imageName += "weather_icon_rain";
            } else if (WundergroundWeatherIcons.isNightStormy(currentIcon) || WWOWeatherIcons.isNightStormy(currentIcon)) {
                imageName += "weather_icon_storms";
            } else if (WundergroundWeatherIcons.isNightSleet(currentIcon) || WWOWeatherIcons.isNightSleet(currentIcon)) {
                imageName += "weather_icon_sleet";
            } else if (WundergroundWeatherIcons.isNightFlurries(currentIcon) || WWOWeatherIcons.isNightSnowy(currentIcon)) {
                imageName += "weather_icon_snow";
            } else if (WundergroundWeatherIcons.isNightFoggy(currentIcon) || WWOWeatherIcons.isNightFoggy(currentIcon)) {
                imageName += "weather_icon_night_15";
            } else if (WundergroundWeatherIcons.isNightChanceStorms(currentIcon) || WWOWeatherIcons.isNightStormy(currentIcon)) {
                 imageName += "weather_icon_night_22";
            }
        } else {
            // The day chain mirrors the night chain, with "day" base names where the night chain
            // uses "night" ones. Keep both chains in step when adding a condition.
            if (WundergroundWeatherIcons.isClear(currentIcon) || WWOWeatherIcons.isClear(currentIcon)) {
                imageName += "weather_icon_day_1";
            } else if (WundergroundWeatherIcons.isPartlyCloudy(currentIcon) || WWOWeatherIcons.isPartlyCloudy(currentIcon)) {
                imageName += "weather_icon_day_2";
            } else if (WundergroundWeatherIcons.isMostlyCloudy(currentIcon) || WWOWeatherIcons.isMostlyCloudy(currentIcon)) {
                imageName += "weather_icon_day_3";
            } else if (WundergroundWeatherIcons.isCloudy(currentIcon) || WWOWeatherIcons.isOvercast(currentIcon)) {
                imageName += "weather_icon_cloud";
            } else if (WundergroundWeatherIcons.isChanceSleet(currentIcon) || WWOWeatherIcons.isSleet(currentIcon)) {
                imageName += "weather_icon_day_7";
            } else if (WundergroundWeatherIcons.isChanceFlurries(currentIcon) || WWOWeatherIcons.isSnowy(currentIcon)) {
                imageName += "weather_icon_day_8";
            } else if (WundergroundWeatherIcons.isChanceRain(currentIcon) || WWOWeatherIcons.isRainy(currentIcon)) {
                imageName += "weather_icon_chancerain";
            } else if (WundergroundWeatherIcons.isRainy(currentIcon) || WWOWeatherIcons.isRainy(currentIcon)) {
                imageName += "weather_icon_rain";
            } else if (WundergroundWeatherIcons.isStormy(currentIcon) || WWOWeatherIcons.isStormy(currentIcon)) {
                imageName += "weather_icon_storms";
            } else if (WundergroundWeatherIcons.isSleet(currentIcon) || WWOWeatherIcons.isSleet(currentIcon)) {
                imageName += "weather_icon_sleet";
            } else if (WundergroundWeatherIcons.isFlurries(currentIcon) || WWOWeatherIcons.isSnowy(currentIcon)) {
                imageName += "weather_icon_snow";
            } else if (WundergroundWeatherIcons.isFoggy(currentIcon) || WWOWeatherIcons.isFoggy(currentIcon)) {
                imageName += "weather_icon_day_15";
            } else if (WundergroundWeatherIcons.isChanceStorms(currentIcon) || WWOWeatherIcons.isStormy(currentIcon)) {
                imageName += "weather_icon_day_22";
            }
        }
        // A literal "-" code appends the no-data base name. With the COLORED prefix this gives
        // "color_weather_icon_no_data", the same drawable the early return picks.
        if (currentIcon.equals("-")) {
            imageName += "weather_icon_no_data";
        }
        // Looks up the built name in this app's own package. The result is the resource id, or 0
        // when no drawable has that name, so callers should expect 0.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Picks a caption for the condition code and stores it in songTitle. The code must not be
     * null, because the first test calls equals on it. Some codes are tested by more than one
     * branch, and the earliest matching branch decides.
     */
    public static void setSongTitle(String currentIcon) {
        if (currentIcon.equals("chanceflurries") || currentIcon.equals("nt_chanceflurries")
                || currentIcon.equals(WWOWeatherIcons.LIGHT_SNOW) || currentIcon.equals(WWOWeatherIcons.NIGHT_LIGHT_SNOW)) {
            songTitle = "Feel the cold of winter in your hair";
        } else if (currentIcon.equals("chancerain") || currentIcon.equals("nt_chancerain")
                || currentIcon.equals(WWOWeatherIcons.PATCHY_RAIN) || currentIcon.equals(WWOWeatherIcons.NIGHT_PATCHY_RAIN)) {
            // Where a branch offers several titles, the array is rebuilt on each call and one
            // entry is chosen at random.
            String[] songTitles = {
                    "April showers bring May flowers",
                    "Here comes the rain again", "A Hard Rain’s A-Gonna Fail",
                    "I Wish It Would Rain Down", "You can stand under my umbrella"};
            // Math.random() returns a value in [0, 1), so the cast gives an index from 0 to
            // length-1. For example, with five titles, 0.99 * 5 = 4.95 truncates to index 4, and
            // 0.1 * 5 = 0.5 truncates to 0.
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("chancesleet") || currentIcon.equals("nt_chancesleet")
                || currentIcon.equals(WWOWeatherIcons.PATCHY_SNOW) || currentIcon.equals(WWOWeatherIcons.NIGHT_PATCHY_SNOW)) {
            String[] songTitles = {"Ice ice baby",
                    "Rain! Y U no turn to snow!"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("chancesnow") || currentIcon.equals("nt_chancesnow")
                || currentIcon.equals(WWOWeatherIcons.BLOWING_SNOW) || currentIcon.equals(WWOWeatherIcons.NIGHT_BLOWING_SNOW)) {
            String[] songTitles = {"Winter is coming",
                    "Winter Marches On", "Winter drawers on - winter is comming",
                    "Brace Yourselves! Winter is comming"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("chancetstorms") || currentIcon.equals("nt_chancetstorms")|| currentIcon.equals("nt-chancetstorms")
                || currentIcon.equals(WWOWeatherIcons.THUNDERY_OUTBREAKS)) {
            String[] songTitles = {"There's always a calm before a storm",
                    "Quiet before the Storm"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("clear") || WWOWeatherIcons.isClear(currentIcon)) {
            String[] songTitles = {"House of the Rising Sun", "I’m Walking On Sunshine",
                    "Sun is shining, the weather is sweet", "Good Day Sunshine", "Blue Sky", "Blue Skies"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("cloudy") || WWOWeatherIcons.isPartlyCloudy(currentIcon)) {
            String[] songTitles = {"After clouds sunshine", "Ain't No Sunshine", "Waiting For The Sun"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("flurries") || currentIcon.equals("nt_flurries")
                || currentIcon.equals(WWOWeatherIcons.LIGHT_SNOW) || currentIcon.equals(WWOWeatherIcons.NIGHT_LIGHT_SNOW)) {
            String[] songTitles = {
                    "A Hazy Shade Of Winter",
                    "And it's sure been a cold, cold winter",
                    "Flurries early, pristine and pearly…", "Jack Frost", "Ice Age"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("fog") || currentIcon.equals("nt_fog")
                || currentIcon.equals("hazy") || currentIcon.equals("nt_hazy") || WWOWeatherIcons.isFoggy(currentIcon) || WWOWeatherIcons.isNightFoggy(currentIcon)) {
            String[] songTitles = {"You cannot clear fog with a fan", "Jump Into the Fog",
                    "A low fog leaves good weather", "Purple Haze"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("mostlycloudy") || currentIcon.equals("partlysunny")
                || currentIcon.equals("mostlysunny") || currentIcon.equals("partlycloudy") || WWOWeatherIcons.isMostlyCloudy(currentIcon)) {
            String[] songTitles = {"Ain’t no sunshine", "Not every cloud brings rain",
                    "Obscured By Cloud", "Here comes the sun", "Don't Let the Sun Go Down on Me"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("sleet") || currentIcon.equals(WWOWeatherIcons.PATCHY_SLEET)) {
            songTitle = "If ice can burn, then love and hate can mate.";
        } else if (currentIcon.equals("rain") || WWOWeatherIcons.isRainy(currentIcon)) {
            String[] songTitles = {
                    "After rain comes sunshine", "Buckets of rain", "Red Rain", "Purple Rain",
                    "It's Raining Men", "Why Does It Always Rain On Me", "Blame it on the rain",
                    "Raining cats and dogs"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("snow") || currentIcon.equals(WWOWeatherIcons.HEAVY_SNOW) || currentIcon.equals(WWOWeatherIcons.BLIZZARD) || currentIcon.equals(WWOWeatherIcons.BLOWING_SNOW)) {
            String[] songTitles = {"Add frost to snow",
                    "I wish I been out in California…",
                    "Let It Snow! Let It Snow! Let It Snow!", "Year of snow fruit will grow"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("sunny") || currentIcon.equals(WWOWeatherIcons.CLEAR)) {
            String[] songTitles = {"House of the Rising Sun", "I’m Walking On Sunshine",
                    "Sun is shining, the weather is sweet", "Good Day Sunshine", "Blue Sky", "Blue Skies"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("tstorms") || currentIcon.equals(WWOWeatherIcons.HEAVY_RAIN_WITH_THUNDER)) {
            String[] songTitles = {"Any port in a storm",
                    "The End of the World as We Know It", "Storm in a teacup",
                    "In the eye of the storm", "Riders On The Storm", "Electrical storm"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("unknown") || currentIcon.isEmpty()) {
            songTitle = "Heavy weather";
        } else if (currentIcon.equals("nt_clear") || WWOWeatherIcons.isNightClear(currentIcon)) {
            String[] songTitles = {"Love is in the air",
                    "On a Clear Night"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("nt_cloudy") || WWOWeatherIcons.isNightMostlyCloudy(currentIcon)) {
            songTitle = "Waiting For The Sun";
        } else if (currentIcon.equals("nt_mostlycloudy") || currentIcon.equals("nt_partlysunny")
                || WWOWeatherIcons.isNightOvercast(currentIcon)) {
            String[] songTitles = {"Obscured By Cloud",
                    "Not every cloud brings rain"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("nt_mostlysunny") || currentIcon.equals("nt_partlycloudy")
                || WWOWeatherIcons.isNightPartlyCloudy(currentIcon)) {
            songTitle = "Float on small clouds";
        } else if (currentIcon.equals("nt_sleet") || currentIcon.equals(WWOWeatherIcons.NIGHT_PATCHY_SLEET)) {
            songTitle = "In The Cold Cold Night";
        } else if (currentIcon.equals("nt_rain") || currentIcon.equals(WWOWeatherIcons.NIGHT_HEAVY_RAIN) || currentIcon.equals(WWOWeatherIcons.CLOUDY_WITH_HEAVY_RAIN)) {
            String[] songTitles = {"November Rain",
                    "Please Don't Stop the Rain",
                    "Why Does It Always Rain On Me?",
                    "Raindrops Keep Fallin' On My Head"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("nt_snow") || currentIcon.equals(WWOWeatherIcons.NIGHT_HEAVY_SNOW) || currentIcon.equals(WWOWeatherIcons.NIGHT_BLIZZARD)) {
            String[] songTitles = {"Add frost to snow",
                    "I wish I been out in California…",
                    "Let It Snow! Let It Snow! Let It Snow!",
                    "Year of snow fruit will grow"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("nt_sunny") || WWOWeatherIcons.isNightClear(currentIcon)) {
            String[] songTitles = {"Love is in the air",
                    "On a Clear Night"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("nt_tstorms") || currentIcon.equals(WWOWeatherIcons.NIGHT_THUNDERY_OUTBREAKS) || currentIcon.equals(WWOWeatherIcons.NIGHT_HEAVY_RAIN_WITH_THUNDER)) {
            String[] songTitles = {"Any port in a storm",
                    "The End of the World as We Know It",
                    "Storm in a teacup", "In the eye of the storm",
                    "Riders On The Storm", "Electrical storm"};
            songTitle = songTitles[(int) (Math.random() * songTitles.length)];
        } else if (currentIcon.equals("nt_unknown") || currentIcon.isEmpty()) {
            songTitle = "Heavy weather";
        }
    }


    /**
     * Returns six strings: three caption words, then three color strings in #RRGGBB form. It
     * returns null when neither the heat check nor any condition branch matches, so callers must
     * handle null.
     */
    public static String[] getAnimatedWeatherDescription(String currentIcon) {
        String[] description2Multiline = null;

        // Reads the current temperature from the shared weather model. The value is in the user's
        // chosen unit, so it is converted below before the Celsius threshold is applied.
        double temperature = ModelFacade.getWeatherModel().getTemperature();
        if (!Settings.isTemperatureCelsius()) {
            // Converts Fahrenheit to Celsius, so the threshold below always works in Celsius. For
            // example, 95°F gives (95 - 32) * 5 / 9 = 35°C.
            temperature = ((temperature - 32) * 5) / 9;
        }

        // Heat is checked before the condition code, so at 35°C or more the HOT set is returned
        // whatever the code is, and the code is never examined.
        if (temperature >= 35) {
            description2Multiline = new String[]{"HOT", "HOT", "HEAT",
                    "#fbdb2a", "#fbaa2a", "#fb522a"};
        } else if (currentIcon.equals("chancetstorms") || currentIcon.equals("nt_chancetstorms") || currentIcon.equals("nt-chancetstorms")|| currentIcon.equals("nt_tstorms") ||
                currentIcon.equals("tstorms") || WWOWeatherIcons.isStormy(currentIcon) || WWOWeatherIcons.isNightStormy(currentIcon)) {
            description2Multiline = new String[]{"WIND", "WINDY", "STORMY",
                    "#fab590", "#f88040", "#de4a00"};
        } else if (currentIcon.equals("nt_chancesleet") || currentIcon.equals("chancesleet")
                || currentIcon.equals("nt_chancerain") || currentIcon.equals("chancerain")
                || currentIcon.equals("nt_rain") || currentIcon.equals("rain")
                || currentIcon.equals("nt_sleet") || currentIcon.equals("sleet")
                || WWOWeatherIcons.isRainy(currentIcon) || WWOWeatherIcons.isNightRainy(currentIcon) || WWOWeatherIcons.isSleet(currentIcon) || WWOWeatherIcons.isNightSleet(currentIcon)) {
            description2Multiline = new String[]{"DROP", "DROP", "RAIN",
                    "#3c9ee2", "#034ef8", "#0039ad"};

        } else if (currentIcon.equals("nt_chanceflurries") || currentIcon.equals("chanceflurries")
                || currentIcon.equals("nt_chancesnow") || currentIcon.equals("chancesnow")
                || currentIcon.equals("nt_flurries") || currentIcon.equals("flurries")
                || currentIcon.equals("nt_snow") || currentIcon.equals("snow") || WWOWeatherIcons.isSnowy(currentIcon) || WWOWeatherIcons.isNightSnowy(currentIcon)) {
            description2Multiline = new String[]{"ICE", "ICE", "BABY",
                    "#58e5ff", "#18bdff", "#0084ff"};

        } else if (currentIcon.equals("clear") || currentIcon.equals("unknown")
                || currentIcon.equals("sunny") || currentIcon.equals("mostlysunny")
                || currentIcon.equals("partlysunny") || WWOWeatherIcons.isClear(currentIcon) || WWOWeatherIcons.isPartlyCloudy(currentIcon)) {
            description2Multiline = new String[]{"SUN", "IS", "SHINING",
                    "#FCF9C3", "#FFEE74", "#FECE47"};
        } else if (currentIcon.equals("nt_clear") || currentIcon.equals("nt_unknown")
                || currentIcon.equals("nt_sunny") || currentIcon.equals("nt_mostlysunny")
                || currentIcon.equals("nt_partlysunny") || WWOWeatherIcons.isNightClear(currentIcon) || WWOWeatherIcons.isNightPartlyCloudy(currentIcon)) {
            description2Multiline = new String[]{"STARS", "SHINE", "BRIGHT",
                    "#ffffbd", "#f9ec58", "#fcd002"};
        } else if (currentIcon.equals("nt_mostlycloudy") || currentIcon.equals("mostlycloudy")
                || currentIcon.equals("nt_partlycloudy") || currentIcon.equals("partlycloudy")
                || currentIcon.equals("nt_cloudy") || currentIcon.equals("cloudy") || WWOWeatherIcons.isMostlyCloudy(currentIcon) || WWOWeatherIcons.isNightMostlyCloudy(currentIcon) || WWOWeatherIcons.isOvercast(currentIcon) || WWOWeatherIcons.isNightOvercast(currentIcon)) {
            description2Multiline = new String[]{"CLOUD", "CLOUD", "CLOUDY",
                    "#e4c3f5", "#bf96d5", "#9c63ef"};
        } else if (currentIcon.equals("nt_hazy") || currentIcon.equals("hazy")
                || currentIcon.equals("nt_fog") || currentIcon.equals("fog") || WWOWeatherIcons.isFoggy(currentIcon) || WWOWeatherIcons.isNightFoggy(currentIcon)) {
            description2Multiline = new String[]{"THICK", "CLOSE", "FOG",
                    "#b8d1cf", "#55bdb5", "#03a3a1"};
        }

        // Stays null when no branch above assigned an array.
        return description2Multiline;
    }

    /**
     * Returns a two-element array. Element 0 is a condition word chosen from the code, and element
     * 1 names whichever of temperature, wind or humidity differs most from its reference value.
     * Both start as "-".
     */
    public static String[] getAnimatedWeatherDescription2(String currentIcon) {
        String[] description1Multiline = new String[]{"-", "-"};

        if(currentIcon.equals("chancetstorms") || currentIcon.equals("nt_chancetstorms") || currentIcon.equals("nt-chancetstorms")|| currentIcon.equals("nt_tstorms") ||
                currentIcon.equals("tstorms") || WWOWeatherIcons.isStormy(currentIcon) || WWOWeatherIcons.isNightStormy(currentIcon)) {
            description1Multiline[0] = "STORM";
        } else if(currentIcon.equals("nt_chancesleet") || currentIcon.equals("chancesleet")
                || currentIcon.equals("nt_chancerain") || currentIcon.equals("chancerain")
                || currentIcon.equals("nt_rain") || currentIcon.equals("rain")
                || currentIcon.equals("nt_sleet") || currentIcon.equals("sleet")
                || WWOWeatherIcons.isRainy(currentIcon) || WWOWeatherIcons.isNightRainy(currentIcon) || WWOWeatherIcons.isSleet(currentIcon) || WWOWeatherIcons.isNightSleet(currentIcon)) {
            description1Multiline[0] = "RAIN";

        } else if(currentIcon.equals("nt_chanceflurries") || currentIcon.equals("chanceflurries")
                || currentIcon.equals("nt_chancesnow") || currentIcon.equals("chancesnow")
                || currentIcon.equals("nt_flurries") || currentIcon.equals("flurries")
                || currentIcon.equals("nt_snow") || currentIcon.equals("snow") || WWOWeatherIcons.isSnowy(currentIcon) || WWOWeatherIcons.isNightSnowy(currentIcon)) {
            description1Multiline[0] = "SNOW";

        } else if (currentIcon.equals("clear") || currentIcon.equals("unknown")
                || currentIcon.equals("sunny") || currentIcon.equals("mostlysunny")
                || currentIcon.equals("partlysunny") || WWOWeatherIcons.isClear(currentIcon) || WWOWeatherIcons.isPartlyCloudy(currentIcon)) {
            description1Multiline[0] = "SUN";
        } else if (currentIcon.equals("nt_clear") || currentIcon.equals("nt_unknown")
                || currentIcon.equals("nt_sunny") || currentIcon.equals("nt_mostlysunny")
                || currentIcon.equals("nt_partlysunny") || WWOWeatherIcons.isNightClear(currentIcon) || WWOWeatherIcons.isNightPartlyCloudy(currentIcon)) {
            description1Multiline[0] = "MOON";
        } else if(currentIcon.equals("nt_mostlycloudy") || currentIcon.equals("mostlycloudy")
                || currentIcon.equals("nt_partlycloudy") || currentIcon.equals("partlycloudy")
                || currentIcon.equals("nt_cloudy") || currentIcon.equals("cloudy") || WWOWeatherIcons.isMostlyCloudy(currentIcon) || WWOWeatherIcons.isNightMostlyCloudy(currentIcon) || WWOWeatherIcons.isOvercast(currentIcon) || WWOWeatherIcons.isNightOvercast(currentIcon)) {
            description1Multiline[0] = "CLOUD";
        } else if (currentIcon.equals("nt_hazy") || currentIcon.equals("hazy")
                 || currentIcon.equals("nt_fog") || currentIcon.equals("fog") || WWOWeatherIcons.isFoggy(currentIcon) || WWOWeatherIcons.isNightFoggy(currentIcon)) {
            description1Multiline[0] = "FOG";
        } else {
            // Codes that match no branch keep the "-" placeholder in slot 0.
            description1Multiline[0] = "-";
        }

        // All three readings come from the shared weather model at call time, so the result
        // reflects whatever the model holds now.
        double windSpeed = ModelFacade.getWeatherModel().getWindSpeed();
        double temperature = ModelFacade.getWeatherModel().getTemperature();
        String humidityS = ModelFacade.getWeatherModel().getHumidity();
        // The default of 60 equals the humidity reference below, so its deviation is 0. Since
        // humidity wins only by strictly exceeding the other two scores, it can never win when
        // humidity is missing.
        double humidity = 60;
        try {
            // Expects a string such as "72%": indexOf gives 2 and substring(0, 2) gives "72".
            // Without a "%", indexOf returns -1 and substring throws. A null string or a
            // non-numeric prefix also throws. Every such failure is caught and falls back to 60.
            int p = humidityS.indexOf("%");
            if (p < humidityS.length()) {
                humidity = Integer.parseInt(humidityS.substring(0, p));
            }
        } catch (Exception e) {
            humidity = 60;
        }

        if (!Settings.isUnitsMetric()) {
            // Multiplies by 1.61 to turn mph into km/h, so the 15 km/h reference below holds in
            // both unit systems. For example, 10 mph becomes 16.1 km/h.
            windSpeed = windSpeed * 1.61;
        }
        if (!Settings.isTemperatureCelsius()) {
            temperature = ((temperature - 32) * 5) / 9;
        }

        // Each score is the distance from a reference value (15 km/h, 10°C, 60%), weighted by 2.2,
        // 3 and 2.5. For 25°C, 10 km/h and 80%: temperature scores 15 * 3 = 45, wind 5 * 2.2 = 11
        // and humidity 20 * 2.5 = 50, so humidity wins and the result is "WET".
        double imp_wind = Math.abs(windSpeed - 15) * 2.2 ;
        double imp_temperature = Math.abs(temperature - 10) * 3;
        double imp_humidity = Math.abs(humidity - 60) * 2.5;
        // The comparisons make the three branches exclusive and cover every case, so exactly one
        // sets slot 1. Temperature wins all ties, wind wins a tie with humidity, and humidity must
        // be strictly highest.
        if(imp_temperature >= imp_wind && imp_temperature >= imp_humidity) {
            if(temperature > 10) {
                description1Multiline[1] = "HOT";
            } else {
                description1Multiline[1] = "COLD";
            }
        }
        if(imp_wind > imp_temperature && imp_wind >= imp_humidity) {
            if(windSpeed > 15) {
                description1Multiline[1] = "WINDY";
            } else {
                description1Multiline[1] = "CALM";
            }
        }

        if(imp_humidity > imp_temperature && imp_humidity > imp_wind) {
            if(humidity > 60) {
                description1Multiline[1] = "WET";
            } else {
                description1Multiline[1] = "DRY";
            }
        }


        return description1Multiline;
    }

    /**
     * Returns a multiline phrase made with "\n" when multiline is true, otherwise a single word.
     * It returns "" for codes no branch matches. Unlike getAnimatedWeatherDescription, it ignores
     * temperature.
     */
    public static String getWeatherDescription(String currentIcon, boolean multiline) {
        String description="";

        if(currentIcon.equals("chancetstorms") || currentIcon.equals("nt_chancetstorms") || currentIcon.equals("nt-chancetstorms")|| currentIcon.equals("nt_tstorms") ||
                currentIcon.equals("tstorms") || WWOWeatherIcons.isNightStormy(currentIcon) || WWOWeatherIcons.isStormy(currentIcon)){
            description = multiline ? "WEATHER\nTHE\nSTORM" : "STORMY";
        } else if(currentIcon.equals("nt_chancesleet") || currentIcon.equals("chancesleet")
                || currentIcon.equals("nt_chancerain") || currentIcon.equals("chancerain")
                || currentIcon.equals("nt_rain") || currentIcon.equals("rain")
                || currentIcon.equals("nt_sleet") || currentIcon.equals("sleet")
                || WWOWeatherIcons.isNightRainy(currentIcon) || WWOWeatherIcons.isRainy(currentIcon)) {
            description = multiline ? "LOVE\nRAINY\nDAYS" : "RAINY";
        } else if(currentIcon.equals("nt_clear") || currentIcon.equals("clear") || currentIcon.equals("nt_unknown") || currentIcon.equals("unknown")
                || currentIcon.equals("nt_sunny") || currentIcon.equals("sunny")
                || currentIcon.equals("nt_mostlysunny") || currentIcon.equals("mostlysunny")
                || currentIcon.equals("nt_partlycloudy") || currentIcon.equals("partlycloudy")
                || WWOWeatherIcons.isClear(currentIcon) || WWOWeatherIcons.isNightClear(currentIcon) || WWOWeatherIcons.isNightPartlyCloudy(currentIcon)
                || WWOWeatherIcons.isPartlyCloudy(currentIcon)) {
            description = multiline ? "ENJOY\nGOOD\nWEATHER" : "SUNNY";
        } else if(currentIcon.equals("nt_chanceflurries") || currentIcon.equals("chanceflurries")
                || currentIcon.equals("nt_chancesnow") || currentIcon.equals("chancesnow")
                || currentIcon.equals("nt_flurries") || currentIcon.equals("flurries")
                || currentIcon.equals("nt_snow") || currentIcon.equals("snow") || WWOWeatherIcons.isSnowy(currentIcon)
                || WWOWeatherIcons.isNightSnowy(currentIcon) || WWOWeatherIcons.isSleet(currentIcon)
                || WWOWeatherIcons.isNightSleet(currentIcon)) {
            description = multiline ? "LET\nIT\nSNOW" : "SNOWY";
        } else if(currentIcon.equals("nt_mostlycloudy") || currentIcon.equals("mostlycloudy")
                 || currentIcon.equals("partlysunny") || currentIcon.equals("nt_partlysunny")
                || currentIcon.equals("nt_hazy") || currentIcon.equals("hazy")
                || currentIcon.equals("nt_fog") || currentIcon.equals("fog") || currentIcon.equals("nt_cloudy") || currentIcon.equals("cloudy")
                || WWOWeatherIcons.isMostlyCloudy(currentIcon) || WWOWeatherIcons.isNightMostlyCloudy(currentIcon) || WWOWeatherIcons.isOvercast(currentIcon)
                || WWOWeatherIcons.isNightOvercast(currentIcon) || WWOWeatherIcons.isFoggy(currentIcon) || WWOWeatherIcons.isNightFoggy(currentIcon)) {
            description = multiline ? "STAY\nWARM" : "FOGGY";
        }

        return description;
    }

    /**
     * A null Calendar is replaced with the current time. The result is always one of the four
     * English day-part names.
     */
    public static String getDaytimeName(Calendar cal) {
        return cal == null ? getDaytimeNameImpl(Calendar.getInstance()) : getDaytimeNameImpl(cal);
    }
    
    /**
     * When applyResource is true the name comes from string resources, and can be "" if no
     * Resources are available. Otherwise it is the English literal.
     */
    public static String getDaytimeName(boolean applyResource) {
        return applyResource ? getDaytimeNameImplFromResource(Calendar.getInstance()) : getDaytimeNameImpl(Calendar.getInstance());
    }

    /**
     * Splits the 0–23 hour into buckets: 4–11 Morning, 12–15 Afternoon, 16–19 Evening, and
     * everything else (20–23 and 0–3) Night. For example, 3 AM gives Night and 4 AM gives Morning.
     */
    private static String getDaytimeNameImpl(Calendar cal) {
        cal = cal == null ? Calendar.getInstance() : cal;
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour>=4 && hour<12) {
            return "Morning";
        } else if (hour>=12 && hour<16) {
            return "Afternoon";
        } else if (hour>=16 && hour<20) {
            return "Evening";
        } else {
            return "Night";
        }
    }

    /**
     * Uses the same hour buckets as getDaytimeNameImpl, but returns localized strings. It returns
     * "" when ResourcesUtils has no Resources to read from.
     */
    public static String getDaytimeNameImplFromResource(Calendar cal) {
        cal = cal == null ? Calendar.getInstance() : cal;
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return "";
        }

        if (hour>=4 && hour<12) {
            return resources.getString(R.string.skin_morning);
        } else if (hour>=12 && hour<16) {
            return resources.getString(R.string.skin_afternoon);
        } else if (hour>=16 && hour<20) {
            return resources.getString(R.string.skin_evening);
        } else {
            return resources.getString(R.string.skin_night);
        }
    }

    /**
     * Uses the same buckets as getDaytimeNameImplFromResource with the greeting strings, always at
     * the current time. It returns "" when no Resources are available.
     */
    public static String getDaytimeNameFullImplFromResource() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            return "";
        }

        if (hour>=4 && hour<12) {
            return resources.getString(R.string.skin_good_morning);
        } else if (hour>=12 && hour<16) {
            return resources.getString(R.string.skin_good_afternoon);
        } else if (hour>=16 && hour<20) {
            return resources.getString(R.string.skin_good_evening);
        } else {
            return resources.getString(R.string.skin_good_night);
        }
    }
    
    /**
     * Both inputs must contain ":" with a numeric hour before it. A missing colon makes
     * substring(0, -1) throw, and a non-numeric hour makes parseInt throw; neither is caught here.
     * Null inputs or a bare ":" fall back to the clock-based English day-part name.
     */
    public static String getSunPosition(String sunrise, String sunset) {
        if (sunrise==null || sunset==null || sunrise.equals(":") || sunset.equals(":")) {
            return getDaytimeName(false);
        }
        int h1p = sunrise.indexOf(":");
        int h2p = sunset.indexOf(":");

        // Only the hours are kept and the minutes are dropped. Hours are compared with
        // Calendar.HOUR_OF_DAY, a 0–23 value, after being turned into minutes of the day.
        int h1 = Integer.parseInt(sunrise.substring(0, h1p));
        int h2 = Integer.parseInt(sunset.substring(0, h2p));

        h1 = h1 * 60;
        h2 = h2 * 60;
        // The current time is also whole hours times 60, so every window below is effectively
        // tested at the top of each hour.
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)* 60;
        
        // a third of the span from noon (720 minutes) to sunset
        int avg = (h2 - 720)/3;
        // Marks the point two thirds of the way from noon to sunset. For sunrise "6:45" and sunset
        // "19:30": h1 = 360, h2 = 1140, avg = (1140 - 720) / 3 = 140, so this point is 1000, which
        // is 16:40.
        int pointbeforenoon = h2 - avg;

        String reply;

        // The English and localized chains use identical windows and must be edited together.
        // Earlier windows take precedence: sunrise covers h1-30 to h1+120, sunset covers after
        // h2-30 up to h2+30, and noon covers 690–750.
        Resources resources = ResourcesUtils.getResources();
        if (resources == null) {
            // In the example above, sunrise covers minutes 330–480, so hours 6, 7 and 8 count as
            // sunrise. At 17:00 (1020) the sunrise, sunset, noon, night and morning tests all
            // fail, 1020 is not below 1000, and 1020 falls in [1000, 1110), so the result is
            // Evening.
            if (now>=h1-30 && now<=h1+120) {
                reply = "Sunrise";
            } else if (now>h2-30 && now<=h2+30) {
                reply = "Sunset";
            } else if (now>=690 && now<=750) {
                reply = "Noon";
            } else if (now<h1-30){
                reply = "Night";
            } else if (now<690) {
                reply = "Morning";
            } else if (now>750 && now<pointbeforenoon) {
                reply = "Afternoon";
            } else if (now<h2-30 && now>=pointbeforenoon) {
                reply = "Evening";
            } else {
                reply = "Night";
            }
        } else {
            // Mirrors the English chain above, with each label read from string resources.
            if (now>=h1-30 && now<=h1+120) {
                reply = resources.getString(R.string.skin_sunrise);
            } else if (now>h2-30 && now<=h2+30) {
                reply = resources.getString(R.string.skin_sunset);
            } else if (now>=690 && now<=750) {
                reply = resources.getString(R.string.skin_noon);
            } else if (now<h1-30){
                reply = resources.getString(R.string.skin_night);
            } else if (now<690) {
                reply = resources.getString(R.string.skin_morning);
            } else if (now>750 && now<pointbeforenoon) {
                reply = resources.getString(R.string.skin_afternoon);
            } else if (now<h2-30 && now>=pointbeforenoon) {
                reply = resources.getString(R.string.skin_evening);
            } else {
                reply = resources.getString(R.string.skin_night);
            }
        }
        return reply;
    }
    
    /**
     * Returns the uppercase English ordinal word for 1–31, spelled as written below. Any other
     * value, such as 0 or 32, returns "".
     */
    public static String getDayInMonthName(int dayInMonth) {
        String reply = "";
        switch(dayInMonth) {
            case 1: {
                reply = "FIRST";
                break;
            }
            case 2: {
                reply = "SECOND";
                break;
            }
            case 3: {
                reply = "THIRD";
                break;
            }
            case 4: {
                reply = "FOURTH";
                break;
            }
            case 5: {
                reply = "FIFTH";
                break;
            }
            case 6: {
                reply = "SIXTH";
                break;
            }
            case 7: {
                reply = "SEVENTH";
                break;
            }
            case 8: {
                reply = "EIGHT";
                break;
            }
            case 9: {
                reply = "NINTH";
                break;
            }
            case 10: {
                reply = "TENTH";
                break;
            }
            case 11: {
                reply = "ELEVENTH";
                break;
            }
            case 12: {
                reply = "TWELVETH";
                break;
            }
            case 13: {
                reply = "THIRTEENTH";
                break;
            }
            case 14: {
                reply = "FOURTEENTH";
                break;
            }
            case 15: {
                reply = "FIFTEENTH";
                break;
            }
            case 16: {
                reply = "SIXTEENTH";
                break;
            }
            case 17: {
                reply = "SEVENTEENTH";
                break;
            }
            case 18: {
                reply = "EIGHTEENTH";
                break;
            }
            case 19: {
                reply = "NINETEENTH";
                break;
            }
            case 20: {
                reply = "TWENTIETH";
                break;
            }
            case 21:
                reply = "TWENTY FIRST";
                break;
            case 22:
                reply = "TWENTY SECOND";
                break;
            case 23:
                reply = "TWENTY THIRD";
                break;
            case 24:
                reply = "TWENTY FOURTH";
                break;
            case 25:
                reply = "TWENTY FIFTH";
                break;
            case 26:
                reply = "TWENTY SIXTH";
                break;
            case 27:
                reply = "TWENTY SEVENTH";
                break;
            case 28:
                reply = "TWENTY EIGHT";
                break;
            case 29:
                reply = "TWENTY NINTH";
                break;
            case 30:
                reply = "THIRTIETH";
                break;
            case 31:
                reply = "THIRTY FIRST";
                break;
        }
        return reply;
    }

    /**
     * Only rounds and formats the value; no unit conversion happens here, so degree must already
     * be in the unit Settings selects. Math.round rounds halves up, so 21.6 gives "22°C" or "22°F"
     * when justInt is true, otherwise "22°", and -2.5 gives -2. Not-available values give "-".
     */
    public static String setTemperatureDegree(double degree, boolean justInt) {
        if (WeatherModel.isValueNotAvailable(degree)) {
            return "-";
        }
        return Settings.isTemperatureCelsius() ? justInt ? Math.round(degree) + "°C" : Math.round(degree) + "°" : justInt ? Math.round(degree) + "°F" : Math.round(degree) + "°";
    }

    /**
     * Formats the speed without converting it, adding " km/h" or " mph" according to the metric
     * setting when withSmallUnit is true. Not-available values give "-".
     */
    public static String setSpeedUnit(int speedValue, boolean withSmallUnit) {
        if (WeatherModel.isValueNotAvailable(speedValue)) {
            return "-";
        }
        return Settings.isUnitsMetric() ? withSmallUnit ? speedValue + " km/h" : "" + speedValue : withSmallUnit ? Math.round(speedValue) + " mph" : "" + Math.round(speedValue);
    }

    /**
     * Metric values use the default double text, so 2 prints as "2.0 mm". Imperial values are
     * formatted to one decimal, so 1.26 prints as "1.3 in". String.format uses the default locale,
     * so the decimal separator can be a comma.
     */
    public static String setPrecipUnit(double precipValue, boolean bigUnit) {
        if (WeatherModel.isValueNotAvailable(precipValue)) {
            return "-";
        }
        return Settings.isUnitsMetric() ? bigUnit ? precipValue + " mm" : "" + precipValue : bigUnit ? String.format("%.1f", precipValue) + " in" : "" + String.format("%.1f", precipValue);
    }

    /**
     * No conversion happens here. The imperial branch only adds one decimal place, so 30 becomes
     * "30.0 in", while the metric branch prints the plain integer with " hPa".
     */
    public static String setPressureUnit(int pressureValue, boolean bigUnit) {
        if (WeatherModel.isValueNotAvailable(pressureValue)) {
            return "-";
        }
        return Settings.isUnitsMetric() ? bigUnit ? pressureValue + " hPa" : "" + pressureValue : bigUnit ? String.format("%.1f", (float) pressureValue) + " in" : "" + String.format("%.1f", (float) pressureValue);
    }

    /**
     * The input is treated as meters. Imperial output multiplies by 3.28084 and formats to one
     * decimal, so 100 gives "328.1ft", while metric gives "100m". Not-available values give "-".
     */
    public static String setElevationUnit(int textValue) {
        if (WeatherModel.isValueNotAvailable(textValue)) {
            return "-";
        }
        return Settings.isUnitsMetric() ? textValue + "m" : String.format("%.1f", textValue * 3.28084f) + "ft";
    }

    /**
     * Forces English when the only-English setting is on. Otherwise it uses the locale from the
     * current resource configuration supplied by ResourcesUtils.
     */
    public static Locale getCurrentLocale() {
        return Settings.isOnlyEnglishName() ? Locale.ENGLISH : ResourcesUtils.getResources().getConfiguration().locale;
    }
}
