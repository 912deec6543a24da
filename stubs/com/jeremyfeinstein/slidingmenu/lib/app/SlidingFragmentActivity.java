// Stands in for SlidingMenu's SlidingFragmentActivity (com.jeremyfeinstein.slidingmenu.lib.app): a FragmentActivity
// whose content view sits in a SlidingMenu, with the menu set through setBehindContentView. Whether a menu shows
// is kept across a restart under the keys "SlidingActivityHelper.open" and "SlidingActivityHelper.secondary".
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The back key is left to FragmentActivity in this stub, whereas SlidingMenu's activity closes a
 * showing menu on back.
 */
public class SlidingFragmentActivity extends FragmentActivity
{
	private static final String KEY_OPEN = "SlidingActivityHelper.open";
	private static final String KEY_SECONDARY = "SlidingActivityHelper.secondary";

	private SlidingMenu mSlidingMenu;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Nothing checks here that both the content and behind views were set; SlidingMenu's
		// helper throws IllegalStateException when either is missing.
		if(savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN))
		{
			if(savedInstanceState.getBoolean(KEY_SECONDARY))
				mSlidingMenu.showSecondaryMenu(false);
			else
				mSlidingMenu.showMenu(false);
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_OPEN, mSlidingMenu.isMenuShowing());
		outState.putBoolean(KEY_SECONDARY, mSlidingMenu.isSecondaryMenuShowing());
	}

	@Override public void setContentView(int layoutResID)
	{
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override public void setContentView(View view)
	{
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		view.setLayoutParams(params);
		mSlidingMenu.setContent(view);
		super.setContentView(mSlidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(int layoutResID)
	{
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(View view)
	{
		mSlidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu()
	{
		return mSlidingMenu;
	}

	public void showMenu()
	{
		mSlidingMenu.showMenu(true);
	}

	public void showContent()
	{
		mSlidingMenu.showContent(true);
	}

	public void showSecondaryMenu()
	{
		mSlidingMenu.showSecondaryMenu(true);
	}

	public void showSecondaryMenu(boolean animate)
	{
		mSlidingMenu.showSecondaryMenu(animate);
	}
}
