/*
 * A placeholder with no state, whose release does nothing when called.
 */
package mobi.cylerix.instaweather.camera;

/**
 * The processing of an animated skin into a video. MainFragment only holds and releases one;
 * nothing in this program starts it, so there is nothing to stop.
 */
public class AnimatedSkinProcessing {

	public void release() {
	}
}
