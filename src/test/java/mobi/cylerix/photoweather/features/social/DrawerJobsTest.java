/*
 * Tests the drawer menu of the main screen and the settings screen under Robolectric. drawerItem
 * lays the drawer out at a fixed size, opens it, taps a menu item and steps the looper through the
 * closing slide, because items act only once the drawer has closed. nextStarted then returns the
 * next activity started, skipping hand-overs to MainActivity, and browser registers a handler so a
 * URL's view intent resolves. The settings test changes each preference through its widget and
 * reads the values back through SettingsImpl and WeatherDataFormatter. The DeviceWithAnId shadow
 * applies to the whole class.
 */
package mobi.cylerix.photoweather.features.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.domain.model.DegreeStyle;
import mobi.cylerix.photoweather.domain.model.SystemUnit;
import mobi.cylerix.photoweather.domain.model.TemperatureUnit;
import mobi.cylerix.photoweather.domain.model.WeatherDataSourceType;
import mobi.cylerix.photoweather.domain.model.WindSpeedUnit;
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import standin.WithStandinServer;

/** The drawer menu and the settings (the news: jobs/WhatsNewJobTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawerJobsTest.DeviceWithAnId.class)
public class DrawerJobsTest extends WithStandinServer {

    /** The device's Android ID (Robolectric's host has none), which Apptentive's registration reads. */
    @Implements(Settings.Secure.class)
    public static class DeviceWithAnId extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static String getString(ContentResolver resolver, String name) {
            // Asks Robolectric's own Secure shadow first; a fixed value answers only when the
            // Android ID is unset, and other names pass through unchanged.
            String value = ShadowSettings.ShadowSecure.getString(resolver, name);
            return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "5b2e0c41d9a7f613" : value;
        }
    }

    private static void idle() {
        // Advances the looper's clock by a second, so delayed posts such as animation ends run
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the drawer and taps the item; its action runs once the drawer has closed. */
    private static void drawerItem(MainActivity main, int id) {
        // The drawer lives in the view of the fragment tagged with SocialFragment's class name.
        View social = main.getSupportFragmentManager().findFragmentByTag(SocialFragment.class.getName()).requireView();
        DrawerLayout drawer = social.findViewById(R.id.drawer_layout);
        // Without a measure and layout the drawer has no size and cannot open; laying it out again
        // after openDrawer applies the open position.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 1920);
        drawer.openDrawer(GravityCompat.END, false);
        drawer.layout(0, 0, 1080, 1920);
        idle();
        ((NavigationView) social.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        // The frames of the closing slide.
        for (int frame = 0; frame < 60 && drawer.isDrawerVisible(GravityCompat.END); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // A last idle lets the item's action, run once the drawer has closed, take effect.
        idle();
    }

    private static Intent nextStarted(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The splash's hand-over to the main screen is recorded first.
        while (intent != null && MainActivity.class.getName().equals(String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()))) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        return intent;
    }

    private static void browser(String url) {
        // A handler entry for exactly this URL, so a view intent for it resolves to an activity on
        // the host.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void drawer_eachItemDoesItsActionOnceTheDrawerHasClosed() throws Exception {
        // Both store links are registered before the app starts, so the rate and developer items
        // find a handler.
        browser("market://details?id=air.byss.mobi.instaweatherpro");
        browser("https://play.google.com/store/apps/dev?id=0000000000000000000");
        MainActivity main = StartNewerProgram.start();

        drawerItem(main, R.id.settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        drawerItem(main, R.id.rate_the_app);
        assertEquals(Uri.parse("market://details?id=air.byss.mobi.instaweatherpro"), nextStarted(main).getData());
        drawerItem(main, R.id.developer_page);
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"), nextStarted(main).getData());
        drawerItem(main, R.id.app_invite);
        // Only that some activity was started is checked for the invite item.
        assertNotNull(nextStarted(main));
        drawerItem(main, R.id.news);
        // The news item adds a fragment tagged whats_new rather than starting an activity.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("whats_new"));
        // Feedback opens Apptentive's message center; with no Apptentive server here, it shows its error page.
        drawerItem(main, R.id.send_feedback);
        // Polled up to 100 times, sleeping 20 ms each time, because the message center starts only
        // after work off the main thread.
        Intent feedback = null;
        for (int i = 0; i < 100 && feedback == null; i++) {
            Thread.sleep(20);
            idle();
            feedback = nextStarted(main);
        }
        assertEquals("com.apptentive.android.sdk.ApptentiveViewActivity", feedback.getComponent().getClassName());

        // Signed out, the item starts the sign-in; signed in, it asks to log out.
        drawerItem(main, R.id.sign_in);
        // The low 16 bits keep the fragment's own request code; FragmentActivity uses the upper
        // bits for the fragment's index.
        assertEquals(SocialFragment.RC_SIGN_IN, shadowOf(main).getNextStartedActivityForResult().requestCode & 0xffff);
        // After an anonymous sign-in the same item asks to log out instead of starting the
        // sign-in.
        FirebaseAuth.getInstance().signInAnonymously();
        drawerItem(main, R.id.sign_in);
        AlertDialog logOut = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        logOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button signs the user out, and the menu title turns back to the
        // sign-in text.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        NavigationView navigation = main.getSupportFragmentManager().findFragmentByTag(SocialFragment.class.getName()).requireView().findViewById(R.id.navigation_view);
        assertEquals(main.getString(R.string.sign_in), navigation.getMenu().findItem(R.id.sign_in).getTitle().toString());
    }

    @Test
    public void settings_changeWhatSettingsImplReturnsAndTheUnitsTheOverlaysShow() {
        // setup takes the activity through its start, so its settings fragment, tagged
        // settings_fragment, is attached.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        // SettingsImpl reads the activity's stored preferences, so it sees the widget changes made
        // below.
        SettingsImpl settings = new SettingsImpl(activity);
        // The defaults: Celsius, km/h, Dark Sky, 2048 for image size and 70 for format and
        // quality.
        assertEquals(TemperatureUnit.CELSIUS, settings.getTemperatureUnit());
        assertEquals(WindSpeedUnit.KPH, settings.getWindSpeedUnit());
        assertEquals(WeatherDataSourceType.DARK_SKY, settings.getWeatherDataSourceType());
        assertEquals(2048, settings.getImageSize());
        assertEquals(70, settings.getFormatAndQuality());

        ((androidx.preference.ListPreference) fragment.findPreference(activity.getString(R.string.key_temperature_unit))).setValue("1");
        ((androidx.preference.ListPreference) fragment.findPreference(activity.getString(R.string.key_system_unit))).setValue("1");
        ((androidx.preference.ListPreference) fragment.findPreference(activity.getString(R.string.key_wind_speed_unit))).setValue("4");
        ((androidx.preference.ListPreference) fragment.findPreference("image_sizing_key")).setValue("1024");
        ((androidx.preference.ListPreference) fragment.findPreference("format_and_quality_key")).setValue("90");
        ((androidx.preference.SwitchPreferenceCompat) fragment.findPreference(activity.getString(R.string.key_launch_app_on_gallery))).setChecked(false);
        ((androidx.preference.SwitchPreferenceCompat) fragment.findPreference(activity.getString(R.string.key_read_exif_information))).setChecked(true);
        ((androidx.preference.SwitchPreferenceCompat) fragment.findPreference("key_add_own_hashtag_switcher")).setChecked(true);
        // Opens the input dialog for the own hashtag; it is found by the fragment tag of its class
        // name once the looper has run.
        fragment.findPreference("key_add_own_hashtag_text_picker").performClick();
        idle();
        View input = activity.getSupportFragmentManager().findFragmentByTag(
                mobi.cylerix.photoweather.presentation.ui.dialogs.InputDialogFragment.class.getName()).requireView();
        ((TextView) input.findViewById(R.id.edit_text)).setText("#paris");
        input.findViewById(R.id.positive_button).performClick();
        idle();

        // The list values map as the assertions show: temperature 1 to Fahrenheit, system 1 to
        // imperial, wind 4 to Beaufort.
        assertEquals(TemperatureUnit.FAHRENHEIT, settings.getTemperatureUnit());
        assertEquals(SystemUnit.IMPERIAL, settings.getSystemUnits());
        assertEquals(WindSpeedUnit.BEAUFORT, settings.getWindSpeedUnit());
        assertEquals(1024, settings.getImageSize());
        assertEquals(90, settings.getFormatAndQuality());
        assertFalse(settings.launchAppOnGallery());
        assertTrue(settings.isReadExifInformation());
        assertTrue(settings.isAddOwnHashtag());
        assertEquals("#paris", settings.getOwnHashtagText());

        // The overlays' texts follow the units.
        WeatherDataFormatter formatter = new WeatherDataFormatter(activity, settings);
        // 21 °C is 69.8 °F, shown rounded as 70.
        assertEquals("70", formatter.getDisplayTemperature(21, DegreeStyle.NONE));
        // A speed of 10 shows as force 2 on the Beaufort scale, followed by its unit string.
        assertEquals("2" + activity.getString(R.string.wind_speed_unit_beaufort), formatter.getDisplayWindSpeed(10, true));
        // 25 mm divided by 25.4 is 0.984, shown with two decimals as 0.98in; 1013 hPa is about
        // 29.9 inches, shown as 30in.
        assertEquals("0.98in", formatter.getDisplayPrecip(25));
        assertEquals("30in", formatter.getDisplayPressure(1013.0));

        // Back finishes the settings with RESULT_OK, which tells the caller that settings may have
        // changed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
