/*
 * Robolectric tests that start a bare FragmentActivity, write a hand-made weather value into the
 * application's weather repository, and then check the sticker catalog pages and the TextProvider
 * against that value. setUp subscribes to the DataViewModel's "default" weather and keeps the
 * application the view model reports. weather() writes through that application, so a test calls
 * it before it builds the adapters or providers whose text stamps need live values. bind creates a
 * holder only when none is passed, so a test can rebind a used cell and see what a new bind
 * resets.
 */
package mobi.cylerix.photoweather.fragments.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerPageData;
import mobi.cylerix.photoweather.fragments.stickers.impl.AssetImageItemData;
import mobi.cylerix.photoweather.fragments.stickers.impl.RawImageItemData;
import mobi.cylerix.photoweather.fragments.stickers.impl.StickerItemDataProviderImpl;
import mobi.cylerix.photoweather.fragments.stickers.impl.StickerPageDataProviderImpl;
import mobi.cylerix.photoweather.fragments.stickers.impl.UnicodeEmojiItemData;
import mobi.cylerix.photoweather.fragments.stickers.page.Adapter;
import mobi.cylerix.photoweather.fragments.stickers.page.viewholders.TextViewHolder;
import mobi.cylerix.photoweather.fragments.stickers.providers.TextProvider;
import mobi.cylerix.photoweather.model.UiPlace;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WithStandinServer;

