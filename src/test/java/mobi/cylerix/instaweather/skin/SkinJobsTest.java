/*
 * Drives the main screen with two shadow cameras and checks three things: the live preview sits
 * under the skin panel, tapping skin labels edits them, and the flash, filter and switch buttons
 * change the open camera. Each test first calls startWithWeather, which waits for the city and
 * valid weather. Inside a test, tap must come before edit, because edit looks for the dialog that
 * the tap opened. The camera infos registered before each test are cleared after it, so every test
 * registers ids 0 and 1 again from an empty list.
 */
package mobi.cylerix.instaweather.skin;

import static mobi.cylerix.instaweather.OlderTestHost.await;
import static mobi.cylerix.instaweather.skin.SkinsOnMainScreenTest.startWithWeather;
import static mobi.cylerix.instaweather.skin.SkinsOnMainScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.dialog.EditTextDialog;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.utils.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * On the running main screen: the live preview under the skin, editing a skin by tapping its labels,
 * and the camera controls.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinJobsTest extends OlderTestHost {

    @Before
    public void aBackAndAFrontCamera() throws Exception {
        OlderTestHost.freshLocationListener();
        // Marks the camera feature present on the shadow package manager, so code that asks the
        // package manager for a camera sees one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
        // Id 0 is registered as the back camera and id 1 as the front one. The switch test relies
        // on this order when it expects ids 0, then 1, then 0.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // the back camera has a flash and colour effects
        Camera back = Camera.open(0);
        // Both lists start at their first value. Two flash taps are therefore expected to give
        // auto and then on, and two filter taps mono and then sepia.
        back.getParameters().set("flash-mode-values", "off,auto,on,torch");
        back.getParameters().set("effect-values", "none,mono,sepia");
        // Releases camera 0 so the fragment can open it itself when the screen starts.
        back.release();
    }

    @After
    public void reset() throws Exception {
        // Empties the registered camera infos so the next test's setup starts from none.
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Reads the preview view's private mCamera field by reflection. Assertions therefore see the
     * Camera the fragment holds now, which is a different object after a camera switch.
     */
    private static Camera camera(MainFragment fragment) {
        return ReflectionHelpers.getField(fragment.mPreviewCamera, "mCamera");
    }

    private static void tap(MainFragment fragment, View label) throws Exception {
        // Waits until the skins manager reports no skin moving, so the touch reaches a settled
        // panel.
        await(() -> !fragment.mSkinsManager.mIsMoveSkin);
        long t = SystemClock.uptimeMillis();
        // Sends a down and an up at (5, 5) inside the label, 50 ms apart, which makes a short tap.
        // Idling the main looper then runs the work the tap posted, such as showing a dialog.
        label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, starting
     * with the view itself, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the open EditTextDialog and confirms; returns the text it opened with. */
    private static String edit(MainFragment fragment, String typed) {
        // Keeps the last EditTextDialog in the fragment manager's list, so when several are
        // present the one listed last is used.
        EditTextDialog dialog = null;
        for (Fragment shown : fragment.requireActivity().getSupportFragmentManager().getFragments()) {
            dialog = shown instanceof EditTextDialog ? (EditTextDialog) shown : dialog;
        }
        View content = dialog.getDialog().getWindow().getDecorView();
        // Reads the field's text before replacing it, which gives the text the dialog opened with.
        String opened = find(content, EditText.class).getText().toString();
        find(content, EditText.class).setText(typed);
        // The first Button found depth-first in the dialog window is clicked as the confirm
        // button.
        find(content, Button.class).performClick();
        // Idles the looper so the label has its new text before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void theLivePreview_runsUnderTheSkin_filledWithTheWeatherAndThePlace() throws Exception {
        MainFragment fragment = startWithWeather();
        View frame = fragment.getView().findViewById(R.id.camera_preview);
        // The preview view must be placed inside the camera_preview frame of the fragment's
        // layout.
        assertSame(frame, fragment.mPreviewCamera.getParent());
        assertTrue(shadowOf(camera(fragment)).isPreviewing());
        // The back camera, id 0, is the one opened at start.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        ViewGroup main = (ViewGroup) frame.getParent();
        View skins = fragment.getView().findViewById(R.id.foregroundFrame);
        // A child with a lower index is drawn first, so the frame coming before the foreground
        // frame means the skin is drawn on top.
        assertTrue("the skin is drawn over the preview", main.indexOfChild(frame) < main.indexOfChild(skins));
        // the first weather builds the skins again with it
        await(() -> texts(fragment.mSkinsManager.getActualSkin().mSkinBackground).contains("WARSAW"));
        SkinsBase skin = fragment.mSkinsManager.getActualSkin();
        // The temperature is rounded and followed by a degree sign; for example 12.6 shows as
        // "13°".
        assertTrue(skin.mSkinBackground.isShown() && texts(skin.mSkinBackground).contains(Math.round(ModelFacade.getWeatherModel().getTemperature()) + "°"));
    }

    @Test
    public void tappingASkinsLabel_editsIt_andTheLabelShowsTheChange() throws Exception {
        MainFragment fragment = startWithWeather();
        await(() -> texts(fragment.mSkinsManager.getActualSkin().mSkinBackground).contains("WARSAW"));
        // the first skin: its text, city and temperature labels
        ViewGroup panel = fragment.mSkinsManager.getActualSkin().mSkinBackground;
        // Ids 1, 2 and 3 are the view ids the first skin gives its text, city and temperature
        // labels.
        TextView text = panel.findViewById(1);
        TextView temperature = panel.findViewById(3);
        tap(fragment, text);
        // The dialog opens with the label's current text, and after confirming, the label shows
        // exactly what was typed.
        assertEquals("I'M HERE", edit(fragment, "Hello from here"));
        assertEquals("Hello from here", text.getText().toString());

        tap(fragment, temperature);
        // Waits rather than checks at once, because the label changes to Fahrenheit only after the
        // tap's work has run.
        await(() -> temperature.getText().toString().endsWith("°F"));

        tap(fragment, panel.findViewById(2));
        assertTrue("the city opens the nearby places", fragment.mLocate.isAdded());

        // a kerned label is edited without its kerning and gets it back
        fragment.setSkin(SkinsManager.SPRING_SET, 8, null);
        TextView kerned = fragment.mSkinsManager.getActualSkin().mSkinBackground.findViewById(2);
        tap(fragment, kerned);
        // The dialog opens with the kerning removed from the label text. The typed text is kerned
        // again before the label shows it.
        assertEquals(StringUtils.kerningOff(kerned.getText().toString()), edit(fragment, "RAINY NIGHT"));
        assertEquals(StringUtils.kerningOn("RAINY NIGHT"), kerned.getText().toString());
    }

    @Test
    public void flashFilterAndFrontBack_actOnTheCamera() throws Exception {
        MainFragment fragment = startWithWeather();
        ImageView flash = fragment.getView().findViewById(R.id.btnFlash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        // Each flash tap moves the open camera to the next flash mode.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera(fragment).getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera(fragment).getParameters().getFlashMode());

        fragment.getView().findViewById(R.id.btnFilter).performClick();
        assertEquals(Camera.Parameters.EFFECT_MONO, camera(fragment).getParameters().getColorEffect());
        fragment.getView().findViewById(R.id.btnFilter).performClick();
        assertEquals(Camera.Parameters.EFFECT_SEPIA, camera(fragment).getParameters().getColorEffect());

        // Keeps the back camera so that, after switching, the test can check it was released.
        Camera back = camera(fragment);
        fragment.getView().findViewById(R.id.btnSwitchCamera).performClick();
        // Switching opens the front camera, id 1, releases the back one and starts a preview on
        // the new one. A second switch opens id 0 again.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased() && shadowOf(camera(fragment)).isPreviewing());
        fragment.getView().findViewById(R.id.btnSwitchCamera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
