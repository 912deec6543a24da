/*
 * Shared helpers that drive the app as a user would in Robolectric tests. They set up a device
 * with one camera, granted permissions and a simulated GPS fix, then start the app through
 * StartNewerProgram. Tests then act on it by clicking views and running the main looper in frames.
 * await polls a value between frames, so answers from other threads can land. fragment finds
 * fragments by a tag equal to their class name, which is the tag these tests rely on.
 */
package mobi.cylerix.photoweather.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** What the newer jobs' tests share: the start on the camera page at a known place, and waiting for answers. */
public final class NewerJobs {
    /**
     * The simulated fix that startOnCameraPage feeds to the GPS provider; it is package-private so
     * tests can compare places or weather with it.
     */
    static final double LAT = 48.85, LON = 2.35;

    private NewerJobs() {
    }

    /** Opens the app as a user does, on a device with a back camera, with location on at Paris and the camera page first. */
    public static MainActivity startOnCameraPage() {
        // A default CameraInfo has facing 0, the back camera, so the app finds exactly one back
        // camera with id 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        WeatherShotApplication app = (WeatherShotApplication) RuntimeEnvironment.getApplication();
        // Every permission the app asks for is granted before start, so no permission prompt
        // appears during the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(place(LAT, LON));
        // This must run before start, which opens the first page; with this setting false and no
        // remote value, the app opens on the camera page, page 0.
        app.getSettings().setLaunchAppOnGallery(false);
        return StartNewerProgram.start();
    }

    /** Opens the app on the camera page and takes a picture, which opens in the editor. */
    public static MainActivity startInTheEditor() {
        MainActivity main = startOnCameraPage();
        // The shutter sits in the camera's bottom panel; under the JpegCamera shadow the click
        // returns a picture at once, and idle then lets the app open the editor.
        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.shutter_button).performClick();
        idle();
        return main;
    }

    /** A GPS fix at the place, now. */
    static Location place(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        return here;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // This returns null when no fragment has that tag, because casting null succeeds.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Runs the main looper (and lets the network threads answer) until the value is there. */
    static <T> T await(Callable<T> value) throws Exception {
        // The loop gives up after at most 200 rounds, each a 20 ms looper frame plus a 25 ms real
        // sleep, which is 4 s of main-thread time and about 5 s of wall-clock time.
        for (int i = 0; i < 200; i++) {
            idle();
            T result = value.call();
            // Both null and Boolean.FALSE mean not ready yet, so a lambda returning a boolean
            // condition works like one returning an object; any other value, even 0 or an empty
            // string, is returned.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            // The real sleep gives background threads time to run, since idling the main looper
            // only runs main-thread tasks.
            Thread.sleep(25);
        }
        throw new AssertionError("no value");
    }

    /** Runs the main looper for a frame, so that views are laid out and drawn as on screen. */
    static void idle() {
        // This advances the shadow clock by 20 ms and runs every main-thread task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Taps the list's item at the position, scrolled into a phone's screen. */
    public static void tap(RecyclerView list, int position) {
        // The width is exact at 1080, while the height is at most 1920, so a short list measures
        // to its own height and only rows within a phone screen get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // scrollToPosition only takes effect on the next layout, so the list is laid out again;
        // otherwise findViewHolderForAdapterPosition returns null for a row below the first
        // screen.
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The texts of a view tree, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The texts come in the depth-first order of views, parent first. For example, a layout
        // holding a title and a row with two labels gives the title, then the first label, then
        // the second.
        for (View each : views(view)) {
            if (each instanceof TextView) {
                texts.add(((TextView) each).getText().toString());
            }
        }
        return texts;
    }

    /** The views of a tree, in order. */
    static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        // The type is checked on each round, so a view that is not a ViewGroup returns a list
        // holding only itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /**
     * This fails the test when a lookup such as fragment finds nothing; otherwise it returns the
     * value so it can be used inline.
     */
    static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
