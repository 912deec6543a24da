/*
 * Drives MainActivity under Robolectric through the main screen's buttons and menus, then checks
 * the models, settings, started intents, dialogs and toasts each one changes. Every test builds
 * the activity through start(), which keeps the controller in a field so the @After method can
 * tear it down and clear the static Facebook session and test purchase before the next test. Where
 * the result arrives later, tests poll with awaitRunningFrames, which alternates real sleeps with
 * short runs of unpaused Choreographer frames until a condition holds or twenty seconds pass.
 */
package mobi.cylerix.instaweather.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.byss.mobi.instaweatherpro.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.android.vending.billing.utils.IabHelper;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import mobi.cylerix.instaweather.OlderTestHost;
import mobi.cylerix.instaweather.activity.ActivityWhatNew;
import mobi.cylerix.instaweather.activity.MainActivity;
import mobi.cylerix.instaweather.events.GoogleVenuesDetailsEvent;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.managers.IABManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.other.RateMe;
import mobi.cylerix.instaweather.settings.Settings;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * From the main screen the licence check leads to (opened as SplashScreen opens it
 * after an allowed check): naming the place, Facebook without a network, the settings drawer, what's new and
 * its badge, history credits, rate the app.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMenuJobsTest extends OlderTestHost
{
	/**
	 * Set by start(); checked for null in finish() so a test that fails before the activity is
	 * built doesn't also make teardown throw.
	 */
	private ActivityController<MainActivity> mController;

	@After
	public void finish()
	{
		// Pause, stop and destroy run in lifecycle order, so the activity's teardown callbacks
		// finish before the next test builds a new one.
		if (mController != null)
			mController.pause().stop().destroy();
		// The active Facebook session and the test purchase are static, so clearing both keeps one
		// test's login or purchase from leaking into the next.
		Session.setActiveSession(null);
		IabHelper.setTestPurchase(null);
	}

	private MainFragment start()
	{
		mController = Robolectric.buildActivity(MainActivity.class).setup().visible();
		// Drains the messages posted during start-up before the fragment in R.id.container is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (MainFragment)mController.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Runs the main looper with frames for the time given (a paused frame keeps the looper's other messages waiting). */
	private static void frames(long millis)
	{
		// Frames are unpaused only for the length of this idle and paused again afterwards, so
		// other looper idles in the tests don't advance frames by themselves.
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		ShadowChoreographer.setPaused(true);
	}

	private static void awaitRunningFrames(Callable<Boolean> condition) throws Exception
	{
		// The limit is wall-clock time; each round sleeps 20 ms of real time for work on other
		// threads and advances the main looper's clock by 100 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call())
		{
			// Fails the test instead of looping forever when the condition never becomes true.
			assertTrue("timed out", System.currentTimeMillis() < end);
			frames(100);
			Thread.sleep(20);
		}
	}

	@Test
	public void theLocateListNamesTheCity_andAPickedVenueBringsItsPlaceAndWeather() throws Exception
	{
		MainFragment fragment = start();
		// Starts from a city other than the expected Warsaw, so the wait below can only pass once
		// the venue event has replaced it.
		ModelFacade.getLocalizationModel().setCity("Nowhere");
		fragment.getView().findViewById(R.id.btnLocate).performClick();
		// Runs any transaction the click queued, so mLocate is added before it is checked.
		fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		assertTrue(fragment.mLocate.isAdded());
		assertEquals(ModelFacade.getLocalizationModel().getCurrentCity(), fragment.mLocate.getListView().getItemAtPosition(0));

		// Announces details for the given venue reference; the wait holds until the weather model
		// has valid data and the city is Warsaw, and the stored Google reference must then be the
		// same string.
		BroadcastManager.sendBroadcast(new GoogleVenuesDetailsEvent("52.23000_21.01000_2"));
		awaitRunningFrames(() -> ModelFacade.getWeatherModel().isValidWeatherData() && "Warsaw".equals(ModelFacade.getLocalizationModel().getCity()));
		assertEquals("52.23000_21.01000_2", ModelFacade.getLocalizationModel().getGoogleReference());
	}

	@Test
	public void friendsOpenNoDrawerBeforeFacebooksLogin_andTheDrawerAfterIt() throws Exception
	{
		MainFragment fragment = start();
		fragment.getView().findViewById(R.id.btnFriends).performClick();
		fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		// Before login the session is absent or not opened, so the first click must leave the
		// friends drawer unadded.
		assertFalse(fragment.mFacebookService.mSession != null && fragment.mFacebookService.mSession.isOpened());
		assertFalse(fragment.mFriend.isAdded());

		// the host's part: Facebook's login activity gives back a token for the request it was started with
		Intent login = shadowOf(mController.get()).getNextStartedActivityForResult().intent;
		// The result factory is reached by reflection with setAccessible, to build the same token
		// result the login activity would return.
		Method tokenResult = Class.forName("com.facebook.AuthorizationClient$Result").getDeclaredMethod("createTokenResult",
			Class.forName("com.facebook.AuthorizationClient$AuthorizationRequest"), AccessToken.class);
		tokenResult.setAccessible(true);
		Object result = tokenResult.invoke(null, login.getSerializableExtra("request"),
			AccessToken.createFromExistingAccessToken("token", null, null, AccessTokenSource.WEB_VIEW, Arrays.asList(fragment.mFacebookService.PERMISSIONS_READ)));
		// The result goes under the extra key the login activity uses, so the session handles it
		// as a finished login.
		shadowOf(mController.get()).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginActivity:Result", (Serializable)result));
		// Lets the result callbacks run before the session is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment.mFacebookService.mSession.isOpened());

		// the user and the friends are asked of the Graph, which can't be had here: the drawer opens with no friend
		fragment.getView().findViewById(R.id.btnFriends).performClick();
		fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		assertTrue(fragment.mFriend.isAdded());
	}

	@Test
	public void theMenuOpensTheSettings_andATapFlipsTheUnit() throws Exception
	{
		// Storing the page's current Last-Modified header marks the news as already seen, so the
		// menu button opens the settings drawer instead of the what's-new page.
		Settings.setWhatsNewHeader(lastModified());
		MainFragment fragment = start();
		fragment.getView().findViewById(R.id.btnMenu).performClick();
		fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		assertTrue(fragment.mMenu.isAdded());
		// The credits label must show the count IABManager holds.
		assertEquals("Weather history credits left: " + IABManager.getCredits(), ((android.widget.TextView)fragment.mMenu.getView().findViewById(R.id.textHistoryCredits)).getText().toString());

		// Two taps must bring the unit back to where it started, which also leaves Settings as the
		// test found it.
		boolean celsius = Settings.isTemperatureCelsius();
		fragment.mMenu.getView().findViewById(R.id.btnSwitchTemperature).performClick();
		assertEquals(!celsius, Settings.isTemperatureCelsius());
		fragment.mMenu.getView().findViewById(R.id.btnSwitchTemperature).performClick();
		assertEquals(celsius, Settings.isTemperatureCelsius());
	}

	private static String lastModified() throws Exception
	{
		// A HEAD request to the what's-new page returns its headers without the body.
		HttpURLConnection connection = (HttpURLConnection)new URL(Settings.getWhatNewPage()).openConnection();
		connection.setRequestMethod("HEAD");
		return connection.getHeaderField("Last-Modified");
	}

	@Test
	public void newNewsShowTheBadge_andTheMenuOpensThePageOnce() throws Exception
	{
		// A header that can't equal the page's Last-Modified makes the news count as unseen.
		Settings.setWhatsNewHeader("an older week");
		MainFragment fragment = start();
		// The menu button's tag holds its current drawable id; the wait runs until the badge
		// drawable is set.
		awaitRunningFrames(() -> String.valueOf(R.drawable.button_menu_news).equals(String.valueOf(fragment.mBtnMenu.getTag())));

		// With news unseen, the click opens ActivityWhatNew, stores the page's current header and
		// puts the plain menu drawable back.
		fragment.mBtnMenu.performClick();
		Intent started = shadowOf(mController.get()).getNextStartedActivity();
		assertEquals(ActivityWhatNew.class.getName(), started.getComponent().getClassName());
		assertEquals(lastModified(), Settings.getWhatsNewHeader());
		assertEquals(String.valueOf(R.drawable.button_menu), String.valueOf(fragment.mBtnMenu.getTag()));
	}

	@Test
	public void theNoCreditsDialogBuysNothingUnpaid_andATestPurchaseAddsAHundred() throws Exception
	{
		start();
		// Baseline to compare against after each dialog.
		int credits = IABManager.getCredits();
		IABManager.showNoCreditsDialog();
		awaitRunningFrames(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Without a test purchase the positive button buys nothing, so after a second of frames
		// the credits are unchanged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(1000);
		assertEquals(credits, IABManager.getCredits());

		// With a test purchase of this product the same button completes the purchase, which adds
		// exactly 100 credits and shows the bought toast.
		IabHelper.setTestPurchase("mobi.cylerix.instaweatherpro.history100");
		IABManager.showNoCreditsDialog();
		// The first dialog is no longer showing, so this wait only ends when the new dialog
		// appears.
		awaitRunningFrames(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitRunningFrames(() -> IABManager.getCredits() == credits + 100);
		assertEquals(mController.get().getString(R.string.history_credits_bought), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFourthOnlineStartAsksToRate_orToContactUs() throws Exception
	{
		// the device knows its place, so the start's loading animation stops once the weather comes (with no place it
		// loops, and running frames never ends);
		// the place listener of an earlier test's application is dropped, as the process would be new
		OlderTestHost.freshLocationListener();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(52.23);
		location.setLongitude(21.01);
		location.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		// A stored count of 3 makes this start the fourth, which shows the rate dialog and resets
		// the counter to 0.
		Settings.setRunningAppCount(3);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mController.get().getString(R.string.rate_message2), shadowOf(dialog).getMessage().toString());
		assertEquals(0, Settings.getRunningAppCounter());
		assertTrue(dialog.isShowing());
		assertEquals(mController.get().getString(R.string.rate_positive), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(mController.get().getString(R.string.rate_neutral), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// Waiting for the weather lets the start's loading animation end before the taps run their
		// frames.
		awaitRunningFrames(() -> ModelFacade.getWeatherModel().isValidWeatherData());

		// a dialog button's message waits behind the window's frame, so frames run after each tap
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		frames(100);
		// The neutral button starts a wrapping intent whose EXTRA_INTENT is a SENDTO mailto to the
		// contact address; choosing it turns the rate prompt off.
		Intent mail = shadowOf(mController.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals(mController.get().getString(R.string.contact_us_to), mail.getData().getSchemeSpecificPart());
		assertFalse(Settings.canRateMe());

		// Resetting the count and calling checkRate directly shows the dialog again without
		// restarting the activity.
		Settings.setRunningAppCount(3);
		new RateMe().checkRate(mController.get());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(100);
		Intent store = shadowOf(mController.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The positive button opens the store page for this package and leaves rating enabled.
		assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + mController.get().getPackageName()));
		assertTrue(Settings.canRateMe());
	}
}
