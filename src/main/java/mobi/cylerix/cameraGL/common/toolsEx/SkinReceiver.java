/*
 * Pushes bitmaps produced by an IBitmapReceiveAdapter, sized to a skin layout, into a shared
 * SkinBitmap on the UI thread, either once or repeatedly. Each start call launches an AsyncTask
 * whose background step only hops back to the UI thread, where a Handler is created and a runnable
 * is posted. The runnable and the consumer share a ready flag: a new bitmap is handed over only
 * after the consumer calls setSkinTextureExecuted, and each handover clears the flag and notifies
 * the ISkinReceiver. The continuous runnable re-posts itself until stop() sets the stopped flag.
 */
package mobi.cylerix.cameraGL.common.toolsEx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;

import mobi.cylerix.cameraGL.R;
import mobi.cylerix.cameraGL.common.model.SkinBitmap;
import mobi.cylerix.cameraGL.interfaces.ISkinReceiver;
import mobi.cylerix.cameraGL.tools.Console;
import mobi.cylerix.cameraGL.tools.ResourcesUtils;
import mobi.cylerix.cameraGL.views.IBitmapReceiveAdapter;

public class SkinReceiver {

    /**
     * Static, so the last bitmap is shared by every instance; it is published again whenever the
     * adapter is skipped or absent.
     */
    private static Bitmap mSkinBitmapSingle = null;

    private Activity mActivity;

    private SkinBitmap mSkinBitmap;

    private ViewGroup mSkinLayout;

    private IBitmapReceiveAdapter mIBitmapReceiveAdapter;

    private TaskCaptureSingle mTaskCaptureSingle;

    private TaskCaptureContinous mTaskCaptureContinous;

    private Handler mHandler;

    private boolean mIsHandlerStopped;

    private ISkinReceiver mISkinReceiver;

    private boolean mIsEmptySkin;

    /**
     * True means the previous bitmap has been consumed and a new one may be published; it starts
     * true so the first run publishes.
     */
    private boolean mIsBitmapReadyToExecuted;

    public SkinReceiver(final Activity activity, ViewGroup skinLayout, SkinBitmap skinBitmap, ISkinReceiver iSkinReceiver, boolean isEmptySkin, IBitmapReceiveAdapter iBitmapReceiveAdapter) {
        mActivity = activity;
        mSkinBitmap = skinBitmap;
        mSkinLayout = skinLayout;
        mISkinReceiver = iSkinReceiver;
        mIsEmptySkin = isEmptySkin;
        mIBitmapReceiveAdapter = iBitmapReceiveAdapter;
        mIsBitmapReadyToExecuted = true;
        if (mIsEmptySkin) {
            // With an empty skin, a transparent pixel bitmap is loaded once here and becomes what
            // single mode publishes.
            mSkinBitmapSingle = ResourcesUtils.getBitmap(mActivity.getApplicationContext().getResources(), R.drawable.transparent_pixel);
        }
    }

    public void setIsEmptySkin(boolean isEmptySkin) {
        mIsEmptySkin = isEmptySkin;
    }

    public boolean isSkinTextureExecuted() {
        return mIsBitmapReadyToExecuted;
    }

    public void setSkinTextureExecuted() {
        mIsBitmapReadyToExecuted = true;
    }

    /**
     * Clearing the flag before publishing makes the runnables skip further handovers until the
     * consumer reports the texture was used.
     */
    private void setSkinTextureNotExecuted() {
        mIsBitmapReadyToExecuted = false;
        if (mISkinReceiver != null) {
            mISkinReceiver.onSkinTextureNotExecuted();
        }
    }

    public void startSingle() {
        if (!isCorrect()) {
            return;
        }
        mIsHandlerStopped = false;
        mTaskCaptureSingle = new TaskCaptureSingle();
        mTaskCaptureSingle.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Marks the receiver stopped right after scheduling, so when the posted runnable runs it
        // publishes at most once and then cancels its task instead of re-posting.
        stop();
    }

