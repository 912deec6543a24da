/*
 * Robolectric tests, run with native graphics, that follow a picture from import through the
 * editor's tools and stickers to the shared JPEG, GIF and MP4 files. MediaStoreStandIn is
 * registered as the media content provider and serves the static picture list, which picture()
 * fills with small JPEGs carrying EXIF data. touch and drag build raw MotionEvents for the
 * transform gesture. newest, darkest and firstText inspect what the app wrote or shows. Each step
 * idles or awaits before asserting, because fragment transactions and file writes complete later.
 */
package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.await;
import static mobi.cylerix.photoweather.jobs.NewerJobs.fragment;
import static mobi.cylerix.photoweather.jobs.NewerJobs.idle;
import static mobi.cylerix.photoweather.jobs.NewerJobs.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import mobi.cylerix.commonandroid.tools.ExifTool;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.ShapeViewSchemaFactory;
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment;
import mobi.cylerix.photoweather.fragments.EditorBottomPanelShareFragment;
import mobi.cylerix.photoweather.fragments.EditorBottomPanelCropFragment;
import mobi.cylerix.photoweather.fragments.EditorBottomPanelToolsFragment;
import mobi.cylerix.photoweather.helpers.IntentHelper;
import mobi.cylerix.photoweather.fragments.OpacityFragment;
import mobi.cylerix.photoweather.fragments.PerspectiveFragment;
import mobi.cylerix.photoweather.fragments.TransformationEditionModeToolbar;
import mobi.cylerix.photoweather.fragments.aspect_ratio_selector.AspectRatioSelectorFragment;
import mobi.cylerix.photoweather.fragments.background_selector.BackgroundSelectorFragment;
import mobi.cylerix.photoweather.fragments.color_selector.ColorSelectorFragment;
import mobi.cylerix.photoweather.fragments.filter_selector.FilterSelectorFragment;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView;
import mobi.cylerix.photoweather.presentation.ui.dialogs.texteditor.TextEditorDialogFragment;
import mobi.cylerix.photoweather.storage.ToolsAdapterData;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.fragments.EditorTopPanelToolbarFragment;
import mobi.cylerix.photoweather.fragments.QuickGalleryFragment;
import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerCatalogFragment;
import mobi.cylerix.photoweather.fragments.stickers.page.StickerPageFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsFragment;
import mobi.cylerix.photoweather.presentation.ui.dialogs.InputDialogFragment;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photoweather.viewpager.OverlayAdapter;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import standin.QueryOnlyProvider;
import standin.WithStandinServer;

