/*
 * Shows the app's settings panel inside the sliding side menu and turns each tap into a change of
 * a stored preference. A host MainFragment must be handed in through initializeWith before the
 * view is created: onViewCreated reads the current values from Settings to draw switches and
 * checkboxes, but binds nothing when no host is set. onClick then inverts the tapped value in
 * Settings, redraws its icon and, for some rows, notifies other parts of the app through the skins
 * manager, the broadcast bus, the sensor manager or Parse push channels. Back swaps the menu frame
 * to the host's main menu.
 */
package mobi.cylerix.instaweather.drawer;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.parse.ParsePush;

import mobi.cylerix.instaweather.events.EnvironmentSensorChangedEvent;
import mobi.cylerix.instaweather.events.RefreshModelEvent;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.interfaces.IBackable;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.managers.EnvironmentSensorManager;
import mobi.cylerix.instaweather.managers.IABManager;
import mobi.cylerix.instaweather.other.AccessPro;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinsManager;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

/**
 * Acts as the single click listener for every row in the panel, telling rows apart by view id, and
 * implements IBackable so a back press returns the menu frame to the host's main menu.
 */
public class SettingsListFragment extends Fragment implements View.OnClickListener, IBackable {

    /**
     * Clickable row containers; each checkbox row is paired with an icon field below that shows
     * its on or off state.
     */
    private LinearLayout mBtnOverlayLogo;
    private LinearLayout mBtnMarkerTime;
    private LinearLayout mBtnOfflineMode;
    private LinearLayout mBtnOnlyEnglishName;
    private LinearLayout mBtnSaveSharePhoto;
    private LinearLayout mBtnSaveOriginalVideo;
    private LinearLayout mBtnWeatherReminder;

    private LinearLayout mBtnTemperatureEnvironmentSensor;
    private LinearLayout mBtnPressureEnvironmentSensor;
    private LinearLayout mBtnHumidityEnvironmentSensor;
    private LinearLayout mBtnSubscribeWhatsNew;
    private LinearLayout mBtnSubscribeInstaweather;

	/**
	 * Drawable ids for the checked and unchecked box, set only in initializeWith, so they stay 0
	 * until that call.
	 */
	private int mOnResId, mOffResId;

	private TextView mTextBack;

	/**
	 * Two-sided switches: the left image means Celsius, metric or basic hashtag mode, while for
	 * the HD photo switch the right image means on.
	 */
	private ImageView mBtnSwitchTemperature;
	private ImageView mBtnSwitchUnits;

	private ImageView mBtnSwitchHashtag;

	private ImageView mBtnSwitchHDPhoto;
	/**
	 * Checkbox icons, always redrawn from Settings after a write, so they mirror the stored value
	 * rather than a local copy.
	 */
	private ImageView mIconOverlaylogo;
	private ImageView mIconMarkerTime;
	private ImageView mIconPressureEnvironmentSensor;
	private ImageView mIconHumidityEnvironmentSensor;
	private ImageView mIconTemperatureEnvironmentSensor;
	private ImageView mIconWeatherReminder;
	private ImageView mIconOfflineMode;
	private ImageView mIconOnlyEnglishName;
	private ImageView mIconSaveSharePhoto;
	private ImageView mIconSaveOriginalVideo;
	private ImageView mIconSubscribeWhatsNew;
	private ImageView mIconSubscribeInstaweather;

	/**
	 * Row that opens the WeatherMan list in place of this panel.
	 */
	private LinearLayout mShowWeatherMan;

	/**
	 * Host fragment that supplies the activity, the sliding menu activity, the skins manager and
	 * the main menu; null until initializeWith runs.
	 */
	public MainFragment mFragment;
	/**
	 * Child list built once per initializeWith call and reused each time the WeatherMan row is
	 * tapped.
	 */
	public WeatherManListFragment mWeatherManListFragment;

	/***********************************************************************************************
	 * CONSTRUCTORS
	 **********************************************************************************************/

	public SettingsListFragment() {
		// Retaining the instance keeps mFragment and the child list across activity re-creation;
		// they are not saved to the Bundle, so a fresh instance would have no host and
		// onViewCreated would leave every view unbound.
		this.setRetainInstance(true);
	}

	/***********************************************************************************************
	 * INITIALIZATION
	 **********************************************************************************************/