    public void startContinous() {
        if (!isCorrect()) {
            return;
        }
        mIsHandlerStopped = false;
        mTaskCaptureContinous = new TaskCaptureContinous();
        mTaskCaptureContinous.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void stop() {
        // Repeated calls do nothing until a start call clears the flag again.
        if (mIsHandlerStopped) {
            return;
        }
        mIsHandlerStopped = true;
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    private boolean isCorrect() {
        if (mActivity == null) {
            Console.error(getClass(), "mActivity == null");
            return false;
        }
        // The layout must already be laid out, since its width and height size the requested
        // bitmap.
        if (mSkinLayout == null || mSkinLayout.getWidth() == 0 || mSkinLayout.getHeight() == 0) {
            Console.error(getClass(), "mSkinLayout == null || mSkinLayout.getWidth() == 0 || mSkinLayout.getHeight() == 0");
            return false;
        }
        return true;
    }

    private void setSkinBitmapSingle() {
        // In empty-skin mode the adapter is not asked, and the stored static bitmap, the
        // transparent pixel or an earlier one, is published instead.
        if (!mIsEmptySkin && mIBitmapReceiveAdapter != null) {
            mSkinBitmapSingle = mIBitmapReceiveAdapter.getBitmap(mSkinLayout.getWidth(), mSkinLayout.getHeight());
        }
        mSkinBitmap.set(mSkinBitmapSingle);
    }

    private void setSkinBitmapContinous() {
        // Unlike single mode, the empty-skin flag is ignored here.
        if (mIBitmapReceiveAdapter != null) {
            mSkinBitmapSingle = mIBitmapReceiveAdapter.getBitmap(mSkinLayout.getWidth(), mSkinLayout.getHeight());
        }
        mSkinBitmap.set(mSkinBitmapSingle);
    }

    private void stopTaskSingle() {
        if (mTaskCaptureSingle != null && !mTaskCaptureSingle.isCancelled()) {
            // cancel(false) does not interrupt a running task; the reference is dropped so a later
            // start creates a new one.
            mTaskCaptureSingle.cancel(false);
            mTaskCaptureSingle = null;
        }
    }

    private void stopTaskContinous() {
        if (mTaskCaptureContinous != null && !mTaskCaptureContinous.isCancelled()) {
            mTaskCaptureContinous.cancel(false);
            mTaskCaptureContinous = null;
        }
    }

    private class TaskCaptureSingle extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The background thread only forwards to the UI thread, so the Handler created below
            // is bound to the main looper and the runnable runs there.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate();
                }
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Replaces any earlier Handler, so stop() removes messages only from the newest one.
            mHandler = new Handler();
            mHandler.post(mRunnableSingle);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    private class TaskCaptureContinous extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate();
                }
            });
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            mHandler = new Handler();
            mHandler.post(mRunnableContinous);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    private Runnable mRunnableSingle = new Runnable() {

        @Override
        public void run() {
            // Locks on the SkinBitmap so the check-and-publish does not interleave with other code
            // synchronizing on the same object.
            synchronized (mSkinBitmap) {
                if (isSkinTextureExecuted()) {
                    setSkinTextureNotExecuted();
                    setSkinBitmapSingle();
                }
            }
            if (mIsHandlerStopped) {
                stopTaskSingle();
                return;
            }
            // Re-posts itself, so until stopped it checks the ready flag on every pass of the UI
            // message queue, publishing only when the consumer has caught up.
            mHandler.post(this);
        }
    };

    private Runnable mRunnableContinous = new Runnable() {

        @Override
        public void run() {
            synchronized (mSkinBitmap) {
                if (isSkinTextureExecuted()) {
                    setSkinTextureNotExecuted();
                    setSkinBitmapContinous();
                }
            }

            if (mIsHandlerStopped) {
                stopTaskContinous();
                return;
            }
            // Same polling loop as single mode; for example, if the consumer calls
            // setSkinTextureExecuted once per frame, about one new adapter bitmap is published per
            // frame.
            mHandler.post(this);
        }
    };
}
