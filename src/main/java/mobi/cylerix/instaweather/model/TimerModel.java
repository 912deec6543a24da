/*
 * Posts a repeating tick on the main thread. Both start and resume lead to schedule, which waits a
 * full minute before the first event, and each tick then reposts itself. Started and paused are
 * separate flags: start while paused waits for resume, and resume before start posts nothing.
 */
package mobi.cylerix.instaweather.model;

import android.os.Handler;
import android.os.Looper;

import mobi.cylerix.instaweather.events.TimerEvent;
import mobi.cylerix.instaweather.managers.BroadcastManager;

/**
 * Broadcasts TimerEvent once a minute while started and not paused.
 */
public class TimerModel
{
	private static final long TICK = 60 * 1000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mIsStarted;
	private boolean mIsPaused;
	private final Runnable mTick = new Runnable()
	{
		@Override public void run()
		{
			BroadcastManager.sendBroadcast(new TimerEvent());
			mHandler.postDelayed(this, TICK);
		}
	};

	public void start()
	{
		mIsStarted = true;
		if(!mIsPaused)
			schedule();
	}

	public void pause()
	{
		mIsPaused = true;
		mHandler.removeCallbacks(mTick);
	}

	public void resume()
	{
		mIsPaused = false;
		if(mIsStarted)
			schedule();
	}

	private void schedule()
	{
		// Removing first keeps at most one pending tick, so repeated start or resume calls do not
		// stack broadcasts.
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, TICK);
	}
}
