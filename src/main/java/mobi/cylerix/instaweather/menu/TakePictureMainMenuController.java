/*
 * Adds nothing to the base: accept is ignored, cancel calls onMainMenuCancel and the video button
 * calls onMainMenuPhotoAcceptNewRecord.
 */
package mobi.cylerix.instaweather.menu;

import android.content.Context;
import android.view.ViewGroup;

import mobi.cylerix.instaweather.interfaces.IMainMenuListener;

/**
 * The camera's menu; its video button switches to recording.
 */
public class TakePictureMainMenuController extends AbstractMainMenuController
{
	public TakePictureMainMenuController(Context context, ViewGroup container, int layout, IMainMenuListener listener)
	{
		super(context, container, layout, listener);
	}
}
