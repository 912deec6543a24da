/*
 * Checks the sharing side of the app: how GIFFromVideoCreator reads ffmpeg's progress lines and
 * runs a whole video-to-GIF job, how WSFiles names saved files and picks their folders, and how
 * SharingFiles hands a saved file to other apps through a chooser. The GIF run gets its frames
 * from Robolectric's ShadowMediaMetadataRetriever, keyed by the clip's path. It then idles the
 * main looper until a listener callback fills in a result. Before any share, the sharing test
 * resets the external storage root and FileProvider's static root cache, because the content URI
 * is built from those roots.
 */
package mobi.cylerix.photoweather.tools.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.model.WSFiles;
import mobi.cylerix.photoweather.util.SharingFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import standin.WithStandinServer;

/** Where shared files go, how they are named and handed to other apps, and the video-to-GIF step with ffmpeg's progress. */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest extends WithStandinServer {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gifProgressIsTheShareOfFfmpegsDurationDone() {
        // A null listener is enough here, because getPercentFromProgress only parses lines. It
        // keeps the last duration it has seen between calls, so the order of the calls below
        // matters.
        GIFFromVideoCreator creator = new GIFFromVideoCreator(context, null);
        // Before ffmpeg has told the duration, a progress line counts for nothing.
        assertEquals(0, creator.getPercentFromProgress("frame=   10 fps=0.0 q=0.0 size=  0kB time=00:00:01.00 bitrate=N/A"));
        // The Duration line itself returns 0, but it sets 80 seconds as the whole that later time=
        // values are measured against.
        assertEquals(0, creator.getPercentFromProgress("  Duration: 00:01:20.00, start: 0.000000, bitrate: 1200 kb/s"));
        // A time of 20 s out of 80 s gives 20 / 80 = 25 percent.
        assertEquals(25, creator.getPercentFromProgress("frame=  100 fps=25 q=0.0 size=  96kB time=00:00:20.00 bitrate=1.7kbits/s speed=4.7x"));
        // A time of 81.5 s out of 80 s would be about 102 percent, so the result is held at 100.
        assertEquals(100, creator.getPercentFromProgress("frame=  410 fps=25 q=0.0 size= 900kB time=00:01:21.50 bitrate=1.7kbits/s"));
        // A null line gives 0 rather than throwing.
        assertEquals(0, creator.getPercentFromProgress(null));
        // A new Duration line replaces the old one. From here the whole is 3600 s, so 45 minutes
        // (2700 s) gives 75.
        creator.getPercentFromProgress("  Duration: 01:00:00.00, start: 0.000000, bitrate: N/A");
        assertEquals(75, creator.getPercentFromProgress("frame=99999 time=00:45:00.00 bitrate=N/A"));
    }

    @Test
    public void savedFilesAreNamedByTheirTimeInTheWeathershotFolders_andTheSettingPicksPngOrJpeg() {
        // Settings changed through the application object are the ones getPhotoFile reads to
        // choose the extension.
        WeatherShotApplication app = (WeatherShotApplication) context;
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Weathershot");
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Weathershot");

        File jpeg = WSFiles.getPhotoFile(context);
        assertEquals(pictures, jpeg.getParentFile());
        // Names carry the time as yyyyMMdd_HHmmss: the prefix, 8 date digits, an underscore and 6
        // time digits. The extension is .jpg while the format setting is at its default.
        assertTrue(jpeg.getName(), jpeg.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // A format-and-quality value of -1 selects PNG.
        app.getSettings().setFormatAndQuality(-1);
        assertTrue(WSFiles.getPhotoFile(context).getName().endsWith(".png"));

        // GIFs go beside the photos in the pictures folder and videos go to the movies folder,
        // each with its own prefix and extension.
        File gif = WSFiles.getGifFile();
        assertEquals(pictures, gif.getParentFile());
        assertTrue(gif.getName().matches("IMG_\\d{8}_\\d{6}\\.gif"));
        File video = WSFiles.getVideoFile();
        assertEquals(movies, video.getParentFile());
        assertTrue(video.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        // GIF frames are kept in a gif_frames subfolder of the pictures folder.
        assertEquals(new File(pictures, "gif_frames"), new WSFiles().getDirectory(mobi.cylerix.photoweather.model.FileTypes.GIF_FRAME));
    }

    @Test
    public void aVideoBecomesAGifOfTheChosenWidth_withRisingProgress_andTheSourceVideoIsRemoved() throws Exception {
        // The bytes written only make the file exist. The frames and the duration come from the
        // shadow retriever registered under this path.
        File video = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        // The device's decoder for this clip: one second of 640x360 frames, red then blue.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Frames sit at 0, 200, 400, 600 and 800 ms, since addFrame takes microseconds. Frames k =
        // 0 to 2 are red and 3 to 4 are blue, so the first GIF frame is red.
        for (int k = 0; k < 5; k++) {
            Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
            frame.eraseColor(k < 3 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), k * 200_000L, frame);
        }
        File gif = WSFiles.getGifFile();
        List<Integer> progress = new ArrayList<>();
        String[] created = new String[1];
        // The listener records every progress value. It puts either the created file name or a
        // failure message into created[0], which ends the polling loop below.
        GIFFromVideoCreator creator = new GIFFromVideoCreator(context, new IShareCreatorGIFVideo() {
            @Override public void onStart() { }
            @Override public void onStop() { }
            @Override public void onFailure(String msg, Exception e) { created[0] = "failed: " + msg; }
            @Override public void onCreated(String fileName) { created[0] = fileName; }
            @Override public void onProgressPrepareAGIF(int percentage) { progress.add(percentage); }
        });
        // A width of 160 for a 640x360 source keeps the 16:9 ratio: 360 * 160 / 640 = 90 pixels
        // high.
        creator.setDefaultSize(160);
        // The work runs off the test thread. The loop idles the main looper so that anything
        // posted there runs, and gives up after about 400 x 10 ms = 4 s.
        creator.start(video.getPath(), gif.getPath(), false);
        for (int i = 0; i < 400 && created[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // A failure shows up here as "failed: " plus its message instead of the path.
        assertEquals(gif.getPath(), created[0]);
        // ImageIO.read returns only the first frame of the GIF.
        BufferedImage first = ImageIO.read(gif);
        assertNotNull(first);
        assertEquals(160, first.getWidth());
        assertEquals(90, first.getHeight());
        // The centre pixel (80, 45) has a full red channel, so the first, red video frame leads
        // the GIF.
        assertEquals(0xFF, (first.getRGB(80, 45) >> 16) & 0xFF);
        // There is one progress step per frame: five frames of 200 ms in a 1000 ms clip report 20,
        // 40, 60, 80 and 100.
        assertEquals(java.util.Arrays.asList(20, 40, 60, 80, 100), progress);
        assertFalse(creator.isProcessing());
        assertFalse("the merged video is only a step on the way", video.exists());
    }

    @Test
    public void aSavedFileOpensTheChooserWithAContentUriThatTheAppsFileProviderServes() throws Exception {
        // As on a device, the public folders lie in the storage root (Robolectric keeps them apart by default).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps the roots it read in a static cache, which would hold an earlier test's folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Sharing needs a fragment attached to a live activity. The chooser is then read back from
        // that activity's shadow as an activity started for result.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        for (File file : new File[]{WSFiles.getPhotoFile(context), WSFiles.getVideoFile()}) {
            file.getParentFile().mkdirs();
            // Each file holds its own name as UTF-8, so the SIZE column has a known nonzero value.
            // For example, IMG_ + 8 digits + _ + 6 digits + .jpg makes 23 bytes.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(file.getName().getBytes("UTF-8"));
            }
            // ShareManager passes its description as it is, and none has been set.
            SharingFiles.INSTANCE.share(host, "image/*", file.getPath(), null, 7);

            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual send intent under EXTRA_INTENT, and the file travels in
            // it as EXTRA_STREAM.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals("air.byss.mobi.instaweatherpro.provider", uri.getAuthority());
            // Without the read grant, the receiving app could not open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Querying the URI goes through the app's FileProvider, which must map it back to the
            // file on disk to report the file's display name and length.
            try (Cursor row = context.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(file.getName(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(file.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }
}
