/*
 * Adapts the generic listener to a single callback: success, failure and any exception all end in
 * onPostExecute with a Boolean. onStart and onBackground are ignored.
 */
package mobi.cylerix.instaweather.tasks;

import mobi.cylerix.instaweather.camera.CameraPreview;

/**
 * Waits on a worker until the camera has saved the picture, then tells whether it was saved
 * without errors.
 */
public class DetectPictureSavedTask extends AbstractTask<Boolean> {

	public interface IOnTaskListenerListener {

		void onPostExecute(Boolean isPictureSaveComplete);
	}

	public void setOnTaskListenerListener(final IOnTaskListenerListener listener) {
		setOnTaskListenerListener(new onTaskListener<Boolean>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onBackground() {
			}

			@Override
			public void onComplete(Boolean value) {
				listener.onPostExecute(value);
			}

			@Override
			public void onException(Exception exception) {
				// Any exception, such as an interrupt during the sleep, is reported as false.
				listener.onPostExecute(false);
			}
		});
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		// Polls the static CameraPreview flags every 100 ms. A release ends the wait early, but a
		// released task no longer reports its result.
		while (!CameraPreview.IS_PICTURE_SAVE_COMPLETE && !isReleased()) {
			Thread.sleep(100);
		}
		return !CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS;
	}
}
