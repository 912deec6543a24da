package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.await;
import static mobi.cylerix.photoweather.jobs.NewerJobs.fragment;
import static mobi.cylerix.photoweather.jobs.NewerJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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

import mobi.cylerix.commonandroid.tools.ExifTool;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.fragments.EditorTopPanelToolbarFragment;
import mobi.cylerix.photoweather.fragments.QuickGalleryFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photoweather.viewpager.OverlayAdapter;
import mobi.cylerix.photowheater.data.weather.models.WeatherData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import standin.StandinServer;

/** Newer jobs 3, 5, 6 and 7: import a picture, edit it with the tools, add stickers, share it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class EditorJobsTest {

    /** The device's media store for these tests: the pictures the test puts there, newest first. */
    public static class MediaStoreStandIn extends ContentProvider {
        static final java.util.List<File> pictures = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File picture : pictures) {
                cursor.addRow(new Object[]{picture.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    private static File picture(String name, Date taken, boolean withPlace) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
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
        exif.apply();
        return file;
    }

    private static MainActivity startInTheEditor() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = NewerJobs.startOnCameraPage();
        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.shutter_button).performClick();
        idle();
        return main;
    }

    private static View currentOverlay(EditorMiddlePanelFragment editor) {
        ViewPager pager = editor.requireView().findViewById(R.id.overlay_pager);
        return CameraJobTest.currentPage((OverlayAdapter) pager.getAdapter(), pager);
    }

    private static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void import_aPictureFromTheQuickGalleryOpensInTheEditorWithTheWeatherOfItsDayAndPlace() throws Exception {
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3 * 86_400_000L);
        MediaStoreStandIn.pictures.add(picture("holiday.jpg", threeDaysAgo, true));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MainActivity main = NewerJobs.startOnCameraPage();
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);

        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.gallery_button).performClick();
        idle();
        QuickGalleryFragment gallery = NewerJobs.notNull(fragment(main, QuickGalleryFragment.class));
        RecyclerView strip = gallery.requireView().findViewById(R.id.recycler_view);
        assertEquals("the picker cell and the picture", 2, strip.getAdapter().getItemCount());
        clickItem(strip, 1);

        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        assertNotNull(((ImageView) editor.requireView().findViewById(R.id.picture)).getDrawable());
        WeatherShotApplication dbg = (WeatherShotApplication) main.getApplication();
        System.out.println("DBG exif=" + dbg.getSettings().isReadExifInformation() + " fromUser=" + dbg.getSession().isDateFromUser() + " loc=" + dbg.getSession().isLocationFromUser() + " net=" + dbg.getMyNetworkManager().getAvailable());
        WeatherData past = await(() -> data.getWeather("past").getValue());
        WeatherShotApplication app = (WeatherShotApplication) main.getApplication();
        assertTrue(app.getSession().isDateFromUser());
        assertEquals(threeDaysAgo.getTime() / 1000, app.getSession().getDate().getTime() / 1000);
        idle();
        assertTrue(NewerJobs.texts(currentOverlay(editor)).contains(past.getCurrently().getTemperature() + "\u00B0C"));

        // The system picker's answer, a picture with no place: the editor takes it, with the local weather.
        File noPlace = picture("screenshot.jpg", new Date(), false);
        main.getSupportFragmentManager().popBackStackImmediate();
        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.gallery_button).performClick();
        idle();
        gallery = fragment(main, QuickGalleryFragment.class);
        clickItem((RecyclerView) gallery.requireView().findViewById(R.id.recycler_view), 0);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(noPlace)));
        idle();
        editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        assertEquals(Uri.fromFile(noPlace), main.getIntent().getParcelableExtra(main.getString(R.string.image_uri)));
        assertNotNull(((ImageView) editor.requireView().findViewById(R.id.picture)).getDrawable());
    }
}
