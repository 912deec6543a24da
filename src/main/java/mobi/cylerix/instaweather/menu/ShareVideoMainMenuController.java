/*
 * Keeps the base's empty accept and sends cancel to onMainMenuPhotoCancel rather than
 * onMainMenuCancel.
 */
package mobi.cylerix.instaweather.menu;

import android.content.Context;
import android.view.ViewGroup;

import mobi.cylerix.instaweather.interfaces.IMainMenuListener;

/**
 * The recorded video's menu: back to the camera.
 */
public class ShareVideoMainMenuController extends AbstractMainMenuController
{
	public ShareVideoMainMenuController(Context context, ViewGroup container, int layout, IMainMenuListener listener)
	{
		super(context, container, layout, listener);
	}

	@Override protected void onCancel()
	{
		mListener.onMainMenuPhotoCancel();
	}
}
