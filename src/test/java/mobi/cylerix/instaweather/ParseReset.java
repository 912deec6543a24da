/*
 * Clears Parse's process-wide state by reflection in three steps: it sets Parse.eventuallyQueue to
 * null, calls reset on the ParseCorePlugins singleton, then calls the static ParsePlugins.reset.
 * Classes are looked up by name and their members made accessible, so members that are not public
 * are reached. Any renamed member makes reset throw.
 */
package mobi.cylerix.instaweather;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Parse keeps its set-up in static fields, which outlive the Application that each Robolectric test makes; this
 * clears them (what Parse's own package-private destroy() clears) so the next test's Application can set it up.
 */
public final class ParseReset
{
	/**
	 * The class only holds a static helper and is never instantiated.
	 */
	private ParseReset()
	{
	}

	public static void reset() throws Exception
	{
		Field queue = Class.forName("com.parse.Parse").getDeclaredField("eventuallyQueue");
		queue.setAccessible(true);
		queue.set(null, null);
		Method getInstance = Class.forName("com.parse.ParseCorePlugins").getDeclaredMethod("getInstance");
		getInstance.setAccessible(true);
		// getInstance is static, so invoke takes a null receiver, while reset is then called as an
		// instance method on the returned object.
		Object corePlugins = getInstance.invoke(null);
		Method resetCore = corePlugins.getClass().getDeclaredMethod("reset");
		resetCore.setAccessible(true);
		resetCore.invoke(corePlugins);
		Method resetPlugins = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
		resetPlugins.setAccessible(true);
		resetPlugins.invoke(null);
	}
}
