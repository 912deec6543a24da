/*
 * Sends the recording menu's accept to onMainMenuVideoAccept and its cancel to
 * onMainMenuVideoCancel; the layout decides which buttons exist.
 */
package mobi.cylerix.instaweather.menu;

import android.content.Context;
import android.view.ViewGroup;

import mobi.cylerix.instaweather.interfaces.IMainMenuListener;

/**
 * The recording menu: accept the video or drop it.
 */
public class RecordVideoMainMenuController extends AbstractMainMenuController
{
	public RecordVideoMainMenuController(Context context, ViewGroup container, int layout, IMainMenuListener listener)
	{
		super(context, container, layout, listener);
	}

	@Override protected void onAccept()
	{
		mListener.onMainMenuVideoAccept();
	}

	@Override protected void onCancel()
	{
		mListener.onMainMenuVideoCancel();
	}
}
