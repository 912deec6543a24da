/*
 * Checks how SkinsUtils.setWeatherIcon maps condition codes to drawable names for the plain,
 * coloured and hipster icon types. It also checks how Settings and ParseLanguage turn the default
 * locale into the language codes sent with weather and place requests. The language test sets up
 * Settings, ResourcesUtils and ParseLanguage before it reads any language. It changes the JVM
 * default locale, which the After method puts back.
 */
package mobi.cylerix.instaweather.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import java.util.Arrays;
import java.util.Locale;
import mobi.cylerix.instaweather.data.google.GoogleURLRequest;
import mobi.cylerix.instaweather.data.wunderground.WundergroundURLRequest;
import mobi.cylerix.instaweather.data.wwo.WWOWeatherIcons;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.ParseLanguage;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.WithStandinServer;

/** Which weather icon a condition code gets, and which language the requests carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherIconAndLanguageRulesTest extends WithStandinServer {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes the default locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private String icon(String code, SkinsUtils.WeatherIconType type) {
        // Turns the returned resource id into its entry name, so the assertions compare readable
        // names.
        return context.getResources().getResourceEntryName(SkinsUtils.setWeatherIcon(code, type, context));
    }

    @Test
    public void conditionCodes_getTheirDayOrNightIcon() {
        SkinsUtils.WeatherIconType plain = SkinsUtils.WeatherIconType.UNCOLORED;
        assertEquals("weather_icon_day_1", icon("clear", plain));
        // The "nt_" prefix selects the night version of the same icon.
        assertEquals("weather_icon_night_1", icon("nt_clear", plain));
        assertEquals("weather_icon_night_2", icon("nt_partlycloudy", plain));
        assertEquals("weather_icon_day_3", icon("partlysunny", plain));
        assertEquals("weather_icon_chancerain", icon("chancerain", plain));
        assertEquals("weather_icon_storms", icon("tstorms", plain));
        assertEquals("weather_icon_day_15", icon("hazy", plain));
        assertEquals("weather_icon_night_22", icon("nt_chancetstorms", plain));
        assertEquals("color_weather_icon_day_1", icon(WWOWeatherIcons.CLEAR, SkinsUtils.WeatherIconType.COLORED));
        assertEquals("hipster_weather_icon_night_8", icon(WWOWeatherIcons.NIGHT_LIGHT_SNOW, SkinsUtils.WeatherIconType.HIPSTER));
        // A null code and "-" both give the no-data icon of the requested type.
        assertEquals("weather_icon_no_data", icon(null, plain));
        assertEquals("hipster_weather_icon_no_data", icon("-", SkinsUtils.WeatherIconType.HIPSTER));
    }

    @Test
    public void deviceLanguage_reachesTheWeatherAndThePlaceNames() throws Exception {
        Settings.initializeWithContext(context);
        ResourcesUtils.initializeWithResources(context.getResources());
        ParseLanguage.init(context);
        // With English-only names off, the locale decides the language.
        Settings.setOnlyEnglishName(false);

        Locale.setDefault(Locale.GERMANY);
        // The locale's code from Settings is mapped through languageMap to the code the weather
        // request carries; Germany gives "DL".
        String german = ParseLanguage.languageMap.get(Settings.getLanguageWundeground());
        assertEquals("DL", german);
        // The response comes from the server that WithStandinServer runs, and is parsed as JSON.
        JSONObject weather = new JSONObject(NetworkService.getServerResponse(
                WundergroundURLRequest.getURLRequest(52.23, 21.01, german, new String[]{"conditions"})));
        // Any of these German condition words is accepted, so the test does not depend on which
        // condition comes back.
        assertTrue(Arrays.asList("Klar", "Teilweise bewölkt", "Bewölkt", "Regen", "Schnee", "Gewitter")
                .contains(weather.getJSONObject("current_observation").getString("weather")));

        Locale.setDefault(Locale.TAIWAN);
        // Traditional Chinese for Taiwan maps to "TW", and Portugal's Portuguese maps to "BR".
        assertEquals("TW", ParseLanguage.languageMap.get(Settings.getLanguageWundeground()));
        Locale.setDefault(new Locale("pt", "PT"));
        assertEquals("BR", ParseLanguage.languageMap.get(Settings.getLanguageWundeground()));

        Locale.setDefault(new Locale("pl", "PL"));
        // With a Polish locale, the geocode request's language gives the Polish name as the first
        // address component.
        JSONObject place = new JSONObject(NetworkService.getServerResponse(GoogleURLRequest.getGoogleMapsGeocode(52.23, 21.01, Settings.getLanguage())));
        assertEquals("Warszawa", place.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(0).getString("long_name"));

        // English-only names override the locale for both codes. The setting is switched off again
        // afterwards.
        Settings.setOnlyEnglishName(true);
        assertEquals("EN", ParseLanguage.languageMap.get(Settings.getLanguageWundeground()));
        assertEquals("EN", Settings.getLanguage());
        Settings.setOnlyEnglishName(false);
    }
}
