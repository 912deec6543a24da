/*
 * Hosts the single MainFragment inside a sliding-menu activity and routes outside events to it:
 * share and widget intents, activity results, a pending skin change left by the splash screen, and
 * the back key. Lifecycle callbacks pair up the shared pieces: the timer model pauses and resumes
 * with the activity, environment sensors are registered only in the pro edition, and the purchase
 * manager is created in onCreate and disposed in onDestroy. A static flag carries the sliding
 * menu's open state across recreation, so the restored activity starts with the menu closed.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import aurelienribon.tweenengine.Tween;

import com.facebook.AppEventsLogger;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.intents.SetSkinIntent;
import mobi.cylerix.instaweather.interfaces.IBackable;
import mobi.cylerix.instaweather.managers.EnvironmentSensorManager;
import mobi.cylerix.instaweather.managers.IABManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinAccessor;
import mobi.cylerix.instaweather.utils.CustomAction;
import mobi.cylerix.instaweather.utils.ResourcesUtils;
import mobi.cylerix.instaweather.utils.ScreenUtils;

public class MainActivity extends SlidingFragmentActivity
{
	private static final boolean USE_HIERARCHY_VIEWER = false;

	private MainFragment mMainFragment;

	/**
	 * Static so it outlives the instance: onStop and onDestroy record whether the menu was open,
	 * and onPostCreate of the next instance reads it.
	 */
	private static boolean sWasMenuShowedInOnDestroy = false;

	@Override public void onCreate(Bundle bundle)
	{
		// Set up before super.onCreate, which can restore saved fragments, so these helpers are
		// ready before any fragment restored there runs.
		ResourcesUtils.initializeWithResources(getApplication().getResources());
		ScreenUtils.initializeWithActivity(this);
		super.onCreate(bundle);

		setContentView(R.layout.main_activity);
		final Window mainWindow = getWindow();
		// Removing the window background avoids painting it underneath the content.
		mainWindow.setBackgroundDrawable(null);
		mainWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Lets tween animations drive RelativeLayout properties through SkinAccessor.
		Tween.registerAccessor(RelativeLayout.class, new SkinAccessor());

		createOrRetainFragment();
		IABManager.create(this, null);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Two intent shapes are handled, both built by SplashScreen.runApplication: ACTION_SEND
		// with an EXTRA_STREAM image Uri, and the custom widget_share action carrying the widget's
		// extras.
		if(mMainFragment != null && intent != null)
		{
			if(Intent.ACTION_SEND.equals(intent.getAction()))
			{
				Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if(imageUri != null)
					mMainFragment.onNewIntentAndroidShare(imageUri);
			} else if("widget_share".equals(intent.getAction()))
				mMainFragment.onNewIntentWidgetShare(intent);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean handled = false;

		// handled starts false, so IABManager always gets the result first. Only unhandled results
		// reach the framework, and those of the activity's own requests (Facebook's login) go on
		// to MainFragment.
		if(!handled)
			handled = IABManager.handleActivityResult(requestCode, resultCode, data);
		if(!handled)
			super.onActivityResult(requestCode, resultCode, data);
		// FragmentActivity puts a fragment's index in the upper 16 bits of the request codes it
		// starts, so zero there means the activity itself made the request. For example, 0x10003
		// >> 16 is 1 and is skipped, while 0x0003 reaches MainFragment.
		if(!handled && (requestCode >> 16) == 0)
			mMainFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onPostCreate(Bundle savedInstanceState)
	{
		// If the menu was open when the previous instance stopped, the sliding menu's saved open
		// and secondary flags are cleared before super restores them, so the menu starts closed.
		if(sWasMenuShowedInOnDestroy && savedInstanceState != null)
		{
			savedInstanceState.putBoolean("SlidingActivityHelper.open", false);
			savedInstanceState.putBoolean("SlidingActivityHelper.secondary", false);
		}
		super.onPostCreate(savedInstanceState);
	}

	private boolean createOrRetainFragment()
	{
		// Reuses a fragment the manager restored into the container and adds it only when it is
		// not already added, so recreation does not add a second MainFragment.
		mMainFragment = (MainFragment)getSupportFragmentManager().findFragmentById(R.id.container);
		boolean isAdded = false;
		if(mMainFragment == null)
			mMainFragment = new MainFragment();
		else
			isAdded = mMainFragment.isAdded();

		if(!isAdded)
			getSupportFragmentManager().beginTransaction().add(R.id.container, mMainFragment).commit();

		return mMainFragment.getRetainInstance();
	}

	@Override protected void onPause()
	{
		super.onPause();

		if(Settings.isVersionPro())
			EnvironmentSensorManager.unregisterSensors();

		ModelFacade.getTimerModel().pause();
	}

	@Override protected void onResume()
	{
		super.onResume();

		AppEventsLogger.activateApp(getApplicationContext(), getString(R.string.app_id_facebook));

		// A pending action is consumed once. A skin change is applied to the fragment, and any
		// action, skin or not, is disposed so the next resume does not repeat it.
		Intent customAction = CustomAction.getCustomAction();
		if(customAction != null)
		{
			if(customAction instanceof SetSkinIntent)
			{
				SetSkinIntent intentSkin = (SetSkinIntent)customAction;

				if(mMainFragment != null)
					mMainFragment.setSkin(intentSkin.getSkinSet(), intentSkin.getSkin(), intentSkin.getMessage());
			}
			CustomAction.dispose();
		}

		if(Settings.isVersionPro())
			EnvironmentSensorManager.registerSensors(getApplicationContext());

		ModelFacade.getTimerModel().resume();
	}

	@Override protected void onStop()
	{
		sWasMenuShowedInOnDestroy = getSlidingMenu().isMenuShowing();

		super.onStop();
	}

	@Override protected void onDestroy()
	{
		sWasMenuShowedInOnDestroy = getSlidingMenu().isMenuShowing();

		super.onDestroy();

		if(mMainFragment != null)
		{
			if(mMainFragment.isAdded())
				getSupportFragmentManager().beginTransaction().remove(mMainFragment).commitAllowingStateLoss();
			mMainFragment.release();
		}

		if(Settings.isVersionPro())
			EnvironmentSensorManager.release();

		IABManager.dispose();
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Once MainFragment exists, every back press is reported as handled. Other keys, or back
		// before the fragment exists, fall through with false.
		if(keyCode == KeyEvent.KEYCODE_BACK && mMainFragment != null)
		{
			boolean handled = false;

			// With the menu open, whichever menu frame holds a fragment gets first say if it is
			// IBackable. Otherwise back just closes the menu.
			if(getSlidingMenu().isMenuShowing())
			{
				Fragment fragment;

				fragment = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
				if(fragment == null)
					fragment = getSupportFragmentManager().findFragmentById(R.id.menu_frame_two);

				if(fragment != null && fragment instanceof IBackable && ((IBackable)fragment).onBackPressed())
					handled = true;
				else
				{
					showContent();
					handled = true;
				}
			} else
			{
				try
				{
					// An exception from the fragment counts as not handled, so the activity
					// finishes.
					handled = mMainFragment.onBackPressed();
				} catch(Exception e)
				{
				}

				if(!handled)
				{
					onPause();
					onStop();
					finish();
				}
				handled = true;
			}
			return handled;
		}
		return false;
	}
}
