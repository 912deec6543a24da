/*
 * Builds the launcher and main activities with Robolectric and checks what each shows. The refusal
 * test expects the toast, no started activity and no stored licence. The offline test expects
 * MainFragment's views and the connection dialog. The skin test expects a skin set handed from a
 * SplashScreen launch to MainActivity. Each test idles the main looper after setup so posted work
 * runs before the assertions, and OlderTestHost resets process state between tests.
 */
package mobi.cylerix.instaweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.activity.SplashScreen;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.sql.OfflineLicenseSQLHelper;
import mobi.cylerix.instaweather.utils.CustomAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The start behind the licence check. The licence checker refuses, so SplashScreen shows the
 * refusal and starts nothing; MainActivity, opened as SplashScreen opens it after an allowed check, shows
 * MainFragment's screen, and without a network it asks to check the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBehindLicenceCheckTest extends OlderTestHost
{
	/**
	 * The Application Robolectric makes for this test supplies the strings, the system services
	 * and the licence helper's context.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void refusedLicence_showsTheRefusal_andStartsNothing()
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// This runs the work the licence check posted to the main thread, so the toast exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(mContext.getString(R.string.application_is_not_licensed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// isValidLicense(1) must be false after a refusal, since nothing was stored.
		assertFalse("no licence is stored", new OfflineLicenseSQLHelper(mContext).isValidLicense(1));
	}

	@Test
	public void mainActivity_showsMainFragment_andAsksForTheConnectionWhenOffline()
	{
		// With no active network, MainActivity takes the offline path and raises the connection
		// dialog.
		shadowOf((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent intent = new Intent();
		// The intent carries only the class name and no extras, as SplashScreen starts it after an
		// allowed check.
		intent.setClassName(mContext.getPackageName(), "mobi.cylerix.instaweather.activity.MainActivity");
		// visible() attaches the window, and isShown() below is false for views whose window was
		// never shown.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		MainFragment fragment = (MainFragment)main.getSupportFragmentManager().findFragmentById(R.id.container);
		assertNotNull(fragment);
		assertTrue(fragment.getView().findViewById(R.id.layoutForeground).isShown());
		assertTrue(fragment.getView().findViewById(R.id.btnMenu).isShown());
		// This is the latest dialog any code showed, and its message must be the connection
		// request.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mContext.getString(R.string.check_your_internet_connection), shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void skinSetLaunch_isAppliedOnceByMainActivity()
	{
		// This launch asks for skin set 2 and skin 1.
		Intent launch = new Intent(mContext, SplashScreen.class).putExtra("method", "skinSet").putExtra("skinSet", 2).putExtra("skin", 1);
		// The activity is set up and then dropped, so the launch's skin request must outlive it.
		Robolectric.buildActivity(SplashScreen.class, launch).setup();
		Intent intent = new Intent();
		intent.setClassName(mContext.getPackageName(), "mobi.cylerix.instaweather.activity.MainActivity");
		// This intent carries no extras, so the skin set arrives through state SplashScreen left
		// behind. CustomAction reads that state, and the last assertion sees it emptied.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		MainFragment fragment = (MainFragment)main.getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals(2, fragment.mSkinsManager.getSkinSet());
		assertEquals(1, fragment.mSkinsManager.getSkin());
		assertNull("the launch's action is used once", CustomAction.getCustomAction());
	}
}
