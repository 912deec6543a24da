/*
 * Robolectric tests of opening the app: StartNewerProgram.start returns the MainActivity, and the
 * current item of its main view pager is the start page. Page 0 holds LeftContentFragment and page
 * 1 the social gallery. A non-empty remote config value launch_app_screen chooses the start page;
 * an empty one leaves it to the launch-on-gallery setting. The premium dialog is capped by a
 * remote config frequency. swipe feeds synthetic touches to the window, to check that only a drag
 * starting at the right edge turns the page.
 */
package mobi.cylerix.photoweather.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.dialogs.premium_dialog.RandomPremiumDialog;
import mobi.cylerix.photoweather.features.social.SocialFragment;
import mobi.cylerix.photoweather.fragments.LeftContentFragment;
import mobi.cylerix.photoweather.widget.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WithStandinServer;

/** Open the app; the splash waits for the remote config, then the main screen opens on its start page. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest extends WithStandinServer {

    /**
     * The application whose settings and remote config defaults start sets before each start.
     */
    private final WeatherShotApplication app = (WeatherShotApplication) RuntimeEnvironment.getApplication();

    @Test
    public void open_showsTheMainScreenOnTheSettingsPageAndOffersPremiumOncePerInterval() {
        // Nothing is set here, so the app's own defaults decide the start page and the premium
        // cap.
        MainActivity main = StartNewerProgram.start();

        // No remote value: the setting decides, and it starts on the gallery (social) page by default.
        assertEquals(1, page(main));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SocialFragment.class.getName()));
        // The store answers unpaid, so premium is offered; the cap the fetch registered allows it once an interval.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(RandomPremiumDialog.class.getName()));
        // This second start comes right after the first, inside the cap's interval, so it shows no
        // dialog.
        assertNull(StartNewerProgram.start().getSupportFragmentManager().findFragmentByTag(RandomPremiumDialog.class.getName()));
    }

    @Test
    public void startPage_aRemoteValueWinsOverTheSetting() {
        // With an empty remote value the setting decides, and false gives page 0.
        MainActivity main = start("", false);
        assertEquals(0, page(main));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(LeftContentFragment.class.getName()));
        // "camera" beats a gallery setting and "gallery" beats a camera setting, so the remote
        // value wins both ways.
        assertEquals(0, page(start("camera", true)));
        assertEquals(1, page(start("gallery", false)));
    }

    @Test
    public void pages_turnFromTheDraggerAtTheEdgeAndNotFromThePage() {
        MainActivity main = start("", false);
        View screen = main.getWindow().getDecorView();
        // Across the camera page, where none of its views takes the touch.
        swipe(screen, screen.getWidth() * 2 / 3f, 2, screen.getHeight() * 0.15f);
        assertEquals(0, page(main));
        // From the right edge, where the dragger is.
        swipe(screen, screen.getWidth() - 2, 2, screen.getHeight() / 2f);
        assertEquals(1, page(main));
    }

    private static void swipe(View screen, float fromX, float toX, float y) {
        // All events share one down time; ten moves follow 20 ms apart, each one tenth of the way,
        // and the up comes at 220 ms. For example, going from 1000 to 2, the first move is at 1000
        // - 998 / 10 = 900.2.
        long start = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, toX, y, 0));
        // This runs the tasks the touches posted, such as the page settling, before the current
        // item is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int page(MainActivity main) {
        return ((CustomViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem();
    }

    private MainActivity start(String remoteValue, boolean launchOnGallery) {
        app.getSettings().setLaunchAppOnGallery(launchOnGallery);
        Map<String, Object> defaults = new HashMap<>();
        // These are set as defaults, which remote config returns while no fetched value exists, so
        // the test decides what the app reads.
        defaults.put("launch_app_screen", remoteValue);
        // The cap is in seconds, so 3600 allows at most one premium dialog an hour.
        defaults.put("premium_dialog_frequency_cap_no_more_than_one_per_x_second", 3600L);
        app.getRemoteConfig().setDefaults(defaults);
        return StartNewerProgram.start();
    }
}
