/*
 * Runs the older program's launch and main screens, prints the visible view tree of each and draws
 * each screen to a PNG under target. Beyond the refusal it asserts nothing. print walks the decor
 * view depth first, and save draws the same decor view into a bitmap of its size. The main screen
 * is given a network location and waited on until weather results exist and the loading panel is
 * hidden, or until 60 rounds pass.
 */
package mobi.cylerix.instaweather;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.activity.SplashScreen;
import mobi.cylerix.instaweather.model.ModelFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/**
 * The older program's start, as a user opens it: the stand-in server runs, the launcher (SplashScreen) opens
 * under the program's manifest and Application and checks the licence; the licence checker refuses, so the
 * refusal shows and the app stays on the splash screen. It prints each view on screen (class, id name, text)
 * and the refusal, and saves the screen as target/older-start.png. Behind the check, MainActivity opened as
 * SplashScreen opens it after an allowed check is printed and saved as target/older-main.png.
 * Run: mvn test -Dtest=StartOlderProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOlderProgram extends OlderTestHost
{
	@Test
	public void start_showsTheRefusal() throws Exception
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().visible().get();
		// One second of looper time lets the licence check post its refusal before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull("the licence check refuses, so MainActivity is not started", shadowOf(splash).getNextStartedActivity());
		System.out.println("First screen: " + splash.getClass().getName());
		print(splash);
		System.out.println("Toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
		save(splash, "older-start.png");

		Intent intent = new Intent();
		// The package comes from the splash activity, so the intent targets this program's
		// MainActivity.
		intent.setClassName(splash.getPackageName(), "mobi.cylerix.instaweather.activity.MainActivity");
		// The device knows where it is (Warsaw); the weather for it comes from the stand-in server.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(52.23);
		location.setLongitude(21.01);
		location.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager)splash.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled and given a last known location, timestamped now.
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		// This is the loading panel, and the wait below ends once it is no longer shown.
		View loading = main.findViewById(R.id.loading_data_container_clipping);
		// The loop runs at most 60 rounds of 1 s looper time plus 100 ms of real sleep. It stops
		// early once weather results exist and the panel is hidden, and the screen is printed and
		// saved either way.
		for(int i = 0; i < 60 && (!ModelFacade.getWeatherModel().hasResults() || loading.isShown()); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(100);
		}
		System.out.println("Behind the licence check: " + main.getClass().getName());
		print(main);
		save(main, "older-main.png");
	}

	private static void print(Activity activity)
	{
		View root = activity.getWindow().getDecorView();
		print(root, root.getResources(), 0);
	}

	private static void save(Activity activity, String name) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		// The path is relative to the working directory, and mkdirs creates target if it is
		// missing.
		File png = new File("target", name);
		png.getParentFile().mkdirs();
		// The bitmap is sized to the laid-out decor view. Bitmap.createBitmap throws for a zero
		// width or height, so the activity must be visible and measured first.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try(OutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
	}

	private static void print(View view, Resources resources, int depth)
	{
		// Views that are not shown, or have no part on screen, are skipped along with their whole
		// subtree.
		if(!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		String id = "";
		if(view.getId() != View.NO_ID)
		{
			try
			{
				// The id is resolved to its resource entry name, and an id that is not in the
				// resources falls back to "#" followed by the number.
				id = resources.getResourceEntryName(view.getId());
			} catch(Resources.NotFoundException e)
			{
				id = "#" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
		// new char[depth * 2] holds NUL characters, which are turned into spaces, giving two
		// spaces of indent per level, so depth 3 gives 6.
		System.out.println(new String(new char[depth * 2]).replace('\0', ' ') + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " id/" + id) + text);
		if(view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup)view;
			// Children are printed in child order, one level deeper.
			for(int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), resources, depth + 1);
		}
	}
}
