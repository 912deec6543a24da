/*
 * An end-to-end job test of the Weather Wars overlay. The app starts on the camera page at the
 * simulated fix and waits for the weather at the user's own place. The Weather Wars set is
 * unlocked by reporting its sku as owned, then a picture is taken to reach the editor, and the
 * set's first overlay is picked from the catalog. The test taps the overlay's second location,
 * answers the place picker with a place, and waits until the overlay shows that place's weather
 * beside the own. DataViewModel keeps weather by a key: "default" for the own place and
 * "present_weather_wars" for the second.
 */
package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.await;
import static mobi.cylerix.photoweather.jobs.NewerJobs.fragment;
import static mobi.cylerix.photoweather.jobs.NewerJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import com.google.android.gms.location.places.ui.PlacePicker;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.features.overlaycatalog.OverlayCatalogFragment;
import mobi.cylerix.photoweather.features.overlaycollection.OverlayCollectionFragment;
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photoweather.viewpager.OverlayAdapter;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.WithStandinServer;

/** A Weather Wars overlay; the user picks a second place and the overlay compares its weather with the own. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class WeatherWarsJobTest extends WithStandinServer {

    @Test
    public void weatherWars_pickASecondPlace_theOverlayShowsItsWeatherBesideTheOwn() throws Exception {
        MainActivity main = NewerJobs.startOnCameraPage();
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);
        // The weather at the own place is awaited first, and its value is what the overlay's
        // own-place text is compared with at the end.
        WeatherData own = await(() -> data.getWeather("default").getValue());
        // The set is premium: the verified inventory the store reports for its buyer.
        main.onInventoryUpdated(Collections.singletonList("mobi.cylerix.instaweatherfree.weatherwars"));
        // Under the JpegCamera shadow the click returns a picture at once, and the editor fragment
        // opens after idle.
        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.shutter_button).performClick();
        idle();
        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        // This button opens the catalog of skin sets as its own fragment.
        main.findViewById(R.id.editor_bottom_panel_skins_sets_button).performClick();
        idle();
        OverlayCatalogFragment catalog = NewerJobs.notNull(fragment(main, OverlayCatalogFragment.class));
        ViewPager sets = catalog.requireView().findViewById(R.id.view_pager);
        // The current item ends on the last page whose title is Weather Wars; if no page matches,
        // the current item stays as it was.
        for (int i = 0; i < sets.getAdapter().getCount(); i++) {
            if ("Weather Wars".contentEquals(sets.getAdapter().getPageTitle(i))) {
                sets.setCurrentItem(i);
            }
        }
        idle();
        RecyclerView overlays = null;
        // The catalog's pages are child fragments, and the page whose skin_set_id argument is
        // weather_wars holds that set's overlay list.
        for (Fragment page : catalog.getChildFragmentManager().getFragments()) {
            if (page instanceof OverlayCollectionFragment && "weather_wars".equals(page.requireArguments().getString("skin_set_id"))) {
                overlays = page.requireView().findViewById(R.id.recycler_view);
            }
        }
        // A RecyclerView has no view holders until it has been measured and laid out, so it is
        // given a phone-sized 1080x1920 box before its first row is clicked.
        overlays.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        overlays.layout(0, 0, 1080, 1920);
        overlays.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ViewPager pager = editor.requireView().findViewById(R.id.overlay_pager);
        OverlayAdapter adapter = (OverlayAdapter) pager.getAdapter();
        // Picking the first overlay makes it the editor pager's current item; this skin id shows
        // that the Weather Wars overlay was the one applied.
        assertEquals("overlay_watermark33", adapter.getData(pager.getCurrentItem()).getSkinId());

        // location_b is the overlay's second place, and tapping it starts the place picker for a
        // result.
        overlay(adapter, pager).findViewById(R.id.location_b).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PlacePicker.PICK_PLACE, picker.intent.getAction());
        // The result carries the extras name, latitude and longitude, from which the app takes the
        // picked place.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "London").putExtra("latitude", 51.51).putExtra("longitude", -0.13));
        // The second place's weather is stored under its own key, separate from the own place's
        // "default".
        WeatherData second = await(() -> data.getWeather("present_weather_wars").getValue());

        // The current overlay page is looked up again on every round, and "-" counts as not ready,
        // so the wait lasts until the second temperature has been written into the view.
        View view = await(() -> {
            View page = overlay(adapter, pager);
            return ((TextView) page.findViewById(R.id.temperature_b)).getText().toString().equals("-") ? null : page;
        });
        // The second place shows its temperature with a bare degree sign, while the own
        // temperature appears with "°C" somewhere among the overlay's texts; for example, 18 and
        // 21 would be shown as "18°" and "21°C".
        assertEquals(second.getCurrently().getTemperature() + "\u00B0", ((TextView) view.findViewById(R.id.temperature_b)).getText().toString());
        assertEquals(second.getCurrently().getSummary(), ((TextView) view.findViewById(R.id.weather_b)).getText().toString());
        assertTrue(NewerJobs.texts(view).contains(own.getCurrently().getTemperature() + "\u00B0C"));
    }

    /**
     * This maps the pager's current index to its live view by asking the adapter for the position
     * of each page it has instantiated; it fails when none of them sits at that index.
     */
    private static View overlay(OverlayAdapter adapter, ViewPager pager) {
        for (Object page : adapter.getInstantiatedItemList()) {
            if (adapter.getAdapterPosition((View) page) == pager.getCurrentItem()) {
                return (View) page;
            }
        }
        throw new AssertionError("no overlay in view");
    }
}
