/*
 * One end-to-end Robolectric test drives the app with a shadowed camera and geocoder. It starts on
 * the camera page and follows the overlay's place and weather through a live location fix, a swipe
 * to the next overlay set, the shutter into the editor, and two fresh starts with different
 * last-known fixes. currentPage finds the overlay view the pager shows among its instantiated
 * pages. assertWholeOverlayShows renders that view into a bitmap and checks that each label lies
 * inside the page, above a limit, and is painted.
 */
package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.await;
import static mobi.cylerix.photoweather.jobs.NewerJobs.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.List;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment;
import mobi.cylerix.photoweather.fragments.CameraMiddlePanelFragment;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photoweather.viewpager.OverlayAdapter;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.WithStandinServer;

/**
 * The camera page shows the preview under overlays filled with the weather of where the device is, the
 * whole overlay in view; the shutter opens the picture in the editor under the same overlay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JpegCamera.class, CityGeocoder.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobTest extends WithStandinServer {

    @Test
    public void cameraPage_overlaysShowTheWeatherOfWhereTheDeviceIs_aSwipeChangesThem_theShutterOpensThePictureInTheEditor() throws Exception {
        MainActivity main = NewerJobs.startOnCameraPage();
        CameraMiddlePanelFragment camera = NewerJobs.notNull(fragment(main, CameraMiddlePanelFragment.class));
        ViewPager pager = camera.requireView().findViewById(R.id.overlay_pager);
        OverlayAdapter adapter = (OverlayAdapter) pager.getAdapter();
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);

        // The first weather value is kept so its sunrise time can tell it apart from the weather
        // fetched after the move.
        WeatherData paris = await(() -> data.getWeather("default").getValue());
        // The first set ("basic") opens first; its first overlay shows the place and its temperature.
        await(() -> NewerJobs.texts(currentPage(adapter, pager)).contains("Paris"));
        assertEquals("overlay_basic", adapter.getData(pager.getCurrentItem()).getSkinId());
        List<String> texts = NewerJobs.texts(currentPage(adapter, pager));
        assertTrue(texts.toString(), texts.contains(paris.getCurrently().getTemperature() + "\u00B0C"));
        int[] bottomPanel = new int[2];
        main.findViewById(R.id.bottom_container).getLocationInWindow(bottomPanel);
        // The top of the bottom panel is the limit: no overlay label may reach under the panel.
        assertWholeOverlayShows(currentPage(adapter, pager), bottomPanel[1]);

        // A fix that comes while the page is open brings the new place and its weather.
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // A fix delivered while the camera page is open, at new coordinates.
        shadowOf(locationManager).simulateLocation(NewerJobs.place(59.91, 10.75));
        await(() -> NewerJobs.texts(currentPage(adapter, pager)).contains("Oslo"));
        // Returns null while the sunrise time still matches the first value, so only the new
        // place's weather is taken.
        WeatherData oslo = await(() -> {
            WeatherData now = data.getWeather("default").getValue();
            return now.getCurrently().getSunriseTime().equals(paris.getCurrently().getSunriseTime()) ? null : now;
        });
        // Lets pending work rebind the overlay before its texts are read.
        NewerJobs.idle();
        assertTrue(NewerJobs.texts(currentPage(adapter, pager)).contains(oslo.getCurrently().getTemperature() + "\u00B0C"));

        // The second page holds the second overlay set.
        pager.setCurrentItem(1);
        NewerJobs.idle();
        assertEquals("overlay_details", adapter.getData(pager.getCurrentItem()).getSkinId());

        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.shutter_button).performClick();
        NewerJobs.idle();
        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        // The shutter leaves the saved picture's path on the activity's intent under the
        // image_path key.
        String path = main.getIntent().getStringExtra(main.getString(R.string.image_path));
        assertTrue(new File(path).length() > 0);
        ImageView picture = editor.requireView().findViewById(R.id.picture);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        ViewPager editorPager = editor.requireView().findViewById(R.id.overlay_pager);
        assertEquals("overlay_details", ((OverlayAdapter) editorPager.getAdapter()).getData(editorPager.getCurrentItem()).getSkinId());
        // Integer.MAX_VALUE sets no bottom limit, because the editor check has no panel to stay
        // above.
        assertWholeOverlayShows(currentPage((OverlayAdapter) editorPager.getAdapter(), editorPager), Integer.MAX_VALUE);

        // Moved to Santiago while the app was closed: opened again, the overlay shows Santiago.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, NewerJobs.place(-33.45, -70.67));
        MainActivity again = StartNewerProgram.start();
        ViewPager cameraPager = fragment(again, CameraMiddlePanelFragment.class).requireView().findViewById(R.id.overlay_pager);
        await(() -> NewerJobs.texts(currentPage((OverlayAdapter) cameraPager.getAdapter(), cameraPager)).contains("Santiago"));

        // Back in Paris, with the network's fix of a minute ago as accurate as the GPS fix of now: the overlay shows Paris.
        Location networkFix = NewerJobs.place(NewerJobs.LAT, NewerJobs.LON);
        networkFix.setProvider(LocationManager.NETWORK_PROVIDER);
        // The network fix is one minute older than the GPS fix at the same coordinates.
        networkFix.setTime(networkFix.getTime() - 60_000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, networkFix);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, NewerJobs.place(NewerJobs.LAT, NewerJobs.LON));
        MainActivity inParis = StartNewerProgram.start();
        ViewPager parisPager = fragment(inParis, CameraMiddlePanelFragment.class).requireView().findViewById(R.id.overlay_pager);
        await(() -> NewerJobs.texts(currentPage((OverlayAdapter) parisPager.getAdapter(), parisPager)).contains("Paris"));
    }

    /** Each label of the overlay lies within its page and above the given height, and is drawn (its text colour shows in it). */
    static void assertWholeOverlayShows(View page, int bottom) {
        Rect pageRect = new Rect();
        page.getGlobalVisibleRect(pageRect);
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        for (View view : NewerJobs.views(page)) {
            if (!(view instanceof TextView) || ((TextView) view).getText().length() == 0) continue;
            TextView label = (TextView) view;
            int[] at = new int[2];
            label.getLocationInWindow(at);
            Rect rect = new Rect(at[0], at[1], at[0] + label.getWidth(), at[1] + label.getHeight());
            assertTrue(label.getText() + " " + rect + " in " + pageRect, pageRect.contains(rect) && rect.bottom <= bottom);
            int pixels = 0;
            for (int x = 0; x < label.getWidth(); x++) {
                for (int y = 0; y < label.getHeight(); y++) {
                    // Window coordinates become bitmap coordinates by subtracting the page's
                    // origin: a label at (40, 300) on a page at (0, 200) starts at bitmap pixel
                    // (40, 100).
                    if (drawn.getPixel(rect.left - pageRect.left + x, rect.top - pageRect.top + y) == label.getCurrentTextColor()) pixels++;
                }
            }
            assertTrue(label.getText() + " is drawn", pixels > 0);
        }
    }

    // The ViewPager keeps neighbouring pages instantiated too, so the shown page is the one whose
    // adapter position equals the current item; if none matches, the lookup throws an
    // AssertionError.
    static View currentPage(OverlayAdapter adapter, ViewPager pager) {
        for (Object page : adapter.getInstantiatedItemList()) {
            if (adapter.getAdapterPosition((View) page) == pager.getCurrentItem()) {
                return (View) page;
            }
        }
        throw new AssertionError("no page in view");
    }
}
