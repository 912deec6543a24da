package mobi.cylerix.photoweather.features.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.features.social.journal.JournalAdapter;
import mobi.cylerix.photoweather.features.social.journal.JournalFragment;
import mobi.cylerix.photoweather.features.social.journal.data.Item;
import mobi.cylerix.photoweather.features.social.journal.data.SimpleItem;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandinServer;

/** Newer jobs 8, 9 and 10: the journal calendar, a picture's details, the app's folder by month. */
@RunWith(RobolectricTestRunner.class)
public class JournalJobsTest {

    /** The system picker's answer: one picture, named, with no place. */
    public static class PickedPicture extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{file.getName()});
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

    static File jpeg(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0, 90, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JournalFragment journal(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JournalFragment) {
                return (JournalFragment) f;
            }
        }
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("DBG top " + f + " " + f.isResumed());
        throw new AssertionError("no journal");
    }

    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void journal_anEmptyDayTakesAPictureWithAPlaceAndTime() throws Exception {
        WeatherShotApplication app = (WeatherShotApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickedPicture.file = jpeg(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "beach.jpg");
        Robolectric.setupContentProvider(PickedPicture.class, "picked");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "gallery";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), picker);

        File old = jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Weathershot"), "old.jpg");
        mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails details = new mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails();
        details.setPath(old.getPath());
        details.setTimestamp(System.currentTimeMillis() - 3 * 86_400_000L);
        new mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository().save(details);
        MainActivity main = StartNewerProgram.start();
        JournalFragment journal = journal(main);
        RecyclerView calendar = journal.requireView().findViewById(R.id.calendar_recycler);
        JournalAdapter adapter = (JournalAdapter) calendar.getAdapter();
        int day = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            Item item = adapter.getItems().get(i);
            System.out.println("DBG " + i + " " + item.getClass().getSimpleName() + " " + item.getDate());
            if (day < 0 && item instanceof SimpleItem && ((SimpleItem) item).getPath() == null) {
                day = i;
            }
        }
        cell(calendar, day).performClick();
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main.getContentResolver()).registerInputStream(Uri.parse("content://picked/1"), new java.io.FileInputStream(PickedPicture.file));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        for (int i = 0; i < 100 && journal.getParentFragmentManager().findFragmentByTag(mobi.cylerix.photoweather.dialogs.NoMediaLocationDialogFragment.class.getName()) == null; i++) {
            idle();
            Thread.sleep(20);
        }
        androidx.fragment.app.DialogFragment noPlace = (androidx.fragment.app.DialogFragment) journal.getParentFragmentManager().findFragmentByTag(mobi.cylerix.photoweather.dialogs.NoMediaLocationDialogFragment.class.getName());
        idle();
        ((android.app.AlertDialog) noPlace.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        androidx.fragment.app.DialogFragment timeSpace = (androidx.fragment.app.DialogFragment) journal.getParentFragmentManager().findFragmentByTag(mobi.cylerix.photoweather.presentation.ui.dialogs.TimeSpaceEditDialogFragment.class.getName());
        System.out.println("DBG timespace " + timeSpace);
        AlertDialog dialog = (AlertDialog) timeSpace.getDialog();
        android.widget.AutoCompleteTextView place = dialog.findViewById(R.id.auto_complete_text_view);
        System.out.println("DBG places " + place.getAdapter().getCount());
        place.setText("Paris");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 60; i++) {
            idle();
            Thread.sleep(20);
        }
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("DBG frag " + f);
        System.out.println("DBG intent " + main.getIntent().getExtras());
    }
}
