/*
 * Launches SplashActivity under Robolectric and idles the main looper until it is finishing and
 * has started MainActivity. It then builds MainActivity from the captured intent and returns it;
 * BillingActivityTest reuses start for its own runs. The test prints the visible view tree of the
 * main window and of each showing dialog fragment. It also draws the window, with the dialogs
 * centred over a dimmed layer, into a PNG under target. freshViewModelFactory runs before the
 * splash is built, so its view models are made for the current Application.
 */
package mobi.cylerix.photoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.WithStandinServer;

/**
 * The newer program's start, as a user opens it: the stand-in server runs, the launcher (SplashActivity) opens
 * under the program's manifest and Application, waits for the remote config, and hands over to MainActivity. It
 * prints each view on screen (class, id name, text), with any dialog over it, and saves the screen as
 * target/newer-start.png.
 * Run: mvn test-compile surefire:test@default-test -Dtest=StartNewerProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartNewerProgram extends WithStandinServer {

    /** Opens the launcher and follows the start to the first screen a user sees. */
    public static MainActivity start() {
        freshViewModelFactory();
        // setup takes the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the work posted during startup; only after it has run is the splash expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the splash screen waits for the remote config, then closes", splash.isFinishing());
        // The shadow records the intent the splash started. MainActivity is built with that same
        // intent, so whatever it carries reaches the new activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * ViewModelProviders keep one factory per process, with the Application it was made for (and that one's
     * repositories): a start, as a new process, has its own.
     */
    public static void freshViewModelFactory() {
        try {
            // Clears the static sInstance field by reflection, so the next request for the factory
            // makes a new one. A missing field fails the test as an AssertionError.
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void start_showsTheMainScreen() throws Exception {
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        System.out.println("First screen: " + main.getClass().getName());
        print(root, root.getResources(), 0);
        List<View> dialogs = new ArrayList<>();
        // Only dialog fragments whose dialog exists and is showing are printed and drawn.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                View dialog = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                System.out.println("Dialog over it: " + fragment.getClass().getName());
                print(dialog, dialog.getResources(), 0);
                dialogs.add(dialog);
            }
        }

        File png = new File("target", "newer-start.png");
        png.getParentFile().mkdirs();
        // The bitmap has the root window's size; NATIVE graphics mode makes the drawing real.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View dialog : dialogs) {
            // A black fill at 0x99 alpha dims everything drawn so far. It is applied once per
            // dialog, so each further dialog darkens the layers under it again.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog; for example a 1080x1920 root and an 800x600 dialog give an
            // offset of 140, 660.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // PNG is lossless, so the quality argument of 100 does not change the output.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void print(View view, Resources resources, int depth) {
        // Views that are not shown, or that have no visible area on screen, are skipped together
        // with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = "";
        // Ids without a resource entry name are printed as "#" followed by the number.
        if (view.getId() != View.NO_ID) {
            try {
                id = resources.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Indents two spaces per level: depth 3 gives six NUL characters, each replaced by a
        // space.
        System.out.println(new String(new char[depth * 2]).replace('\0', ' ') + view.getClass().getSimpleName()
                + (id.isEmpty() ? "" : " id/" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), resources, depth + 1);
            }
        }
    }
}
