/*
 * A subclass of the what's-new activity that changes only what the back key does.
 */
package mobi.cylerix.instaweather.activity;

import android.content.Intent;

/**
 * The what's-new page opened from a push; leaving it opens the app, with this page as the sender.
 */
public class ActivityWhatNewPush extends ActivityWhatNew
{
	@Override public void onBackPressed()
	{
		Intent intent = new Intent(this, SplashScreen.class);
		// The "sender" extra carries this class's simple name, so SplashScreen can tell where it
		// was opened from.
		intent.putExtra("sender", ActivityWhatNewPush.class.getSimpleName());
		startActivity(intent);
		// finish removes this page, so back from the app does not return here.
		finish();
	}
}
