/*
 * Sends accept to onMainMenuPhotoAccept and cancel to onMainMenuPhotoCancel, in place of the base
 * cancel's onMainMenuCancel.
 */
package mobi.cylerix.instaweather.menu;

import android.content.Context;
import android.view.ViewGroup;

import mobi.cylerix.instaweather.interfaces.IMainMenuListener;

/**
 * The taken picture's menu: keep it for sharing or go back to the camera.
 */
public class SharePictureMainMenuController extends AbstractMainMenuController
{
	public SharePictureMainMenuController(Context context, ViewGroup container, int layout, IMainMenuListener listener)
	{
		super(context, container, layout, listener);
	}

	@Override protected void onAccept()
	{
		mListener.onMainMenuPhotoAccept();
	}

	@Override protected void onCancel()
	{
		mListener.onMainMenuPhotoCancel();
	}
}
