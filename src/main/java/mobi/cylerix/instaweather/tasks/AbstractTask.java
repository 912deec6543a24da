/*
 * Wraps one AsyncTask per runInParallel call around the subclass's doInBackground. Results go from
 * the worker to the main thread as the AsyncTask result, and failures through the shared
 * mException field. The volatile flags let a release made on the main thread be seen by a worker
 * that polls isReleased.
 */
package mobi.cylerix.instaweather.tasks;

import android.os.AsyncTask;

/**
 * A background job reporting to one onTaskListener: onStart on the main thread, onBackground on
 * the worker when a subclass calls notifyBackground, then onComplete with the result (or
 * onException) on the main thread. A released task reports nothing more.
 */
public abstract class AbstractTask<T> {

	public interface onTaskListener<T> {

		void onStart();

		void onBackground();

		void onComplete(T value);

		void onException(Exception exception);
	}

	private onTaskListener<T> mListener;
	private AsyncTask<Void, Void, T> mTask;
	private Exception mException;
	private volatile boolean mIsComplete = false;
	private volatile boolean mIsReleased = false;

	public void setOnTaskListenerListener(onTaskListener<T> listener) {
		mListener = listener;
	}

	/**
	 * The work itself, on a worker thread.
	 */
	protected abstract T doInBackground() throws Exception;

	protected void notifyBackground() {
		// Copying mListener into a local first means a release between the check and the call
		// cannot cause a null dereference.
		onTaskListener<T> listener = mListener;
		if (!mIsReleased && listener != null) {
			listener.onBackground();
		}
	}

	public void runInParallel() {
		mTask = new AsyncTask<Void, Void, T>() {
			@Override
			protected void onPreExecute() {
				if (!mIsReleased && mListener != null) {
					mListener.onStart();
				}
			}

			@Override
			protected T doInBackground(Void... params) {
				try {
					return AbstractTask.this.doInBackground();
				} catch (Exception e) {
					// The failure is stored and null is returned, so that onPostExecute on the
					// main thread reports it through onException instead of the worker.
					mException = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				mIsComplete = true;
				// mIsComplete is set before the release check, so isComplete turns true even when
				// nobody is listening.
				if (mIsReleased || mListener == null) {
					return;
				}
				if (mException != null) {
					mListener.onException(mException);
				} else {
					mListener.onComplete(result);
				}
			}
		};
		mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public boolean isComplete() {
		return mIsComplete;
	}

	protected boolean isReleased() {
		return mIsReleased;
	}

	public void release() {
		mIsReleased = true;
		mListener = null;
		if (mTask != null) {
			// cancel(false) does not interrupt the worker, so a running doInBackground stops early
			// only if it checks isReleased. A cancelled AsyncTask skips onPostExecute, so
			// isComplete can stay false.
			mTask.cancel(false);
		}
	}
}