/** The sticker catalog's JSON pages, how a page's items are drawn from them, and the live text stamps' rules. */
@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest extends WithStandinServer {
    private FragmentActivity activity;
    private WeatherShotApplication app;
    /**
     * weather() writes through this application rather than app, so the value reaches the
     * repository the view model reads.
     */
    private WeatherShotApplication weatherSource;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app = (WeatherShotApplication) activity.getApplication();
        // The overlay observes the weather on the editor; here the test does. AndroidX keeps its view model factory,
        // with the first test's application, for the whole run: the weather goes where the view model reads it.
        DataViewModel data = ViewModelProviders.of(activity).get(DataViewModel.class);
        // observeForever needs no lifecycle, so the LiveData has an observer for the rest of the
        // test even though the body does nothing.
        data.getWeather("default").observeForever(w -> { });
        weatherSource = data.getApplication();
    }

    @SuppressWarnings("unchecked")
    private void weather(int temperature, int windKmh) {
        // Only the current block is filled (temperature, wind in km/h, summary); humidity and the
        // other fields keep their defaults, which is why textProviderRules expects "unknown" for
        // humidity.
        WeatherData data = new WeatherData();
        data.setCurrently(new WeatherData.Currently());
        data.getCurrently().setTemperature(temperature);
        data.getCurrently().setWindSpeed(windKmh);
        data.getCurrently().setSummary("Drizzle");
        ((MutableLiveData<WeatherData>) weatherSource.getWeatherRepository().getWeather("default")).setValue(data);
    }

    /**
     * Pairs the arguments in order as key then value, so map("set", "default") gives
     * {set=default}; a repeated key keeps its later value, and an odd count throws on the last
     * key.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * A fresh holder gets a throwaway RecyclerView as its parent, with a three-column grid, and
     * the view type the adapter reports for that position. A passed-in holder skips creation and
     * keeps whatever an earlier bind left on its views.
     */
    private RecyclerView.ViewHolder bind(Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(activity, 3));
            holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        }
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void everyPageOfTheCatalogReadsItsJsonAndEachItemIsDrawnFromAnAssetThatExists() throws Exception {
        // Set before the adapters are built, so text stamps and provider-named image paths have
        // values to resolve.
        weather(12, 20);
        StickerPageDataProviderImpl pages = new StickerPageDataProviderImpl(activity);
        assertEquals(10, pages.getCount());
        for (int p = 0; p < pages.getCount(); p++) {
            StickerPageData page = pages.getItem(p);
            Adapter adapter = new Adapter(activity, new StickerItemDataProviderImpl(page), position -> { });
            assertTrue("page " + p, adapter.getItemCount() > 0);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Every cell of every page is created and bound; any exception thrown while
                // binding fails the test.
                bind(adapter, null, i);
                Object item = page.getStickerItemDataArray()[i];
                String asset = null;
                if (item instanceof AssetImageItemData) {
                    asset = ((AssetImageItemData) item).getPath();
                } else if (item instanceof RawImageItemData) {
                    Map<String, String> attributes = ((RawImageItemData) item).getAttributeMap();
                    // A raw image names its file through its srcProvider attribute, so the path
                    // comes from the same TextProvider the adapter uses, resolved with the item's
                    // own attributes.
                    asset = adapter.getTextProvider().getText(attributes.get("srcProvider"), attributes);
                }
                // Other item types, and providers that return null, skip the asset check.
                if (asset != null) {
                    try (InputStream in = activity.getAssets().open(asset)) {
                        // open throws when the asset is missing, and read() returning -1 would
                        // mean an empty file; either case fails the test.
                        assertTrue(asset, in.read() >= 0);
                    }
                }
            }
        }
        // The emoji page joins the eight category files in their order, smileys first, in narrower cells.
        StickerPageData emoji = pages.getItem(9);
        assertEquals(64, emoji.getSuggestedItemWidth());
        assertEquals("\uD83D\uDE00", ((UnicodeEmojiItemData) emoji.getStickerItemDataArray()[0]).getUnicode().getValue());
        // Popular splits on the exact type: its first entry is a weather image, the rest are text stamps.
        StickerPageData popular = pages.getItem(4);
        assertTrue(popular.getStickerItemDataArray()[0] instanceof RawImageItemData);
    }

    @Test
    public void aTextStampTakesItsJsonAttributes_fallsBackToTheLiveValue_andARecycledCellIsResetFirst() {
        weather(12, 20);
        StickerPageDataProviderImpl pages = new StickerPageDataProviderImpl(activity);
        Adapter popular = new Adapter(activity, new StickerItemDataProviderImpl(pages.getItem(4)), position -> { });
        Adapter graphics = new Adapter(activity, new StickerItemDataProviderImpl(pages.getItem(7)), position -> { });
        // Text sizes come back in pixels, so an sp size is multiplied by scaledDensity; for
        // example 32 sp at a scaledDensity of 2 is 64 px, checked within 0.5.
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;

        // The graphics page's temperature stamp: white background, black text, the live temperature.
        TextViewHolder holder = (TextViewHolder) bind(graphics, null, 2);
        TextView text = holder.getTextView();
        // 12 comes from weather(12, 20) and is shown with the °C suffix.
        assertEquals("12\u00B0C", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals(32 * scaledDensity, text.getTextSize(), 0.5f);

        // The same cell takes popular's fixed text: the JSON text wins over any provider, and no background is left over.
        bind(popular, holder, 3);
        assertEquals("Hello!", text.getText().toString());
        assertEquals(0xFFFFEB3B, text.getCurrentTextColor());
        assertEquals(28 * scaledDensity, text.getTextSize(), 0.5f);
        // A null background shows that bind cleared the white background the temperature stamp had
        // set on this same view.
        assertNull(text.getBackground());
    }

    private void exifSetting(boolean on) {
        // As the settings screen stores it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(mobi.cylerix.photoweather.R.string.key_read_exif_information), on).commit();
    }

    @Test
    public void textProviderRules() {
        TextProvider before = new TextProvider(activity);
        // The temperature is read when the provider is made: before the weather it stays "-".
        Map<String, String> none = Collections.emptyMap();
        // Asked before weather() stores any value.
        String early = before.getText("temperature", none);
        weather(-3, 62);
        assertEquals("-", early);
        assertEquals("-3\u00B0C", before.getText("temperature", none));
        assertEquals("Drizzle", before.getText("weather", none));
        // 62 km/h is force 8 on the Beaufort scale; the set names the folder.
        assertEquals("beaufort_scale/default/8.png", before.getText("beaufort", map("set", "default")));
        assertEquals("unknown", before.getText("humidity", none));

        // The second UiPlace argument picks the kind: city comes from the "locality" entry and
        // street from the "thoroughfare" entry, whatever their order in the list.
        before.setPlaces(Arrays.asList(new UiPlace("Rue de Rivoli", "thoroughfare"), new UiPlace("Paris", "locality")));
        assertEquals("Paris", before.getText("city", none));
        assertEquals("Rue de Rivoli", before.getText("street", none));
        // With no places, city falls back to "-" while street falls back to its own key, "street".
        before.setPlaces(Collections.emptyList());
        assertEquals("-", before.getText("city", none));
        assertEquals("street", before.getText("street", none));

        // A date the user gave is stamped only while the EXIF setting is on; with no pattern, "H:m yyyy-M-d".
        app.getSession().setDateFromUser(new Date(1_000_000_000_000L - java.util.TimeZone.getDefault().getOffset(1_000_000_000_000L)));
        exifSetting(true);
        // Each date check builds a new provider after the setting is stored.
        assertEquals("1:46 2001-9-9", new TextProvider(activity).getText("date", none));
        exifSetting(false);
        // With the setting off, the user's date is ignored and the year comes from the current
        // clock; the pattern accepts 2020 to 2099.
        assertTrue(new TextProvider(activity).getText("date", map("pattern", "yyyy")).matches("20[2-9]\\d"));
    }
}
