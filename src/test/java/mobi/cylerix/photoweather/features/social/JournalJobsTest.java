/*
 * Tests the journal tab end to end under Robolectric: the day calendar, adding a picture to an
 * empty day, a picture's details dialog, the first import of the app's folders, the journal's day
 * rules and the place suggestions. Tests write small JPEGs with jpeg and record pictures with
 * saved before StartNewerProgram.start, so the journal loads them when it opens. items and dayCell
 * map days to adapter positions for NewerJobs.tap, and shown finds fragments by their class-name
 * tag. await idles the main looper while work runs on other threads.
 */
package mobi.cylerix.photoweather.features.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import mobi.cylerix.commonandroid.tools.ExifTool;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.user.UserPlaceRepositoryImpl;
import mobi.cylerix.photoweather.dialogs.NoMediaLocationDialogFragment;
import mobi.cylerix.photoweather.features.social.journal.JournalFragment;
import mobi.cylerix.photoweather.features.social.wsgallery.data.FirstScanItem;
import mobi.cylerix.photoweather.features.social.wsgallery.data.Item;
import mobi.cylerix.photoweather.features.social.wsgallery.data.MonthItem;
import mobi.cylerix.photoweather.features.social.wsgallery.data.SimpleItem;
import mobi.cylerix.photoweather.features.social.wsgallery.data.TodayItem;
import mobi.cylerix.photoweather.fragments.EditorBottomPanelShareFragment;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.jobs.JpegCamera;
import mobi.cylerix.photoweather.jobs.NewerJobs;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.dialogs.TimeSpaceEditDialogFragment;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository;
import mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails;

import io.realm.Realm;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import standin.QueryOnlyProvider;
import standin.WithStandinServer;

/** The journal calendar, a picture's details, the app's folder by month; the journal's day rules and place suggestions. */
@RunWith(RobolectricTestRunner.class)
public class JournalJobsTest extends WithStandinServer {

