/*
 * A static switch for skin animations: init stores the activity, onDestroy clears it, and animated
 * skins start only while it is set.
 */
package mobi.cylerix.instaweather.skin;

import androidx.fragment.app.FragmentActivity;

/**
 * The animated skins' shared state: the activity they run in, held from SkinsManager's start
 * until the main screen is destroyed.
 */
public class AnimationSkin {

	/**
	 * Length of one animation step, in ms.
	 */
	static final int STEP = 1200;

	private static FragmentActivity sActivity;

	public static void init(FragmentActivity activity) {
		sActivity = activity;
	}

	static boolean isRunning() {
		// Only whether an activity is held matters; the activity itself is never read in this
		// class.
		return sActivity != null;
	}

	public static void onDestroy() {
		sActivity = null;
	}
}