/** Import a picture, edit it with the tools, add stickers, share it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JpegCamera.class, CityGeocoder.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest extends WithStandinServer {

    /** The device's media store for these tests: the pictures the test puts there, newest first. */
    public static class MediaStoreStandIn extends QueryOnlyProvider {
        /**
         * Shared by every query and filled by the tests; a picture's index in this list is the
         * numeric id in its content URI.
         */
        static final java.util.List<File> pictures = new java.util.ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Without a projection, only the DATA column is returned.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < pictures.size(); i++) {
                File picture = pictures.get(i);
                // A numeric last segment selects one row. For example, ".../images/media/1"
                // returns only pictures.get(1), while a non-numeric segment such as "media"
                // returns every picture in list order.
                String id = uri.getLastPathSegment();
                if (id != null && id.matches("\\d+") && Integer.parseInt(id) != i) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = picture.getPath(); break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/jpeg"; break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = picture.getName(); break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    // Writes a 40×30 single-colour JPEG at quality 95 into DCIM and then stamps its EXIF date.
    // When withPlace is set, it also stamps the NewerJobs coordinates, so the import can choose
    // weather by that day and place.
    private static File picture(String name, Date taken, boolean withPlace) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The public DCIM directory may not exist yet in the sandboxed file system.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifTool.Editor exif = new ExifTool(file.getPath()).edit().setDateTime(taken);
        if (withPlace) {
            exif.setLatLng(NewerJobs.LAT, NewerJobs.LON);
        }
        // Nothing reaches the file until apply() is called.
        exif.apply();
        return file;
    }

    // Returns the view of the overlay pager's current page, which the tools and share steps
    // inspect.
    private static View currentOverlay(EditorMiddlePanelFragment editor) {
        ViewPager pager = editor.requireView().findViewById(R.id.overlay_pager);
        return CameraJobTest.currentPage((OverlayAdapter) pager.getAdapter(), pager);
    }

    @Test
    public void import_aPictureFromTheQuickGalleryOpensInTheEditorWithTheWeatherOfItsDayAndPlace() throws Exception {
        // Three days at 86,400,000 ms each is 259,200,000 ms before now.
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3 * 86_400_000L);
        MediaStoreStandIn.pictures.add(picture("holiday.jpg", threeDaysAgo, true));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The setting that lets an imported picture's own date and place choose the weather.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit() rather than apply() writes the preference synchronously, so it is set before
        // the activity starts.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_read_exif_information), true).commit();
        MainActivity main = NewerJobs.startOnCameraPage();
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);

        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.gallery_button).performClick();
        idle();
        QuickGalleryFragment gallery = NewerJobs.notNull(fragment(main, QuickGalleryFragment.class));
        RecyclerView strip = gallery.requireView().findViewById(R.id.recycler_view);
        // Cell 0 opens the system picker, so the single picture sits at position 1.
        assertEquals("the picker cell and the picture", 2, strip.getAdapter().getItemCount());
        tap(strip, 1);

        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        assertNotNull(((ImageView) editor.requireView().findViewById(R.id.picture)).getDrawable());
        WeatherData past = await(() -> data.getWeather("past").getValue());
        WeatherShotApplication app = (WeatherShotApplication) main.getApplication();
        assertTrue(app.getSession().isDateFromUser());
        // Both sides are compared in whole seconds, because EXIF date-times carry no milliseconds.
        assertEquals(threeDaysAgo.getTime() / 1000, app.getSession().getDate().getTime() / 1000);
        idle();
        // The overlay has to show the past day's temperature, for example "12°C", which proves the
        // EXIF date was used.
        assertTrue(NewerJobs.texts(currentOverlay(editor)).contains(past.getCurrently().getTemperature() + "\u00B0C"));

        // The system picker's answer, a picture with no place: the editor takes it, with the local weather.
        File noPlace = picture("screenshot.jpg", new Date(), false);
        // Popping the editor returns to the camera page, where the gallery button is found again.
        main.getSupportFragmentManager().popBackStackImmediate();
        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.gallery_button).performClick();
        idle();
        gallery = fragment(main, QuickGalleryFragment.class);
        tap((RecyclerView) gallery.requireView().findViewById(R.id.recycler_view), 0);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        MediaStoreStandIn.pictures.add(noPlace);
        Uri picked = Uri.parse("content://media/external/images/media/" + (MediaStoreStandIn.pictures.size() - 1));
        // This delivers the picker's result as if the user had chosen the picture.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        assertEquals(picked, main.getIntent().getParcelableExtra(main.getString(R.string.image_uri)));
        assertNotNull(((ImageView) editor.requireView().findViewById(R.id.picture)).getDrawable());
    }

    // Maps a tool id to its position in ToolsAdapterData's list and taps that row. This relies on
    // the tools strip showing the tools in list order, and fails with the id if the tool is
    // missing.
    private static void openTool(MainActivity main, String toolId) {
        EditorBottomPanelToolsFragment tools = NewerJobs.notNull(fragment(main, EditorBottomPanelToolsFragment.class));
        List<ToolsAdapterData.Tool> list = ToolsAdapterData.getInstance().getToolList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(toolId)) {
                tap((RecyclerView) tools.requireView().findViewById(R.id.recycler_view), i);
                return;
            }
        }
        throw new AssertionError(toolId);
    }

    // Clicks the index-th child of the selector's "options" group, then idles so the change
    // reaches the editor.
    private static void pickOption(MainActivity main, Class<? extends androidx.fragment.app.Fragment> selector, int index) {
        ViewGroup options = fragment(main, selector).requireView().findViewById(R.id.options);
        options.getChildAt(index).performClick();
        idle();
    }

    // Pops one back-stack entry, leaving the tool's selector, and idles.
    private static void back(MainActivity main) {
        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
    }

    @Test
    public void tools_eachToolChangesThePictureOrTheOverlay() throws Exception {
        MainActivity main = NewerJobs.startInTheEditor();
        WeatherShotApplication app = (WeatherShotApplication) main.getApplication();
        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        Toolbar toolbar = fragment(main, EditorTopPanelToolbarFragment.class).requireView().findViewById(R.id.toolbar);
        // The toolbar's tools action swaps the bottom panel to the tools strip that openTool taps.
        toolbar.getMenu().performIdentifierAction(R.id.tools_button, 0);
        idle();
        ViewPager overlays = editor.requireView().findViewById(R.id.overlay_pager);
        View content = editor.requireView().findViewById(R.id.editor_content);

        openTool(main, ToolsAdapterData.ASPECT_RATIO);
        // Option 4 of the aspect-ratio selector is the 16:9 ratio.
        pickOption(main, AspectRatioSelectorFragment.class, 4);
        assertEquals("16:9", editor.getAspectRatio().getDimensionRatio());
        // A full measure and layout of the window is needed before the content's layout params
        // carry the new size; 16/9 is about 1.778, and the check allows 0.02 either way.
        content.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.getRootView().layout(0, 0, 1080, 1920);
        idle();
        assertEquals(16f / 9f, content.getLayoutParams().width / (float) content.getLayoutParams().height, 0.02f);
        back(main);

        openTool(main, ToolsAdapterData.BACKGROUND);
        pickOption(main, BackgroundSelectorFragment.class, 2);
        ShapeView background = currentOverlay(editor).findViewById(R.id.background);
        assertArrayEquals(ShapeViewSchemaFactory.create("dark").gradientColors, background.getSchema().gradientColors);
        back(main);

        // The overlay's own colour is saved first, so that picking option 0 later can be checked
        // to restore it.
        int own = firstText(currentOverlay(editor)).getCurrentTextColor();
        openTool(main, ToolsAdapterData.COLOR);
        pickOption(main, ColorSelectorFragment.class, 3);
        TextView label = firstText(currentOverlay(editor));
        assertEquals(Color.RED, label.getCurrentTextColor());
        back(main);
        // Opened again, the tool still knows the overlay's own colours.
        openTool(main, ToolsAdapterData.COLOR);
        pickOption(main, ColorSelectorFragment.class, 0);
        // The same TextView is checked, because changing the colour keeps the overlay views in
        // place.
        assertEquals(own, label.getCurrentTextColor());
        back(main);

        openTool(main, ToolsAdapterData.OPACITY);
        ((SeekBar) fragment(main, OpacityFragment.class).requireView().findViewById(R.id.seek_bar)).setProgress(40);
        assertEquals(0.4f, overlays.getAlpha(), 0.001f);
        back(main);

        openTool(main, ToolsAdapterData.PERSPECTIVE);
        ((SeekBar) fragment(main, PerspectiveFragment.class).requireView().findViewById(R.id.seek_bar)).setProgress(45 + 20);
        assertEquals(20f, overlays.getRotationX(), 0.001f);
        back(main);

        // Finds the position of the filter whose class is named "Invert"; the selector's options
        // follow the repository's order.
        List<?> filters = app.getPhotoFilterRepository().getPhotoFilterList();
        int invert = 0;
        while (!filters.get(invert).getClass().getSimpleName().equals("Invert")) invert++;
        openTool(main, ToolsAdapterData.FILTER);
        pickOption(main, FilterSelectorFragment.class, invert);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.requireView().findViewById(R.id.picture)).getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Inverting turns blue b into 255-b, and the tolerance of 8 absorbs JPEG loss.
        assertEquals(255 - Color.blue(JpegCamera.COLOR), Color.blue(pixel), 8);
        back(main);

        openTool(main, ToolsAdapterData.CROP);
        fragment(main, EditorBottomPanelCropFragment.class).requireView().findViewById(R.id.apply_button).performClick();
        idle();
        // The crop hands its result over as JPEG-style bytes in the activity's intent extras.
        byte[] cropped = main.getIntent().getByteArrayExtra(main.getString(R.string.cropped_bitmap_byte_array));
        Bitmap kept = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        assertEquals("the crop keeps the 16:9 picture area", 16f / 9f, kept.getWidth() / (float) kept.getHeight(), 0.02f);
        // The cropped picture shows the filter once: still inverted, not turned back.
        shown = ((BitmapDrawable) ((ImageView) editor.requireView().findViewById(R.id.picture)).getDrawable()).getBitmap();
        assertEquals(255 - Color.blue(JpegCamera.COLOR), Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 8);

        // With flags 0, popping to "tools" leaves that entry on the stack, so the tools strip
        // stays open.
        main.getSupportFragmentManager().popBackStackImmediate("tools", 0);
        idle();
        // The filter turned off again, the picture has the camera's colour for the share below.
        openTool(main, ToolsAdapterData.FILTER);
        // Option 0 of the filter selector removes the filter.
        pickOption(main, FilterSelectorFragment.class, 0);
        back(main);
        // Transform: two fingers turn the overlay a quarter and halve it, one finger moves it; Done returns to the tools.
        openTool(main, ToolsAdapterData.TRANSFORM);
        View overlay = ((ViewGroup) currentOverlay(editor)).getChildAt(0);
        touch(overlays, MotionEvent.ACTION_DOWN, 110, 90);
        // The second finger's down event encodes pointer index 1 in the action bits.
        touch(overlays, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 90, 210, 90);
        touch(overlays, MotionEvent.ACTION_MOVE, 133.5f, 63.5f, 186.5f, 116.5f);
        touch(overlays, MotionEvent.ACTION_MOVE, 160, 65, 160, 115);
        touch(overlays, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 65, 160, 115);
        touch(overlays, MotionEvent.ACTION_UP, 160, 65);
        drag(overlays, 40, 30);
        assertEquals(90f, overlay.getRotation(), 0.5f);
        assertEquals(0.5f, overlay.getScaleX(), 0.01f);
        assertEquals(0.5f, overlay.getScaleY(), 0.01f);
        assertEquals(40f, overlay.getTranslationX(), 0.5f);
        assertEquals(30f, overlay.getTranslationY(), 0.5f);
        ((Toolbar) fragment(main, TransformationEditionModeToolbar.class).requireView().findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.done_button, 0);
        idle();
        assertTrue(fragment(main, EditorBottomPanelToolsFragment.class).isVisible());
        // After Done, the overlay no longer follows a drag, so the translation stays at 40.
        drag(overlays, 3, 0);
        assertEquals(40f, overlay.getTranslationX(), 0.5f);
        openTool(main, ToolsAdapterData.TEXT);
        TextEditorDialogFragment dialog = (TextEditorDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(TextEditorDialogFragment.class.getName());
        // The text editor's fields live in the dialog's window, not in a fragment view.
        android.widget.EditText edit = dialog.getDialog().findViewById(R.id.edit_text);
        edit.setText("Bonjour");
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals("Bonjour", firstText(currentOverlay(editor)).getText().toString());

        // The picture to share shows the overlay as transformed: turned, halved and moved right, it leaves the left clear.
        main.getSupportFragmentManager().popBackStackImmediate("tools", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        idle();
        fragment(main, EditorBottomPanelShareFragment.class).requireView().findViewById(R.id.first_floating_action_button).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Weathershot");
        File jpeg = await(() -> newest(folder, ".jpg"));
        // The lambda rereads and decodes the whole file on each try, so a file that is only partly
        // written yields no picture yet.
        Bitmap shared = await(() -> { byte[] bytes = java.nio.file.Files.readAllBytes(jpeg.toPath()); return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); });
        // The left 40% has no overlay, so its darkest blue stays over 60 above that of the
        // overlaid band between 50% and 75% of the width.
        assertTrue(darkest(shared, 0, 0.4f) > darkest(shared, 0.5f, 0.75f) + 60);
    }

    /** The lowest blue (the camera's colour is blue) of the picture's middle rows between the two fractions of its width. */
    private static int darkest(Bitmap picture, float from, float to) {
        // Scans columns from from×width up to to×width across the middle half of the rows,
        // starting at 255. For a width of 1080, 0.5 to 0.75 covers x = 540 to 809.
        int darkest = 255;
        for (int x = (int) (from * picture.getWidth()); x < to * picture.getWidth(); x++) {
            for (int y = picture.getHeight() / 4; y < picture.getHeight() * 3 / 4; y++) {
                darkest = Math.min(darkest, Color.blue(picture.getPixel(x, y)));
            }
        }
        return darkest;
    }

    /** One event of the action on the view, with a finger at each (x, y) pair, in the view's coordinates. */
    private static void touch(View view, int action, float... xy) {
        // Each (x, y) pair becomes one finger with pointer id i; an odd trailing value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = android.os.SystemClock.uptimeMillis();
        // The trailing arguments are meta state 0, button state 0, precision 1, device 0, edge
        // flags 0, source 0 and flags 0. Idling after every event lets each step of the gesture
        // take effect in order.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    private static void drag(View view, float dx, float dy) {
        // A one-finger down, move and up sequence starting at (100,100) and moving by (dx, dy).
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(view, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    // Depth-first and in child order, it returns the view itself if it is a TextView, otherwise
    // the first TextView found below it, or null if there is none.
    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void stickers_theCatalogShowsItsPagesAndATapAddsTheStickerWithLiveValues() throws Exception {
        MainActivity main = NewerJobs.startInTheEditor();
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);
        Integer temperature = await(() -> data.getWeather("default").getValue()).getCurrently().getTemperature();
        EditorMiddlePanelFragment editor = fragment(main, EditorMiddlePanelFragment.class);
        // Waiting for the city keeps the sticker check from running before the place is known.
        await(() -> NewerJobs.texts(currentOverlay(editor)).contains("Paris"));
        Toolbar toolbar = fragment(main, EditorTopPanelToolbarFragment.class).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_stickers, 0);
        idle();

        StickerCatalogFragment catalog = NewerJobs.notNull(fragment(main, StickerCatalogFragment.class));
        ViewPager pages = catalog.requireView().findViewById(R.id.view_pager);
        assertEquals(10, pages.getAdapter().getCount());
        // The weather and places page: its first stamp is the weather, its second the temperature, its fourth the city.
        pages.setCurrentItem(6);
        idle();
        // Among the pages the pager keeps, the resumed one is taken as the page shown.
        StickerPageFragment page = (StickerPageFragment) catalog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StickerPageFragment && f.isResumed()).findFirst().get();
        RecyclerView stamps = page.requireView().findViewById(R.id.recycler_view);
        tap(stamps, 1);

        ViewGroup stickers = editor.requireView().findViewById(R.id.stickers_layer);
        assertEquals(1, stickers.getChildCount());
        // The sticker shows the same live temperature as the loaded weather, with a degree-Celsius
        // suffix.
        assertEquals(temperature + "\u00B0C", ((TextView) stickers.getChildAt(0)).getText().toString());
        tap(stamps, 3);
        assertEquals("Paris", ((TextView) stickers.getChildAt(1)).getText().toString());
        assertEquals(2, editor.getStickers().size());
    }

    // Returns the file with the given extension that was modified last, with ties going to the
    // file listed later. It returns null if the folder is missing (listFiles gives null) or holds
    // no match.
    private static File newest(File dir, String extension) {
        File found = null;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(extension) && (found == null || file.lastModified() >= found.lastModified())) {
                found = file;
            }
        }
        return found;
    }

    @Test
    public void share_writesThePictureWithItsOverlayAndDate_thenAGif_andAFailedWriteIsReported_thenAVideoWithItsOverlay() throws Exception {
        // In the settings the user adds their own hashtag to the app's.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Switching the preference on and typing "#paris" in its input dialog stores the user's
        // hashtag before the editor starts.
        SettingsFragment page = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        ((androidx.preference.SwitchPreferenceCompat) page.findPreference("key_add_own_hashtag_switcher")).setChecked(true);
        page.findPreference("key_add_own_hashtag_text_picker").performClick();
        idle();
        View input = settings.getSupportFragmentManager().findFragmentByTag(InputDialogFragment.class.getName()).requireView();
        ((TextView) input.findViewById(R.id.edit_text)).setText("#paris");
        input.findViewById(R.id.positive_button).performClick();
        // The editor is started only after the settings are stored, so the share intent picks up
        // the hashtag.
        MainActivity main = NewerJobs.startInTheEditor();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Weathershot");
        View share = fragment(main, EditorBottomPanelShareFragment.class).requireView();

        share.findViewById(R.id.first_floating_action_button).performClick();
        File jpeg = await(() -> newest(folder, ".jpg"));
        Intent picked = await(() -> shadowOf(main).getNextStartedActivity());
        // The started intent is a chooser, and the actual share intent, carrying the hashtags, is
        // in its EXTRA_INTENT.
        assertEquals("#InstaWeather #paris", ((Intent) picked.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Bitmap picture = await(() -> { byte[] bytes = java.nio.file.Files.readAllBytes(jpeg.toPath()); return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); });
        // The overlay's background darkens the picture towards the bottom; the top keeps the camera's colour.
        int top = picture.getPixel(picture.getWidth() / 2, 1);
        int bottom = picture.getPixel(picture.getWidth() / 2, picture.getHeight() - 2);
        assertEquals(Color.blue(JpegCamera.COLOR), Color.blue(top), 12);
        assertTrue(Color.blue(bottom) < Color.blue(top) - 40);
        // The lambda yields null until a positive EXIF date has been written to the shared file.
        long taken = await(() -> { long t = new ExifTool(jpeg.getPath()).getDateTime(); return t > 0 ? t : null; });
        // The date has to lie within two minutes (120,000 ms) of now.
        assertTrue(Math.abs(System.currentTimeMillis() - taken) < 120_000);

        share.findViewById(R.id.second_floating_action_button).performClick();
        File gif = await(() -> newest(folder, ".gif"));
        // ImageIO reads the GIF's first frame once the file has any bytes.
        java.awt.image.BufferedImage frames = await(() -> gif.length() > 0 ? javax.imageio.ImageIO.read(gif) : null);
        assertTrue(frames.getWidth() > 0 && frames.getHeight() > 0);
        int rgb = frames.getRGB(frames.getWidth() / 2, 0);
        // Masking the ARGB int with 0xFF keeps its blue channel.
        assertEquals(Color.blue(JpegCamera.COLOR), rgb & 0xFF, 30);

        // No picture to share any more: the GIF cannot be made and the failure is shown.
        main.getIntent().removeExtra(main.getString(R.string.image_path));
        share.findViewById(R.id.second_floating_action_button).performClick();
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A video in the editor (as the editor's video import leaves it): its MP4 keeps the clip's 10 frames in
        // one second, each with the overlay laid over it, and the chooser opens with it.
        String clip = new File(main.getCacheDir(), "clip.mp4").getPath();
        // The clip lasts 1000 ms and has 10 frames, placed at k×100,000 µs (every 100 ms), because
        // the retriever's times are in microseconds.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "10");
        Bitmap still = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        still.eraseColor(JpegCamera.COLOR);
        for (int k = 0; k < 10; k++) ShadowMediaMetadataRetriever.addFrame(clip, k * 100_000L, still);
        IntentHelper.setEditorMode(main, true);
        main.getIntent().putExtra(main.getString(R.string.last_record_path), clip);
        fragment(main, EditorMiddlePanelFragment.class).reloadContent();
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        share.findViewById(R.id.first_floating_action_button).performClick();
        Intent chooser = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File mp4 = newest(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Weathershot"), ".mp4");
        DemuxerTrackMeta track = FrameGrab.createFrameGrab(NIOUtils.readableChannel(mp4)).getVideoTrack().getMeta();
        assertEquals(10, track.getTotalFrames());
        // The track's duration is in seconds, so 10 frames over 1000 ms gives 1.0.
        assertEquals(1.0, track.getTotalDuration(), 0.01);
        // Frame 9 is the clip's last frame.
        Picture yuv = FrameGrab.getFrameFromFile(mp4, 9);
        Picture shown = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, shown);
        int w = yuv.getWidth();
        // The RGB plane interleaves three bytes per pixel with blue at offset 2. jcodec stores
        // samples as signed bytes, so adding 128 gives 0–255. The middle of the top row is at
        // 3×(w/2)+2, and the bottom sample comes from row croppedHeight-2.
        int blueTop = shown.getPlaneData(0)[3 * (w / 2) + 2] + 128;
        int blueBottom = shown.getPlaneData(0)[3 * ((yuv.getCroppedHeight() - 2) * w + w / 2) + 2] + 128;
        assertEquals(Color.blue(JpegCamera.COLOR), blueTop, 16);
        assertTrue(blueBottom < blueTop - 40);
    }
}
