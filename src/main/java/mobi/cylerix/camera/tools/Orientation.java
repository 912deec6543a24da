/*
 * Listens to the orientation sensor and reports the display rotation, in degrees, to an
 * IOrientation callback. The report is sent only when the rotation changes. Each sensor reading is
 * also bucketed into a Surface rotation that getRealOrientation returns. The events arrive only
 * between enable() and disable().
 */
package mobi.cylerix.camera.tools;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

public class Orientation extends OrientationEventListener
{
	/**
	 * Starts at -1, which no Surface rotation constant equals, so the first reading is always
	 * reported.
	 */
	private int mDisplayRotationLast = -1;
	private int mSurfaceRotation;
	private WindowManager mWindowManager;
	private IOrientation mIOrientation;

	@Override
	public void enable()
	{
		super.enable();
	}

	@Override
	public void disable()
	{
		super.disable();
	}
	
	public Orientation(Context context, IOrientation iOrientation)
	{
		super(context);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mIOrientation = iOrientation;
	}

	@Override
	public void onOrientationChanged(int degree)
	{
		// The listener passes -1 when the device lies flat and no orientation can be measured;
		// those readings are skipped.
		if (degree == -1)
			return;

		saveRealOrientation(degree);
		// The value reported is the display's current rotation, not the raw sensor angle, so the
		// callback follows the screen rather than the device tilt.
		setDeviceOrientation(getDisplayRotation());
	}
	
	private void setDeviceOrientation(int mDisplayRotation)
	{
		if (mDisplayRotationLast == mDisplayRotation)
			return;

		mDisplayRotationLast = mDisplayRotation;

		if (mIOrientation == null)
			return;

		mIOrientation.onDeviceOrientation(getDegree(mDisplayRotation));
	}

	public int getDisplayRotation()
	{
		Display dp = mWindowManager.getDefaultDisplay();
		return dp.getRotation();
	}

	public int getDisplayRotationDegree()
	{
		return getDegree(getDisplayRotation());
	}

	private void saveRealOrientation(int degree)
	{
		// Buckets the sensor angle: 125–225 gives 180, 325–360 or 0–45 gives 0, 46–124 gives 90,
		// and 226–324 gives 270. For example, 100 maps to ROTATION_90.
		if ((degree >= 125 && degree <= 225)) mSurfaceRotation = Surface.ROTATION_180;
		else if (((degree >= 325 && degree <= 360) || (degree >= 0 && degree <= 45))) mSurfaceRotation = Surface.ROTATION_0;
		else if ((degree > 45 && degree < 125)) mSurfaceRotation = Surface.ROTATION_90;
		else if ((degree > 225 && degree < 325)) mSurfaceRotation = Surface.ROTATION_270;
	}

	public int getRealOrientation()
	{
		return mSurfaceRotation;
	}

	private int getDegree(int displayRotation)
	{
		switch (displayRotation)
		{
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
		}

		// Any value outside the four Surface constants is treated as 0 degrees.
		return 0;
	}
}
