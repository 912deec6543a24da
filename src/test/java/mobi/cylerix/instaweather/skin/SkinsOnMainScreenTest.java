/*
 * Starts the main activity with a simulated GPS fix, waits until the city and weather have loaded,
 * then steps through skin sets and skins via MainFragment and its skins manager. texts and
 * startWithWeather are package-level helpers that SkinJobsTest also uses. The large test records
 * skins missing the weather, and city labels running under the temperature, into lists and asserts
 * them only at the end. One run therefore names every failing skin instead of stopping at the
 * first. Panel placement and tappability are asserted on the spot.
 */
package mobi.cylerix.instaweather.skin;

import static mobi.cylerix.instaweather.OlderTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_1;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Skins from the running main screen: every set and skin the arrays list is built as itself, shows
 * on the picture (not pushed below it), carries the models' values and has a label that answers a tap; a reload leaves no panel of the old set.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinsOnMainScreenTest extends OlderTestHost {

    @Before
    public void aFreshLocationListener() throws Exception {
        OlderTestHost.freshLocationListener();
    }

    /**
     * Joins the text of every TextView under the view, depth first, with "|" after each one; for
     * example a city label and a temperature label give "WARSAW|12°|". Views that are neither
     * TextViews nor ViewGroups add nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * True when this view or any descendant has a touch listener. The loop stops at the first one
     * found.
     */
    private static boolean tappable(View view) {
        boolean tappable = shadowOf(view).getOnTouchListener() != null;
        for (int i = 0; !tappable && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tappable = tappable(((ViewGroup) view).getChildAt(i));
        }
        return tappable;
    }

    static MainFragment startWithWeather() throws Exception {
        // Warsaw is the default place, and the tests look for "WARSAW" on the skins.
        return startWithWeather(52.23, 21.01, "Warsaw");
    }

    static MainFragment startWithWeather(double latitude, double longitude, String city) throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the activity is built; the fix is simulated only after the
        // activity is up and visible.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(place);
        // Both conditions are needed: the localization model must report this city, and the
        // weather model must hold valid data.
        await(() -> city.equals(ModelFacade.getLocalizationModel().getCity()) && ModelFacade.getWeatherModel().isValidWeatherData());
        // Returns the fragment placed in the activity's container.
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The text views whose text matches, in the panel's coordinates. */
    private static List<Rect> boxes(View view, String pattern) {
        // Each box comes from the view's on-screen location plus its width and height. Boxes from
        // one panel therefore share the same origin and can be compared directly.
        List<Rect> boxes = new ArrayList<Rect>();
        // The upper-cased text must match the whole pattern, because String.matches is anchored at
        // both ends.
        if (view instanceof TextView && ((TextView) view).getText().toString().toUpperCase().matches(pattern)) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            boxes.add(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            boxes.addAll(boxes(((ViewGroup) view).getChildAt(i), pattern));
        }
        return boxes;
    }

    /** At a place with a long name (real text widths: NATIVE graphics), the city stops before the temperature. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everySkinOfEverySet_isBuiltAsItself_onThePicture_withTheWeather() throws Exception {
        // A long city name lets the test check that the city label stops before the temperature.
        MainFragment fragment = startWithWeather(37.77, -122.42, "San Francisco");
        ViewGroup foreground = fragment.mLayoutForeground;
        // The rounded temperature as text; for example 17.5 becomes "18".
        String temperature = String.valueOf(Math.round(ModelFacade.getWeatherModel().getTemperature()));
        await(() -> !fragment.mSkinsManager.mIsMoveSkin);
        TypedArray sets = fragment.getResources().obtainTypedArray(R.array.skins_name);
        // All expected values are upper-cased to match the upper-cased panel text; a panel passes
        // the weather check if it shows any one of them.
        String weather = ModelFacade.getWeatherModel().getWeather().toUpperCase();
        String mood = SkinsUtils.getAnimatedWeatherDescription(ModelFacade.getWeatherModel().getWeatherIcon())[0].toUpperCase();
        String saying = SkinsUtils.getWeatherDescription(ModelFacade.getWeatherModel().getWeatherIcon(), true).toUpperCase();
        String wind = ModelFacade.getWeatherModel().getWindDir().toUpperCase();
        String high = String.valueOf(Math.round(ModelFacade.getWeatherModel().getTemperatureMax()));
        String low = String.valueOf(Math.round(ModelFacade.getWeatherModel().getTemperatureMin()));
        String forecastDay = ModelFacade.getWeatherModel().getForecast7Day().getDays()[0].toUpperCase();
        // Signed in to Facebook: the me request has given the user's name and avatar to the friends' skins.
        Field friends = MainFragment.class.getDeclaredField("mFacebookFriendsContainer");
        // The field is private, so it is opened by reflection. The name and avatar are set before
        // any set is built, so every skin that shows them finds them filled.
        friends.setAccessible(true);
        ((FacebookFriendsContainer) friends.get(fragment)).mMeFirstName = "Ann";
        ((FacebookFriendsContainer) friends.get(fragment)).mMeAvatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        List<String> missing = new ArrayList<String>();
        List<String> overlaps = new ArrayList<String>();
        // A value of -1 means no set has been built yet, so the first set skips the count check.
        int views = -1;
        // Walks the first 16 entries of skins_name; each entry is a string array naming that set's
        // skins.
        for (int set = 0; set < 16; set++) {
            String[] names = fragment.getResources().getStringArray(sets.getResourceId(set, 0));
            // Builds the set and shows its skin 0.
            fragment.setSkin(set, 0, null);
            // Every reload must leave the foreground with as many children as the previous load
            // did. If the old set's panels were kept and the new ones added, the count would grow.
            assertTrue("the old set's panels go", views < 0 || views == foreground.getChildCount());
            views = foreground.getChildCount();
            for (int n = 0; n < names.length; n++) {
                if (n > 0) {
                    // Moves one skin forward, then waits until the manager's index reaches n and
                    // the slide has ended.
                    fragment.mSkinsManager.changeSkin(1);
                    int skin = n;
                    await(() -> fragment.mSkinsManager.getSkin() == skin && !fragment.mSkinsManager.mIsMoveSkin);
                }
                SkinsBase skin = fragment.mSkinsManager.getActualSkin();
                View panel = skin.mSkinBackground;
                // Waits for layout to finish so the position and measured height checked below are
                // final.
                await(() -> !panel.isLayoutRequested());
                String where = set + ":" + n + " " + skin.getClass().getSimpleName() + " ";
                assertEquals(where, names[n], skin.getSkinName());
                // Oxygen_1 may appear only for the skin named IM_HERE.
                assertTrue(where, !(skin instanceof Oxygen_1) || "IM_HERE".equals(names[n]));
                // The panel must sit at x 0, with its top at or below 0 and its bottom no lower
                // than the foreground's declared height.
                assertTrue(where + "on the picture", panel.isShown() && panel.getParent() == foreground && panel.getX() == 0
                    && panel.getY() >= 0 && panel.getY() + panel.getMeasuredHeight() <= foreground.getLayoutParams().height);
                String text = texts(panel).toUpperCase();
                // on one row (each one's middle within the other's height), the city stops before the temperature
                for (Rect city : boxes(panel, ".*SAN FRANCISCO.*")) {
                    // Matches whole temperature labels such as "-3°", "18°C" or "64°F".
                    for (Rect degrees : boxes(panel, "-?\\d+°[CF]?")) {
                        // Example: a city box spanning y 100 to 140 and a temperature box spanning
                        // y 110 to 150 intersect, and their middles, 120 and 130, each fall inside
                        // the other box, so the pair is recorded. A temperature box at y 150 to
                        // 190 would not intersect and is not recorded.
                        if (Rect.intersects(city, degrees) && city.contains(city.left, degrees.centerY()) && degrees.contains(degrees.left, city.centerY())) {
                            overlaps.add(where + city + degrees);
                        }
                    }
                }
                if (!(text.contains("SAN FRANCISCO") || text.contains(temperature) || text.contains(high) || text.contains(low) || text.contains(weather) || text.contains(mood) || text.contains(saying) || text.contains(wind) || text.contains(forecastDay))) {
                    missing.add(where + text);
                }
                // Some view in the panel must carry a touch listener.
                assertTrue(where + "has a label that answers a tap", tappable(panel));
            }
        }
        // Returns the typed array once all set names have been read.
        sets.recycle();
        // Compared against empty lists, so a failure message lists every failing skin together
        // with its text or boxes.
        assertEquals("skins without the weather", new ArrayList<String>(), missing);
        assertEquals("skins whose city runs under the temperature", new ArrayList<String>(), overlaps);
    }

    @Test
    public void aFling_changesTheSkin_andAPickInTheSetList_changesTheSet() throws Exception {
        MainFragment fragment = startWithWeather();
        await(() -> !fragment.mSkinsManager.mIsMoveSkin);
        String first = fragment.mSkinsManager.getActualSkin().getSkinName();
        long t = SystemClock.uptimeMillis();
        // Down at x 300 and up at x 20 on the same row, 100 ms apart, makes a 280 px leftward
        // fling, which is expected to move to skin 1.
        fragment.mLayoutForeground.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        fragment.mLayoutForeground.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        await(() -> fragment.mSkinsManager.getSkin() == 1 && !fragment.mSkinsManager.mIsMoveSkin);
        assertTrue(!first.equals(fragment.mSkinsManager.getActualSkin().getSkinName()) && fragment.mSkinsManager.getActualSkin().mSkinBackground.isShown());

        fragment.getView().findViewById(R.id.btnMore).performClick();
        // Runs the pending fragment transaction so mMore and its list exist before the click.
        fragment.requireActivity().getSupportFragmentManager().executePendingTransactions();
        // Uses VACATION_SET as both the row position and the row id, so picking that row selects
        // the set with that index.
        fragment.mMore.getListView().performItemClick(null, SkinsManager.VACATION_SET, SkinsManager.VACATION_SET);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SkinsManager.VACATION_SET, fragment.mSkinsManager.getSkinSet());
        SkinsBase skin = fragment.mSkinsManager.getActualSkin();
        // The vacation set opens at its first skin, the first name in skins_name_2.
        assertEquals(fragment.getResources().getStringArray(R.array.skins_name_2)[0], skin.getSkinName());
        assertTrue(skin.mSkinBackground.isShown() && texts(skin.mSkinBackground).toUpperCase().contains("WARSAW"));
    }
}
