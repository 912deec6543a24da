/*
 * Base class for the older program's screen tests. Before each test it pauses animation frames,
 * and after each test it resets the static state a new process would start without. Static helpers
 * give a fresh location listener or broadcast manager and wait on the main looper. The resets
 * reach private static fields by reflection, so renaming those fields makes the helpers throw.
 */
package mobi.cylerix.instaweather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import mobi.cylerix.instaweather.controllers.NetworkController;
import mobi.cylerix.instaweather.service.GPSLocationListener;
import mobi.cylerix.instaweather.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import standin.WithStandinServer;

/**
 * What the older program's screen tests share: the stand-in server, each test in the state a fresh process would
 * have, and waiting on the main looper.
 */
public abstract class OlderTestHost extends WithStandinServer
{
	/**
	 * The loading animation loops until the weather arrives; frames run only when a test moves the clock.
	 */
	@Before
	public void pauseFrames()
	{
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * What the process keeps beyond a test's Application: Parse's set-up, the controller's place updates (a share
	 * turns them off), an import's changed place or weather, and the broadcast manager with the test's screens.
	 */
	@After
	public void endProcess() throws Exception
	{
		// GPS is turned back on because a share during a test may turn place updates off for the
		// whole process.
		NetworkController.setIsGPSEnabled(true);
		Settings.setLocationOrWeatherChangedDuringImport(false);
		freshBroadcastManager();
		ParseReset.reset();
	}

	/**
	 * The controller keeps its location listener for the process; a test's fresh Application needs a fresh one, as a
	 * fresh process would have.
	 */
	public static void freshLocationListener() throws Exception
	{
		Field listener = NetworkController.class.getDeclaredField("mGPSLocationListener");
		listener.setAccessible(true);
		// The field is static, so set takes null as its receiver.
		listener.set(null, null);
		// This also clears GPSLocationListener's static in-queue flag, which would otherwise carry
		// into the next test.
		GPSLocationListener.setIsInQueue(false);
	}

	/**
	 * The process's LocalBroadcastManager outlives a test's Application, and with it the receivers of the test's
	 * screens; the next test's Application gets a fresh one, as a fresh process would.
	 */
	public static void freshBroadcastManager() throws Exception
	{
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// With mInstance null, the next LocalBroadcastManager.getInstance call creates a new
		// manager with no receivers.
		instance.set(null, null);
	}

	/**
	 * Runs the main looper until the condition holds (the tasks work on pool threads).
	 */
	public static void await(Callable<Boolean> condition) throws Exception
	{
		// The deadline is 20 s of real time, and the assertion fails the test with "timed out"
		// once it has passed.
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before any idling, so one that already holds returns at once.
		// An exception thrown by the condition ends the wait and reaches the caller.
		while(!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			// This advances the main looper's clock by 100 ms and runs whatever is due, then
			// sleeps 20 ms of real time so work on other threads can post its results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
