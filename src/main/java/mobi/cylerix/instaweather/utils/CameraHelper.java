/*
 * Asks the package manager which cameras the device declares.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraHelper
{
	public static boolean isCameraPresent(Context context)
	{
		// FEATURE_CAMERA is the camera facing away from the screen, so a device with only a front
		// camera returns false here.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	public static boolean isFrontCameraPresent(Context context)
	{
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}
}
