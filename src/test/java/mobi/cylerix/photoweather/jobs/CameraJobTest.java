package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.await;
import static mobi.cylerix.photoweather.jobs.NewerJobs.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.List;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment;
import mobi.cylerix.photoweather.fragments.CameraMiddlePanelFragment;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photoweather.viewpager.OverlayAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import standin.StandinServer;

/** Newer job 2: the camera page shows the preview under overlays filled with the place's weather; the shutter opens the picture in the editor under the same overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class CameraJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void cameraPage_overlaysShowTheWeather_aSwipeChangesThem_theShutterOpensThePictureInTheEditor() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = NewerJobs.startOnCameraPage();
        CameraMiddlePanelFragment camera = NewerJobs.notNull(fragment(main, CameraMiddlePanelFragment.class));
        ViewPager pager = camera.requireView().findViewById(R.id.overlay_pager);
        OverlayAdapter adapter = (OverlayAdapter) pager.getAdapter();
        DataViewModel data = ViewModelProviders.of(main).get(DataViewModel.class);

        Integer temperature = await(() -> data.getWeather("default").getValue()).getCurrently().getTemperature();
        NewerJobs.idle();
        // The first set ("basic") opens first; its first overlay shows the place's temperature.
        assertEquals("overlay_basic", adapter.getData(pager.getCurrentItem()).getSkinId());
        List<String> texts = NewerJobs.texts(currentPage(adapter, pager));
        assertTrue(texts.toString(), texts.contains(temperature + "\u00B0C"));

        pager.setCurrentItem(1);
        NewerJobs.idle();
        assertEquals("overlay_details", adapter.getData(pager.getCurrentItem()).getSkinId());

        fragment(main, CameraBottomPanelFragment.class).requireView().findViewById(R.id.shutter_button).performClick();
        NewerJobs.idle();
        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        String path = main.getIntent().getStringExtra(main.getString(R.string.image_path));
        assertTrue(new File(path).length() > 0);
        ImageView picture = editor.requireView().findViewById(R.id.picture);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        ViewPager editorPager = editor.requireView().findViewById(R.id.overlay_pager);
        assertEquals("overlay_details", ((OverlayAdapter) editorPager.getAdapter()).getData(editorPager.getCurrentItem()).getSkinId());
    }

    static View currentPage(OverlayAdapter adapter, ViewPager pager) {
        for (Object page : adapter.getInstantiatedItemList()) {
            if (adapter.getAdapterPosition((View) page) == pager.getCurrentItem()) {
                return (View) page;
            }
        }
        throw new AssertionError("no page in view");
    }
}