	public void initializeWith(MainFragment fragment) {
		// Must run before the view is attached, because onViewCreated and every click path read
		// mFragment and the checkbox drawable ids set here.
		mFragment = fragment;

		mOnResId = R.drawable.checkbox_on;
		mOffResId = R.drawable.checkbox_off;
		// A second call replaces the child list with a new instance tied to the new host.
		mWeatherManListFragment = new WeatherManListFragment();
		mWeatherManListFragment.initializeWith(mFragment);

	}

	/***********************************************************************************************
	 * GETTERS
	 **********************************************************************************************/

	private SlidingFragmentActivity getSlidingFragmentActivity() {
		// Returns null when there is no host, so callers that use the result directly need a host
		// to be set.
		return mFragment == null ? null : mFragment.getSlidingFragmentActivity();
	}

	/**
	 * Goes through the host's activity rather than this fragment's own; returns null when there is
	 * no host or the host is not attached.
	 */
	private Context getApplicationContext() {
		FragmentActivity activity = getFragmentActivity();
		return activity == null ? null : activity.getApplicationContext();
	}

	private FragmentActivity getFragmentActivity() {
		return mFragment == null ? null : mFragment.getActivity();
	}

	/***********************************************************************************************
	 * LIFECYCLE
	 **********************************************************************************************/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing a null root means the layout parameters declared on the root of list_settings
		// are not applied against the container.
		return inflater.inflate(R.layout.list_settings, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Without a host the inflated layout stays unbound: no listeners and no state icons are
		// set, so taps do nothing.
		if (mFragment == null) {
			return;
		}
		mTextBack = (TextView) view.findViewById(R.id.textBack);
		mTextBack.setOnClickListener(this);

		mBtnSwitchTemperature = (ImageView) view.findViewById(R.id.btnSwitchTemperature);
		mBtnSwitchTemperature.setOnClickListener(this);
		// Left image for Celsius, right image for Fahrenheit, the same mapping onClick uses after
		// a toggle.
		mBtnSwitchTemperature.setImageResource(Settings.isTemperatureCelsius()
				? R.drawable.switch_left_grey : R.drawable.switch_right_grey);

		mBtnSwitchUnits = (ImageView) view.findViewById(R.id.btnSwitchUnits);
		mBtnSwitchUnits.setOnClickListener(this);
		mBtnSwitchUnits.setImageResource(Settings.isUnitsMetric()
				? R.drawable.switch_left_grey : R.drawable.switch_right_grey);

		mBtnSwitchHDPhoto = (ImageView) view.findViewById(R.id.btnSwitchResolution);
		mBtnSwitchHDPhoto.setOnClickListener(this);
		// Mapping is reversed compared with the other switches: HD on shows the right image.
		mBtnSwitchHDPhoto.setImageResource(Settings.isHdPhoto()
				? R.drawable.switch_right_grey : R.drawable.switch_left_grey);

		mBtnOverlayLogo = (LinearLayout) view.findViewById(R.id.overlayLogo);
		mBtnOverlayLogo.setOnClickListener(this);

		mIconOverlaylogo = (ImageView) view.findViewById(R.id.iconOverlayLogo);
		// Every checkbox icon is drawn from its stored flag, e.g. hasOverlayLogo() true shows
		// checkbox_on.
		mIconOverlaylogo.setImageResource(Settings.hasOverlayLogo() ? mOnResId : mOffResId);

		mBtnMarkerTime = (LinearLayout) view.findViewById(R.id.markerTime);
		mBtnMarkerTime.setOnClickListener(this);

		mIconMarkerTime = (ImageView) view.findViewById(R.id.iconMarkerTime);
		mIconMarkerTime.setImageResource(Settings.hasTimestamp() ? mOnResId : mOffResId);

		mBtnSwitchHashtag = (ImageView) view.findViewById(R.id.btnSwitchHashtag);
		mBtnSwitchHashtag.setOnClickListener(this);
		mBtnSwitchHashtag.setImageResource(Settings.hasHashtagModeBasic()
				? R.drawable.switch_left_grey : R.drawable.switch_right_grey);

		mBtnOnlyEnglishName = (LinearLayout) view.findViewById(R.id.onlyEnglishName);
		mBtnOnlyEnglishName.setOnClickListener(this);

		mIconOnlyEnglishName = (ImageView) view.findViewById(R.id.iconOnlyEnglishName);
		mIconOnlyEnglishName.setImageResource(Settings.isOnlyEnglishName() ? mOnResId : mOffResId);

		mBtnSaveSharePhoto = (LinearLayout) view.findViewById(R.id.saveSharePhoto);
		mBtnSaveSharePhoto.setOnClickListener(this);

		mIconSaveSharePhoto = (ImageView) view.findViewById(R.id.iconSaveSharePhoto);
		mIconSaveSharePhoto.setImageResource(Settings.canSaveSharePhoto() ? mOnResId : mOffResId);

		mBtnSaveOriginalVideo = (LinearLayout) view.findViewById(R.id.saveOriginalVideo);
		mBtnSaveOriginalVideo.setOnClickListener(this);

		mIconSaveOriginalVideo = (ImageView) view.findViewById(R.id.iconSaveOriginalVideo);
		mIconSaveOriginalVideo.setImageResource(Settings.canSaveOriginalVideo() ? mOnResId : mOffResId);

		mBtnWeatherReminder = (LinearLayout) view.findViewById(R.id.weatherReminder);
		mBtnWeatherReminder.setOnClickListener(this);

		mIconWeatherReminder = (ImageView) view.findViewById(R.id.iconWeatherReminder);
		mIconWeatherReminder.setImageResource(Settings.isWeatherReminderEnabled() ? mOnResId : mOffResId);

		mBtnOfflineMode = (LinearLayout) view.findViewById(R.id.offlineMode);
		mBtnOfflineMode.setOnClickListener(this);

		mIconOfflineMode = (ImageView) view.findViewById(R.id.iconOfflineMode);
		mIconOfflineMode.setImageResource(Settings.isOfflineModeEnabled() ? mOnResId : mOffResId);

		// Header for the sensor group, hidden together with its rows when the device has no
		// sensors.
		TextView headerEnvironmentSensors = (TextView) view.findViewById(R.id.headerEnvironmentSensors);

		mBtnTemperatureEnvironmentSensor = (LinearLayout) view.findViewById(R.id.temperatureEnvironmentSensor);
		mBtnTemperatureEnvironmentSensor.setOnClickListener(this);

		mIconTemperatureEnvironmentSensor = (ImageView) view.findViewById(R.id.iconTemperatureEnvironmentSensor);
		// Icon state is set before visibility is decided, so a row hidden for lack of a sensor
		// still carries the stored flag.
		mIconTemperatureEnvironmentSensor.setImageResource(Settings.isEnvironmentTemperatureSensorEnabled() ? mOnResId : mOffResId);

		mBtnPressureEnvironmentSensor = (LinearLayout) view.findViewById(R.id.pressureEnvironmentSensor);
		mBtnPressureEnvironmentSensor.setOnClickListener(this);

		mIconPressureEnvironmentSensor = (ImageView) view.findViewById(R.id.iconPressureEnvironmentSensor);
		mIconPressureEnvironmentSensor.setImageResource(Settings.isEnvironmentPressureSensorEnabled() ? mOnResId : mOffResId);

		mBtnHumidityEnvironmentSensor = (LinearLayout) view.findViewById(R.id.humidityEnvironmentSensor);
		mBtnHumidityEnvironmentSensor.setOnClickListener(this);

		mIconHumidityEnvironmentSensor = (ImageView) view.findViewById(R.id.iconHumidityEnvironmentSensor);
		mIconHumidityEnvironmentSensor.setImageResource(Settings.isEnvironmentHumiditySensorEnabled() ? mOnResId : mOffResId);

		// Only show the sensor toggles the device actually supports
		if (!EnvironmentSensorManager.hasAnySensor()) {

			// With no sensor at all the whole section, header included, is removed from the
			// layout.
			headerEnvironmentSensors.setVisibility(View.GONE);
			mBtnTemperatureEnvironmentSensor.setVisibility(View.GONE);
			mBtnPressureEnvironmentSensor.setVisibility(View.GONE);
			mBtnHumidityEnvironmentSensor.setVisibility(View.GONE);
		} else {
			// Each row is shown on its own, e.g. a device with only a pressure sensor shows the
			// header and the pressure row while temperature and humidity are gone.
			headerEnvironmentSensors.setVisibility(View.VISIBLE);

			if (EnvironmentSensorManager.hasAmbientTemperatureSensor()) {
				mBtnTemperatureEnvironmentSensor.setVisibility(View.VISIBLE);
			} else {
				mBtnTemperatureEnvironmentSensor.setVisibility(View.GONE);
			}

			if (EnvironmentSensorManager.hasPressureSensor()) {
				mBtnPressureEnvironmentSensor.setVisibility(View.VISIBLE);
			} else {
				mBtnPressureEnvironmentSensor.setVisibility(View.GONE);
			}

			if (EnvironmentSensorManager.hasHumiditySensor()) {
				mBtnHumidityEnvironmentSensor.setVisibility(View.VISIBLE);
			} else {
				mBtnHumidityEnvironmentSensor.setVisibility(View.GONE);
			}
		}

		mShowWeatherMan = (LinearLayout) view.findViewById(R.id.showWeatherMan);
		mShowWeatherMan.setOnClickListener(this);

		mBtnSubscribeWhatsNew = (LinearLayout) view.findViewById(R.id.subscribeWhatsNew);
		mBtnSubscribeWhatsNew.setOnClickListener(this);

		mIconSubscribeWhatsNew = (ImageView) view.findViewById(R.id.iconSubscribeWhatsNew);
		mIconSubscribeWhatsNew.setImageResource(Settings.canSubscribeWhatsNew() ? mOnResId : mOffResId);

		mBtnSubscribeInstaweather = (LinearLayout) view.findViewById(R.id.subscribeInstaweather);
		mBtnSubscribeInstaweather.setOnClickListener(this);

		mIconSubscribeInstaweather = (ImageView) view.findViewById(R.id.iconSubscribeInstaweather);
		mIconSubscribeInstaweather.setImageResource(Settings.canSubscribeInstaWeather() ? mOnResId : mOffResId);

		// Shows the installed package's versionName after the localized label.
		TextView textVersion = (TextView) view.findViewById(R.id.textVersion);
		try {
			// Looks up the app's own package name, so NameNotFoundException is not expected; if it
			// is thrown the text keeps its layout default.
			PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			textVersion.setText(ResourcesUtils.getString(R.string.version) + " " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}

		TextView textHistoryCredits = (TextView) view.findViewById(R.id.textHistoryCredits);
		// Credits are read once here and not refreshed while the panel stays open.
		textHistoryCredits.setText(ResourcesUtils.getString(R.string.history_credits_left) + " " + IABManager.getCredits());

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Holds the new value for the sensor, reminder and offline rows, computed before writing
		// so analytics, storage and icon all use the same value.
		boolean flag;
		// Fetched once per tap and may be null when there is no host, hence the null checks before
		// each use.
		SkinsManager skinsManager = getSkinManager();
		switch (v.getId()) {
			case R.id.textBack:
				// Tapping the back label follows the same path as a hardware back press; the
				// returned flag is ignored here.
				onBackPressed();
				break;
			case R.id.btnSwitchTemperature:
				AnalyticsUtils.sendStatistic("User Tap", "Switch temperature", "");
				// Pattern used for each toggle: read, invert, write, then read again to pick the
				// drawable, so the image follows whatever Settings stored.
				Settings.setTemperatureCelsius(!Settings.isTemperatureCelsius());
				mBtnSwitchTemperature.setImageResource(Settings.isTemperatureCelsius()
						? R.drawable.switch_left_grey : R.drawable.switch_right_grey);
				// Re-renders skin text so shown temperatures switch unit at once.
				if (skinsManager != null) {
					skinsManager.reloadSkinText();
				}
				break;
			case R.id.btnSwitchUnits:
				AnalyticsUtils.sendStatistic("User Tap", "Switch units", "");
				Settings.setUnitsMetric(!Settings.isUnitsMetric());
				mBtnSwitchUnits.setImageResource(Settings.isUnitsMetric()
						? R.drawable.switch_left_grey : R.drawable.switch_right_grey);
				if (skinsManager != null) {
					skinsManager.reloadSkinText();
				}
				break;
			case R.id.showWeatherMan:
				AnalyticsUtils.sendStatistic("User Tap", "WeatherMan", "");
				// Analytics is sent before this gate, so taps are counted in both editions, but
				// the list opens only when isFreeVersion returns false.
				if (!AccessPro.isFreeVersion(mFragment)) {
					FragmentManager fm = getActivity().getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.setCustomAnimations(R.anim.anim_left_in, R.anim.anim_left_out);
					// Puts the WeatherMan list into the menu frame with left animations;
					// onBackPressed in this class uses the right animations to return to the main
					// menu.
					ft.replace(R.id.menu_frame, mWeatherManListFragment);
					ft.commit();
					getSlidingFragmentActivity().showMenu();
				}
				break;
			case R.id.btnSwitchResolution:
				AnalyticsUtils.sendStatistic("User Tap", "Switch resolution", "");
				// Not gated by edition, unlike the logo and timestamp rows.
				Settings.setHdPhoto(!Settings.isHdPhoto());
				mBtnSwitchHDPhoto.setImageResource(Settings.isHdPhoto()
						? R.drawable.switch_right_grey : R.drawable.switch_left_grey);
				break;
			case R.id.overlayLogo:
				AnalyticsUtils.sendStatistic("User Tap", "Logo overlay", "");
				if (!AccessPro.isFreeVersion(mFragment)) {
					Settings.setHasOverlayLogo(!Settings.hasOverlayLogo());
					mIconOverlaylogo.setImageResource(Settings.hasOverlayLogo() ? mOnResId : mOffResId);
				}
				break;
			case R.id.markerTime:
				AnalyticsUtils.sendStatistic("User Tap", "Timestamp", "");
				if (!AccessPro.isFreeVersion(mFragment)) {
					Settings.setHasTimestamp(!Settings.hasTimestamp());
					mIconMarkerTime.setImageResource(Settings.hasTimestamp() ? mOnResId : mOffResId);
					if (skinsManager != null) {
						// Redraws the timestamp on the current skin so the new setting shows
						// without a reload.
						skinsManager.refreshTimestamp();
					}
				}
				break;
			case R.id.btnSwitchHashtag:
				AnalyticsUtils.sendStatistic("User Tap", "Switch hashtag", "");
				if (!AccessPro.isFreeVersion(mFragment)) {
					Settings.sethasHashtagModeBasic(!Settings.hasHashtagModeBasic());
					mBtnSwitchHashtag.setImageResource(Settings.hasHashtagModeBasic()
							? R.drawable.switch_left_grey : R.drawable.switch_right_grey);
				}
				break;
			case R.id.onlyEnglishName:
				AnalyticsUtils.sendStatistic("User Tap", "Only English Name", "");
				if (!AccessPro.isFreeVersion(mFragment)) {
					Settings.setOnlyEnglishName(!Settings.isOnlyEnglishName());
					mIconOnlyEnglishName.setImageResource(Settings.isOnlyEnglishName() ? mOnResId : mOffResId);

					// A model refresh is broadcast only when Settings.checkLanguage() returns
					// false after the toggle.
					if (!Settings.checkLanguage()) {
						BroadcastManager.sendBroadcast(new RefreshModelEvent(true));
					}
				}
				break;
			case R.id.saveSharePhoto:
				AnalyticsUtils.sendStatistic("User Tap", "Save Share Photo", "");
				if (!AccessPro.isFreeVersion(mFragment)) {
					Settings.setCanSaveSharePhoto(!Settings.canSaveSharePhoto());
					mIconSaveSharePhoto.setImageResource(Settings.canSaveSharePhoto()
							? mOnResId : mOffResId);
				}
				break;
			case R.id.saveOriginalVideo:
				AnalyticsUtils.sendStatistic("User Tap", "Save Original Video", "");
				// Available in both editions; no other component is notified.
				Settings.setCanSaveOriginalVideo(!Settings.canSaveOriginalVideo());
				mIconSaveOriginalVideo.setImageResource(Settings.canSaveOriginalVideo()
						? mOnResId : mOffResId);
				break;
			case R.id.weatherReminder:
				// Reminder and offline mode are not gated, and their analytics label carries the
				// new value as "true" or "false".
				flag = !Settings.isWeatherReminderEnabled();
				AnalyticsUtils.sendStatistic("User Tap", "Weather reminder", String.valueOf(flag));
				Settings.setWeatherReminderEnabled(flag);
				mIconWeatherReminder.setImageResource(flag ? mOnResId : mOffResId);
				break;
			case R.id.offlineMode:
				flag = !Settings.isOfflineModeEnabled();
				AnalyticsUtils.sendStatistic("User Tap", "Offline mode", String.valueOf(flag));
				Settings.setOfflineModeEnabled(flag);
				mIconOfflineMode.setImageResource(flag ? mOnResId : mOffResId);
				break;
			case R.id.temperatureEnvironmentSensor:
				// Here analytics sits inside the gate, so taps in the free edition are not
				// recorded for the sensor rows.
				if (!AccessPro.isFreeVersion(mFragment)) {
					flag = !Settings.isEnvironmentTemperatureSensorEnabled();
					AnalyticsUtils.sendStatistic("User Tap", "Environment temperature sensor", String.valueOf(flag));
					Settings.setEnvironmentTemperatureSensorEnabled(flag);
					mIconTemperatureEnvironmentSensor.setImageResource(flag ? mOnResId : mOffResId);
					// Registration follows the stored flag, then EnvironmentSensorChangedEvent
					// tells listeners to re-read the sensor settings.
					if (flag) {
						EnvironmentSensorManager.registerTemperatureSensor();
					} else {
						EnvironmentSensorManager.unregisterTemperatureSensor();
					}
					BroadcastManager.sendBroadcast(new EnvironmentSensorChangedEvent());
				}
				break;
			case R.id.pressureEnvironmentSensor:
				if (!AccessPro.isFreeVersion(mFragment)) {
					flag = !Settings.isEnvironmentPressureSensorEnabled();
					AnalyticsUtils.sendStatistic("User Tap", "Environment pressure sensor", String.valueOf(flag));
					Settings.setEnvironmentPressureSensorEnabled(flag);
					mIconPressureEnvironmentSensor.setImageResource(flag ? mOnResId : mOffResId);
					if (flag) {
						EnvironmentSensorManager.registerPressureSensor();
					} else {
						EnvironmentSensorManager.unregisterPressureSensor();
					}
					BroadcastManager.sendBroadcast(new EnvironmentSensorChangedEvent());
				}
				break;
			case R.id.humidityEnvironmentSensor:
				if (!AccessPro.isFreeVersion(mFragment)) {
					flag = !Settings.isEnvironmentHumiditySensorEnabled();
					AnalyticsUtils.sendStatistic("User Tap", "Environment humidity sensor", String.valueOf(flag));
					Settings.setEnvironmentHumiditySensorEnabled(flag);
					mIconHumidityEnvironmentSensor.setImageResource(flag ? mOnResId : mOffResId);
					if (flag) {
						EnvironmentSensorManager.registerHumiditySensor();
					} else {
						EnvironmentSensorManager.unregisterHumiditySensor();
					}
					BroadcastManager.sendBroadcast(new EnvironmentSensorChangedEvent());
				}
				break;
			case R.id.subscribeWhatsNew:
				// The setting is written first, so the analytics label and the channel choice both
				// use the new value; e.g. off to on sends "True" and subscribes to "What_New".
				Settings.setCanSubscribeWhatsNew(!Settings.canSubscribeWhatsNew());
				AnalyticsUtils.sendStatistic("User Tap", "Subscribe Whats New", Settings.canSubscribeWhatsNew() ? "True" : "False");
				mIconSubscribeWhatsNew.setImageResource(Settings.canSubscribeWhatsNew() ? mOnResId : mOffResId);
				if (Settings.canSubscribeWhatsNew()) {
					ParsePush.subscribeInBackground("What_New");
				} else {
					ParsePush.unsubscribeInBackground("What_New");
				}
				break;
			case R.id.subscribeInstaweather:
				Settings.setCanSubscribeInstaWeather(!Settings.canSubscribeInstaWeather());
				AnalyticsUtils.sendStatistic("User Tap", "Subscribe Instaweather", Settings.canSubscribeInstaWeather() ? "True" : "False");
				mIconSubscribeInstaweather.setImageResource(Settings.canSubscribeInstaWeather() ? mOnResId : mOffResId);
				// Push channel depends on the app edition
				if (Settings.isVersionPro()) {
					// The channel follows Settings.isVersionPro(): "Pro" in the pro edition,
					// "Free" otherwise; only that one channel is changed and the other is left as
					// it was.
					if (Settings.canSubscribeInstaWeather()) {
						ParsePush.subscribeInBackground("Pro");
					} else {
						ParsePush.unsubscribeInBackground("Pro");
					}
				} else {
					if (Settings.canSubscribeInstaWeather()) {
						ParsePush.subscribeInBackground("Free");
					} else {
						ParsePush.unsubscribeInBackground("Free");
					}
				}
				break;
			default:
				// Ids without a case are ignored.
				break;
		}
	}

	@Override
	public boolean onBackPressed() {
		AnalyticsUtils.sendStatistic("User Tap", "Back Settings", "");
		// Uses this fragment's own activity, not the host's, and returns false when detached.
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null) {
			try {
				FragmentManager fm = fragmentActivity.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out);
				// Puts the host's main menu back into the menu frame, then opens the sliding menu
				// so the panel stays visible.
				ft.replace(R.id.menu_frame, mFragment.mMenu);
				ft.commit();
				getSlidingFragmentActivity().showMenu();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/***********************************************************************************************
	 * GETTERS
	 **********************************************************************************************/

	private SkinsManager getSkinManager() {
		// Gives the host's skins manager, or null without a host; onClick checks for null before
		// each use.
		return mFragment != null ? mFragment.mSkinsManager : null;
	}
}
