/*
 * Base for share flows that holds the activity, its application context, a share-type code and an
 * IShareCreator listener. Its helpers forward stage messages to that listener when one is set.
 * Settings are read from the application once, at construction, and decide whether HD sharing
 * applies.
 */
package mobi.cylerix.photoweather.tools.share;

import android.app.Activity;
import android.content.Context;

import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.Settings;

public class ShareBase {
	protected Context mContext;
	Activity mActivity;
	/**
	 * Set by subclasses and passed back to the listener through onCreated.
	 */
	int mShareType;
	IShareCreator mIShareCreator;
	private Settings mSettings;

	public ShareBase(Activity activity, IShareCreator iShareCreator) {
		mActivity = activity;
		mContext = activity.getApplicationContext();
		mIShareCreator = iShareCreator;
		mSettings = getSettings();
	}

	/**
	 * Returns null when the application context is not a WeatherShotApplication, in which case
	 * isHD reports false.
	 */
	protected Settings getSettings() {
		Context context = mActivity.getApplicationContext();
		if (context instanceof WeatherShotApplication) {
			WeatherShotApplication application = (WeatherShotApplication) context;
			return application.getSettings();
		}
		return null;
	}

	protected String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	protected boolean isHD() {
		return mSettings != null && mSettings.isSharingInHd();
	}

	protected void onProcessStage(String msg) {
		if (mIShareCreator != null) {
			mIShareCreator.onProcess(msg);
		}
	}

	protected void onProcessStageStep(String msg) {
		if (mIShareCreator != null) {
			mIShareCreator.onProcessStageStep(msg);
		}
	}
}
