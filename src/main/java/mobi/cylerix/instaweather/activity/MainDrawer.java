/*
 * Hosts a fragment inside a SlidingMenu activity. If the content layout has no menu frame of its
 * own, the separate menu layout is attached behind and sliding is enabled. If it has one, a blank
 * view goes behind and sliding is disabled. The current content fragment is saved and restored
 * under the "mContent" key. switchContent swaps it in and then closes the menu after a short
 * delay.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainDrawer extends SlidingFragmentActivity {
	private Fragment mContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout has to be set first, because the findViewById check below depends on it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);

		// set the Behind View
		if (findViewById(R.id.menu_frame) == null) {
			setBehindContentView(R.layout.menu_frame);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(1);
		} else {
		    // add a dummy view
		    View v = new View(this);
		    setBehindContentView(v);
		    getSlidingMenu().setSlidingEnabled(false);
		    getSlidingMenu().setTouchModeAbove(2);
		}
		// restore the content fragment
		if (savedInstanceState != null)
			mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");


		// customize the SlidingMenu
		getSlidingMenu().setBehindScrollScale(0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// mContent is stored only when it is non-null, matching the restore in onCreate, which
		// reads it back only when saved state exists.
		super.onSaveInstanceState(outState);
		if (mContent != null)
			getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}

	/**
	 * Replaces the fragment in content_frame and remembers it for saving. showContent is posted 50
	 * ms later, after the transaction has had time to apply.
	 */
	public void switchContent(final Fragment fragment){
		mContent = fragment;
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.content_frame, fragment)
		.commit();
		// Wait to finish switch, then close the sliding menu...
		new Handler().postDelayed(new MainDrawerShowContentRunnable(this), 50);
	}
}
