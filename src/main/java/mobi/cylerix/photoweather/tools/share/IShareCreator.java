/*
 * Listener for a share job: start, stage messages, stop, failure with an optional exception, and
 * the created file tagged with a share type.
 */
package mobi.cylerix.photoweather.tools.share;

public interface IShareCreator {
	
	void onStart();
	
	void onProcess(String stage);

	void onProcessStageStep(String stage);

	void onStop();
	
	void onFailure(String msg, Exception e);
	
	void onCreated(int type, String fileName);
}
