/*
 * Base for the bottom menus. The constructor empties the container, inflates the given layout into
 * it and listens on whichever of the accept, cancel and video buttons the layout has. Subclasses
 * override onAccept and onCancel. release detaches the listeners and empties the container.
 */
package mobi.cylerix.instaweather.menu;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.instaweather.interfaces.IMainMenuListener;

/**
 * A bottom menu: its layout inflated into the container, its accept, cancel and video buttons
 * (those the layout has) passed to the listener.
 */
public abstract class AbstractMainMenuController implements View.OnClickListener
{
	private final ViewGroup mContainer;
	protected final IMainMenuListener mListener;
	private final View[] mButtons;

	protected AbstractMainMenuController(Context context, ViewGroup container, int layout, IMainMenuListener listener)
	{
		mContainer = container;
		mListener = listener;
		container.removeAllViews();
		View root = LayoutInflater.from(context).inflate(layout, container, true);
		// findViewById returns null for a button the layout lacks, so every loop over mButtons
		// skips nulls.
		mButtons = new View[] {root.findViewById(R.id.btnMenuAccept), root.findViewById(R.id.btnMenuCancel), root.findViewById(R.id.btnMenuVideo)};
		for(View button : mButtons)
			if(button != null)
				button.setOnClickListener(this);
	}

	@Override public void onClick(View v)
	{
		// Only the three buttons get this listener, so the last branch handles the video button.
		if(v.getId() == R.id.btnMenuAccept)
			onAccept();
		else if(v.getId() == R.id.btnMenuCancel)
			onCancel();
		else
			mListener.onMainMenuPhotoAcceptNewRecord();
	}

	protected void onAccept()
	{
	}

	protected void onCancel()
	{
		mListener.onMainMenuCancel();
	}

	public void setClickable(boolean clickable)
	{
		for(View button : mButtons)
			if(button != null)
				button.setClickable(clickable);
	}

	/**
	 * Detaches the listeners before removing the views.
	 */
	public void release()
	{
		for(View button : mButtons)
			if(button != null)
				button.setOnClickListener(null);
		mContainer.removeAllViews();
	}
}
