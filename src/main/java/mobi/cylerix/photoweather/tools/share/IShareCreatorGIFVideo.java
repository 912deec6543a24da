/*
 * Listener for video-to-GIF conversion that reports lifecycle events and encoding progress as a
 * percentage.
 */
package mobi.cylerix.photoweather.tools.share;

public interface IShareCreatorGIFVideo {

	void onStart();

	void onStop();

	void onFailure(String msg, Exception e);

	void onCreated(String fileName);

    void onProgressPrepareAGIF(int percentage);
}
