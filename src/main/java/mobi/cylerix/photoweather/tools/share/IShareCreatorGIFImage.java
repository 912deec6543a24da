/*
 * Listener for building a GIF from images, with progress callbacks for receiving frames, preparing
 * frames by count and encoding by percentage.
 */
package mobi.cylerix.photoweather.tools.share;

public interface IShareCreatorGIFImage {

	void onStart();

	void onStop();

	void onFailure(String msg, Exception e);

	void onCreated(String fileName);

    void onProgressReceiveFrames();

    void onProgressPrepareFrames(int numberOfFrame);

    void onProgressPrepareAGIF(int percentage);
}