    /** The system picker's answer: one picture, named, with no place. */
    public static class PickedPicture extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query gets one row holding only a display name; that name decides the file name
            // of the copy made in the app's folder.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"beach.jpg"});
            return cursor;
        }
    }

    /**
     * One day in milliseconds, used to place pictures a few days before now.
     */
    private static final long DAY = 86_400_000L;
    private final WeatherShotApplication app = (WeatherShotApplication) RuntimeEnvironment.getApplication();
    /**
     * The same repository seeds pictures and later checks what the app recorded.
     */
    private final PictureDetailsRepository pictures = new PictureDetailsRepository();

    /** AndroidX's view model factory keeps the first test's Application (and its repositories): each test starts afresh. */
    @Before
    public void freshViewModelFactory() {
        // Runs before every test, since the factory would otherwise hand later tests view models
        // bound to the first test's Application.
        StartNewerProgram.freshViewModelFactory();
    }

    private static File appFolder() {
        // The app's folder inside the public pictures directory, where its copies and saved
        // pictures go.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Weathershot");
    }

    private static File jpeg(File dir, String name, Date taken) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // A plain 40 by 30 bitmap, matching the size that saved records; quality 95 keeps the JPEG
        // small but valid.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0, 90, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The EXIF date is written only when given, so a null taken leaves the picture without
        // one.
        if (taken != null) {
            new ExifTool(file.getPath()).edit().setDateTime(taken).apply();
        }
        return file;
    }

    private void saved(File file, long timestamp) {
        // The record's timestamp, not the file's EXIF date, is what the test sets, so the journal
        // places the picture on the chosen day.
        RealmPictureDetails details = new RealmPictureDetails();
        details.setPath(file.getPath());
        details.setWidth(40);
        details.setHeight(30);
        details.setTimestamp(timestamp);
        pictures.save(details);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the import and the copies run on other threads) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 tries 20 ms apart (about 4 s); the condition is checked after each idle, and
        // an AssertionError reports a timeout.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static JournalFragment journal(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JournalFragment) {
                return (JournalFragment) fragment;
            }
        }
        throw new AssertionError("no journal");
    }

    private static RecyclerView calendar(MainActivity main) {
        return journal(main).requireView().findViewById(R.id.calendar_recycler);
    }

    @SuppressWarnings("unchecked")
    private static List<Item> items(MainActivity main) {
        // The adapter's item list is read directly, so the tests do not depend on which cells are
        // laid out.
        return ((mobi.cylerix.photoweather.features.social.journal.JournalAdapter) calendar(main).getAdapter()).getItems();
    }

    private static int dayCell(MainActivity main, Date day) {
        List<Item> items = items(main);
        for (int i = 0; i < items.size(); i++) {
            // Month headers and cards are skipped; the first day cell on the same calendar day is
            // returned.
            if (items.get(i) instanceof SimpleItem && DateUtils.isSameDay(items.get(i).getDate(), day)) {
                return i;
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Fragments are added under their class name as tag; null when none is shown.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static List<String> texts(View view, List<String> into) {
        // Depth first, in child order; buttons and other TextView subclasses are included.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void journal_anEmptyDayTakesAPictureAskingForItsPlaceAndTimeThenOpensTheEditor() throws Exception {
        // Storage permissions are granted up front, so the pick-and-copy path runs without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picked file has no EXIF date and the provider gives no place, which leads to the
        // dialogs below.
        File picked = jpeg(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "picked.jpg", null);
        Robolectric.setupContentProvider(PickedPicture.class, "picked");
        Uri pickedUri = Uri.parse("content://picked/1");
        // The content resolver serves the picked file's bytes for this URI, as a picker's answer
        // would.
        shadowOf(app.getContentResolver()).registerInputStream(pickedUri, new FileInputStream(picked));
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Picker";
        // Registered so a pick intent for images resolves to a gallery on the host.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        // An older picture five days back, so the journal is not empty when it opens.
        saved(jpeg(appFolder(), "old.jpg", null), System.currentTimeMillis() - 5 * DAY);
        // The app's folder holds another picture of the picked one's name: the copy leaves it whole.
        File namesake = jpeg(appFolder(), "beach.jpg", new Date(0));
        byte[] namesakeBytes = java.nio.file.Files.readAllBytes(namesake.toPath());
        MainActivity main = StartNewerProgram.start();

        // Two days ago has no picture: its cell asks the system picker for one.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * DAY);
        // Tapping a day with no picture starts the picker for a result; the chosen URI is handed
        // back as if the user had picked it.
        NewerJobs.tap(calendar(main), dayCell(main, twoDaysAgo));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pickedUri));

        // The copy in the app's folder has no place: the user enters it by hand, with the tapped day as its time.
        await(() -> shown(main, NoMediaLocationDialogFragment.class) != null);
        ((android.app.AlertDialog) shown(main, NoMediaLocationDialogFragment.class).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog timeAndPlace = (AlertDialog) shown(main, TimeSpaceEditDialogFragment.class).getDialog();
        // The time dialog starts on the tapped day, shown as yyyy-MM-dd in the default locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(twoDaysAgo),
                ((TextView) timeAndPlace.findViewById(R.id.button_date)).getText().toString());
        // Its place comes from the place picker.
        timeAndPlace.findViewById(R.id.locate_yourself_button).performClick();
        idle();
        // The place picker's result is built by hand with the name, address and coordinates it
        // returns.
        Intent placePicker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.PICK_PLACE, placePicker.getAction());
        shadowOf(main).receiveResult(placePicker, Activity.RESULT_OK, new Intent().putExtra("name", "Montmartre")
                .putExtra("address", "75018 Paris").putExtra("latitude", 48.8867).putExtra("longitude", 2.3431));
        idle();
        // The picked name fills the place field.
        assertEquals("Montmartre", ((TextView) timeAndPlace.findViewById(R.id.auto_complete_text_view)).getText().toString());
        timeAndPlace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with a time and place opens the editor, again after background work.
        await(() -> shown(main, EditorMiddlePanelFragment.class) != null);

        // beach.jpg is taken, so the copy gets the suffix _1, and the namesake's bytes must be
        // unchanged.
        File copy = new File(appFolder(), "beach_1.jpg");
        assertArrayEquals(namesakeBytes, java.nio.file.Files.readAllBytes(namesake.toPath()));
        assertEquals(Uri.fromFile(copy), main.getIntent().getParcelableExtra(main.getString(R.string.image_uri)));
        // The session keeps the tapped day and marks it as entered by the user.
        assertTrue(app.getSession().isDateFromUser());
        assertTrue(DateUtils.isSameDay(twoDaysAgo, app.getSession().getDate()));
        assertEquals(copy.getPath(), pictures.findAllByDay(twoDaysAgo).get(0).getPath());
        // Its details keep the place picked by hand.
        assertEquals(48.8867, pictures.findAllByDay(twoDaysAgo).get(0).getLatitude(), 1e-9);
        assertEquals(2.3431, pictures.findAllByDay(twoDaysAgo).get(0).getLongitude(), 1e-9);
        // The weather of that day and place.
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);
        // The past weather is fetched for that day; its sunrise falling on the tapped day shows
        // the right date was asked for.
        await(() -> data.getWeather("past").getValue() != null);
        assertTrue(DateUtils.isSameDay(twoDaysAgo, new Date(data.getWeather("past").getValue().getCurrently().getSunriseTime())));
    }

    /** The host's geocoder for the details test: the address of the place it is asked about. */
    @Implements(Geocoder.class)
    public static class TertreGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the app looks up addresses at all.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The answer repeats the coordinates it was asked for, so the test can see which place
            // was looked up.
            Address address = new Address(Locale.FRANCE);
            address.setAddressLine(0, "Place du Tertre, 75018 Paris (" + latitude + ", " + longitude + ")");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = {TertreGeocoder.class, JpegCamera.class})
    public void details_ofASharedPictureShowDatePlaceAddressAndTags_thenShareEditAgainAndDelete() throws Exception {
        // The host's storage root, where the FileProvider's paths start, is the one its public folders are in.
        ShadowEnvironment.setExternalStorageDirectory(appFolder().getParentFile().getParentFile().toPath());
        // Starts in the editor on a captured picture; its path is kept to check that editing again
        // reopens the same one.
        MainActivity main = NewerJobs.startInTheEditor();
        String taken = main.getIntent().getStringExtra(main.getString(R.string.image_path));
        ViewPager overlays = shown(main, EditorMiddlePanelFragment.class).requireView().findViewById(R.id.overlay_pager);
        // Overlay 1 is selected for the share, then set back to 0 below, so that editing again
        // proves the overlay is restored.
        overlays.setCurrentItem(1);
        shown(main, EditorBottomPanelShareFragment.class).requireView().findViewById(R.id.first_floating_action_button).performClick();
        // The share button saves the picture; the wait ends once a day cell points at a file.
        await(() -> items(main).stream().anyMatch(item -> item instanceof SimpleItem && ((SimpleItem) item).getPath() != null));
        File file = new File(((SimpleItem) items(main).get(dayCell(main, new Date()))).getPath());
        overlays.setCurrentItem(0);

        NewerJobs.tap(calendar(main), dayCell(main, new Date()));
        ImageInfoDialog dialog = shown(main, ImageInfoDialog.class);
        List<String> texts = texts(dialog.requireView(), new ArrayList<>());
        // The dialog shows today's date as month name, day and year, and the place as two
        // decimals.
        assertTrue(texts.contains(new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(new Date())));
        assertTrue(texts.toString(), texts.contains("48.85, 2.35"));
        // The address comes from the geocoder off the main thread.
        await(() -> texts(dialog.requireView(), new ArrayList<>()).stream().anyMatch(text -> text.startsWith("Place du Tertre, 75018 Paris (48.85")));
        // The app's name, the hashtag the settings add by default.
        assertTrue(texts.contains("InstaWeather"));

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Started activities are first drained (the while loop above), so the share's chooser is
        // the next one recorded.
        Toolbar toolbar = dialog.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        // The share wraps its ACTION_SEND in a chooser's EXTRA_INTENT; the stream is a
        // FileProvider URI ending with the saved file's folder and name.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://air.byss.mobi.instaweatherpro.provider/pictures/Weathershot/" + file.getName(),
                String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // Edit opens the editor again on the original picture, under the overlay it was shared with.
        toolbar.getMenu().performIdentifierAction(R.id.edit, 0);
        // Edit closes the dialog and reloads the editor with the original picture, back on overlay
        // 1.
        idle();
        assertNotNull(shown(main, EditorMiddlePanelFragment.class));
        assertEquals(Uri.fromFile(new File(taken)), main.getIntent().getParcelableExtra(main.getString(R.string.image_uri)));
        assertEquals(1, overlays.getCurrentItem());
        assertNull(shown(main, ImageInfoDialog.class));

        NewerJobs.tap(calendar(main), dayCell(main, new Date()));
        ((Toolbar) shown(main, ImageInfoDialog.class).requireView().findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.remove, 0);
        // Remove closes the dialog, deletes the file, drops its record, and then the journal stops
        // showing it.
        await(() -> shown(main, ImageInfoDialog.class) == null);
        assertFalse(file.exists());
        assertNull(pictures.findOneByPath(file.getPath()));
        await(() -> items(main).stream().noneMatch(item -> item instanceof SimpleItem && file.getPath().equals(((SimpleItem) item).getPath())));
    }

    @Test
    public void gallery_importsTheAppsFoldersOnceAndShowsTheirPicturesAndVideosByMonth() throws Exception {
        // The 10th of last month, a date that exists in every month.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 10);
        // Two dated pictures and a four-byte file in the Movies folder give three files to import.
        File today = jpeg(appFolder(), "today.jpg", new Date());
        File earlier = jpeg(appFolder(), "earlier.jpg", lastMonth.getTime());
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Weathershot/clip.mp4");
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        MainActivity main = StartNewerProgram.start();
        // Before any import the calendar's first item is the first-scan card.
        assertTrue("the first-scan card offers the import", items(main).get(0) instanceof FirstScanItem);

        RecyclerView list = calendar(main);
        // Measured and laid out by hand so view holders exist; AT_MOST lets the height follow the
        // content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View card = calendar(main).findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.apply_button).performClick();
        // Waits until all three files are recorded and the card has given way to the month list.
        await(() -> pictures.getAllPicturesCount() == 3 && !(items(main).get(0) instanceof FirstScanItem));
        assertEquals(today.getPath(), pictures.findAllByDay(new Date()).get(0).getPath());
        // The app's video, imported last, is today's newest: its cell opens the video's details.
        await(() -> clip.getPath().equals(((SimpleItem) items(main).get(dayCell(main, new Date()))).getPath()));
        NewerJobs.tap(calendar(main), dayCell(main, new Date()));
        assertNotNull(shown(main, VideoInfoDialog.class));

        List<Item> items = items(main);
        assertTrue(items.get(0) instanceof MonthItem);
        // With today's picture present no add-today cell is shown.
        assertFalse("today has its picture, so no add cell", items.stream().anyMatch(item -> item instanceof TodayItem));
        // The header of last month comes after today's cell and before last month's picture, so
        // the list runs newest first.
        int lastMonthHeader = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MonthItem && DateUtils.truncatedEquals(items.get(i).getDate(), lastMonth.getTime(), Calendar.MONTH)) {
                lastMonthHeader = i;
            }
        }
        assertTrue(lastMonthHeader > dayCell(main, new Date()));
        int earlierCell = dayCell(main, lastMonth.getTime());
        assertTrue(earlierCell > lastMonthHeader);
        assertEquals(earlier.getPath(), ((SimpleItem) items.get(earlierCell)).getPath());

        // The toolbar's import finds nothing new.
        ((Toolbar) shown(main, SocialFragment.class).requireView().findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.action_import, 0);
        // The import runs off the main thread and there is no state to await, so a short sleep and
        // idle come before the count, which stays 3.
        Thread.sleep(200);
        idle();
        assertEquals(3, pictures.getAllPicturesCount());
    }

    @Test
    public void journal_oneCellPerDay_theDaysLastPictureWins_atLeastThirtyDaysBack() throws Exception {
        long now = System.currentTimeMillis();
        File morning = jpeg(appFolder(), "morning.jpg", null);
        File evening = jpeg(appFolder(), "evening.jpg", null);
        Calendar day = Calendar.getInstance();
        // Three days ago at 8:00; the evening picture is ten hours later, at 18:00.
        day.setTimeInMillis(now - 3 * DAY);
        day.set(Calendar.HOUR_OF_DAY, 8);
        // The evening picture is saved first, so order of saving cannot be what makes it win; its
        // later timestamp does.
        saved(evening, day.getTimeInMillis() + 10 * 3_600_000L);
        saved(morning, day.getTimeInMillis());
        MainActivity main = StartNewerProgram.start();

        assertEquals(evening.getPath(), ((SimpleItem) items(main).get(dayCell(main, day.getTime()))).getPath());
        List<Date> days = new ArrayList<>();
        for (Item item : items(main)) {
            if (item instanceof SimpleItem) {
                // Each SimpleItem must be a different day; the list spans today and the 31 days
                // before, 32 cells.
                assertTrue("each day once", days.stream().noneMatch(d -> DateUtils.isSameDay(d, item.getDate())));
                days.add(item.getDate());
            }
        }
        assertEquals("today and 31 days back", 32, days.size());
        // No picture is from today, so an add-today item is shown.
        assertTrue("a today cell, since no picture is from today", items(main).stream().anyMatch(item -> item instanceof TodayItem));

        // The card's close button removes it for good.
        RecyclerView list = calendar(main);
        // Laid out so the card's holder at position 0 exists and its close button can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close_button).performClick();
        idle();
        assertFalse(items(main).get(0) instanceof FirstScanItem);
        // A fresh start still shows no card, so closing it is stored, not only removed from the
        // list.
        main = StartNewerProgram.start();
        assertFalse(items(main).get(0) instanceof FirstScanItem);
    }

    @Test
    public void placeSuggestions_keepTheFiveNewestNamesWithoutDuplicates() throws Exception {
        // The 3 ms sleeps give each name its own time of adding.
        UserPlaceRepositoryImpl places = new UserPlaceRepositoryImpl(Realm.getDefaultInstance());
        for (String name : List.of("Lyon", "Nice", "Lille", "Brest", "Paris", "Dijon")) {
            places.add(name);
            Thread.sleep(3);
        }
        // Adding Brest again changes nothing: the newest five stay Dijon, Paris, Brest, Lille,
        // Nice, and Lyon, the oldest, is dropped.
        places.add("Brest");
        assertEquals(List.of("Dijon", "Paris", "Brest", "Lille", "Nice"), new ArrayList<>(places.get()));
    }
}
