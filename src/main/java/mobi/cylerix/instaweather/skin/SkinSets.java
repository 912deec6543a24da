/*
 * Creates skin objects over a foreground layout, either one at a time by reflection from a set
 * index and zero-based number, or as a whole array per set. Static helpers read per-set resource
 * arrays of names, offline flags, history flags and share states. In each, an outer typed array
 * indexed by set points to an inner array indexed by skin number. Each init method builds its set
 * from the shared fields and passes it through initSkinsHelper. That helper initialises each skin,
 * gives it the stored date, calls displayText and may lift a share lock. setTodayDate and
 * updateLayout affect only sets built after them.
 */
package mobi.cylerix.instaweather.skin;

import air.byss.mobi.instaweatherpro.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Random;

import mobi.cylerix.instaweather.data.wwo.WorldWeatherOnlineVO;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.gesture.PhotoGestureListener;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Constants.shareState;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_1;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_2;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_3;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_4;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_5;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_6;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_7;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_8;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_9;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_1;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_2;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_3;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_4;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_5;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_6;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_7;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_8;
import mobi.cylerix.instaweather.skin.animated_2.Animated_2_9;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_1;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_2;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_3;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_4;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_5;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_6;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_7;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_8;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_9;
import mobi.cylerix.instaweather.skin.forecast.Forecast_1;
import mobi.cylerix.instaweather.skin.forecast.Forecast_2;
import mobi.cylerix.instaweather.skin.forecast.Forecast_3;
import mobi.cylerix.instaweather.skin.forecast.Forecast_4;
import mobi.cylerix.instaweather.skin.friends.Friends_1;
import mobi.cylerix.instaweather.skin.friends.Friends_2;
import mobi.cylerix.instaweather.skin.friends.Friends_3;
import mobi.cylerix.instaweather.skin.friends.Friends_4;
import mobi.cylerix.instaweather.skin.friends.Friends_5;
import mobi.cylerix.instaweather.skin.friends.Friends_6;
import mobi.cylerix.instaweather.skin.friends.Friends_7;
import mobi.cylerix.instaweather.skin.hipster.Hipster_1;
import mobi.cylerix.instaweather.skin.hipster.Hipster_10;
import mobi.cylerix.instaweather.skin.hipster.Hipster_2;
import mobi.cylerix.instaweather.skin.hipster.Hipster_3;
import mobi.cylerix.instaweather.skin.hipster.Hipster_4;
import mobi.cylerix.instaweather.skin.hipster.Hipster_5;
import mobi.cylerix.instaweather.skin.hipster.Hipster_6;
import mobi.cylerix.instaweather.skin.hipster.Hipster_7;
import mobi.cylerix.instaweather.skin.hipster.Hipster_8;
import mobi.cylerix.instaweather.skin.hipster.Hipster_9;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_1;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_2;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_3;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_4;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_5;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_6;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_7;
import mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_8;
import mobi.cylerix.instaweather.skin.oxygen.Emotions_1;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_1;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_10;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_11;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_12;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_13;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_2;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_3;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_4;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_5;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_6;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_7;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_8;
import mobi.cylerix.instaweather.skin.oxygen.Oxygen_9;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_1;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_10;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_11;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_12;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_13;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_2;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_3;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_4;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_5;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_6;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_7;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_8;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_9;
import mobi.cylerix.instaweather.skin.spring.Spring_1;
import mobi.cylerix.instaweather.skin.spring.Spring_10;
import mobi.cylerix.instaweather.skin.spring.Spring_11;
import mobi.cylerix.instaweather.skin.spring.Spring_12;
import mobi.cylerix.instaweather.skin.spring.Spring_2;
import mobi.cylerix.instaweather.skin.spring.Spring_3;
import mobi.cylerix.instaweather.skin.spring.Spring_4;
import mobi.cylerix.instaweather.skin.spring.Spring_5;
import mobi.cylerix.instaweather.skin.spring.Spring_6;
import mobi.cylerix.instaweather.skin.spring.Spring_7;
import mobi.cylerix.instaweather.skin.spring.Spring_8;
import mobi.cylerix.instaweather.skin.spring.Spring_9;
import mobi.cylerix.instaweather.skin.summer.Summer_1;
import mobi.cylerix.instaweather.skin.summer.Summer_10;
import mobi.cylerix.instaweather.skin.summer.Summer_11;
import mobi.cylerix.instaweather.skin.summer.Summer_12;
import mobi.cylerix.instaweather.skin.summer.Summer_13;
import mobi.cylerix.instaweather.skin.summer.Summer_14;
import mobi.cylerix.instaweather.skin.summer.Summer_2;
import mobi.cylerix.instaweather.skin.summer.Summer_3;
import mobi.cylerix.instaweather.skin.summer.Summer_4;
import mobi.cylerix.instaweather.skin.summer.Summer_5;
import mobi.cylerix.instaweather.skin.summer.Summer_6;
import mobi.cylerix.instaweather.skin.summer.Summer_7;
import mobi.cylerix.instaweather.skin.summer.Summer_8;
import mobi.cylerix.instaweather.skin.summer.Summer_9;
import mobi.cylerix.instaweather.skin.tv.TV_1;
import mobi.cylerix.instaweather.skin.tv.TV_2;
import mobi.cylerix.instaweather.skin.tv.TV_3;
import mobi.cylerix.instaweather.skin.tv.TV_4;
import mobi.cylerix.instaweather.skin.tv.TV_5;
import mobi.cylerix.instaweather.skin.tv.TV_6;
import mobi.cylerix.instaweather.skin.tv.TV_7;
import mobi.cylerix.instaweather.skin.tv.TV_8;
import mobi.cylerix.instaweather.skin.tv.TV_9;
import mobi.cylerix.instaweather.skin.vacation.Vacation_1;
import mobi.cylerix.instaweather.skin.vacation.Vacation_10;
import mobi.cylerix.instaweather.skin.vacation.Vacation_2;
import mobi.cylerix.instaweather.skin.vacation.Vacation_3;
import mobi.cylerix.instaweather.skin.vacation.Vacation_4;
import mobi.cylerix.instaweather.skin.vacation.Vacation_5;
import mobi.cylerix.instaweather.skin.vacation.Vacation_6;
import mobi.cylerix.instaweather.skin.vacation.Vacation_7;
import mobi.cylerix.instaweather.skin.vacation.Vacation_8;
import mobi.cylerix.instaweather.skin.vacation.Vacation_9;
import mobi.cylerix.instaweather.skin.winter.Winter_1;
import mobi.cylerix.instaweather.skin.winter.Winter_2;
import mobi.cylerix.instaweather.skin.winter.Winter_3;
import mobi.cylerix.instaweather.skin.winter.Winter_4;
import mobi.cylerix.instaweather.skin.winter.Winter_5;
import mobi.cylerix.instaweather.skin.winter.Winter_6;
import mobi.cylerix.instaweather.skin.winter.Winter_7;
import mobi.cylerix.instaweather.skin.winter.Winter_8;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_1;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_10;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_11;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_12;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_13;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_14;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_2;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_3;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_4;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_5;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_6;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_7;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_8;
import mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_9;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

/**
 * Holds the context that every built skin receives: fragment, foreground layout, weather and
 * localisation models, screen size, friends container and a date. The instance init methods read
 * these fields when they are called, so a skin gets whatever the fields held when its set was
 * built. The static methods use none of them and work only from resources and their arguments.
 */
public class SkinSets {
	/**
	 * Screen width, passed to every skin constructor and also to each PhotoGestureListener created
	 * in initTouchSkins; like mFragment it has package access, unlike the private fields.
	 */
	int mWidthScreen;
	
	/**
	 * Screen height, passed unchanged to every skin constructor and to nothing else.
	 */
	private int mHeightScreen;
	/**
	 * Layout that new skins are constructed with; updateLayout can replace it, and only skins
	 * built after that call receive the new layout.
	 */
	private RelativeLayout mLayoutForeground;
	/**
	 * Weather data handed by reference to each skin constructor; this class never reads it itself.
	 */
	private WeatherModel mWeatherModel;
	/**
	 * Date given to each skin in initSkinsHelper. The constructor does not set it, so it is null
	 * for every set built before the first setTodayDate call.
	 */
	private Date mTodayDate;
	/**
	 * Localisation data handed by reference to each skin constructor.
	 */
	private LocalizationModel mLocalizationModel;
	/**
	 * Friends data used only by initFriendsSet, whose skins take it as an extra constructor
	 * argument.
	 */
	private FacebookFriendsContainer mFacebookFriendsContainer;
	
	/**
	 * Fragment whose activity supplies the PackageManager in initOxygenSet and which each
	 * PhotoGestureListener receives.
	 */
	MainFragment mFragment;

	/**
	 * Stores the references and screen size for later init calls without building any skin. The
	 * date is not among the arguments, so call setTodayDate before any init method whose skins
	 * should get a date.
	 */
	public SkinSets(MainFragment fragment, RelativeLayout layoutForeground, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, FacebookFriendsContainer facebookFriendsContainer) {
		mFragment = fragment;
		mLayoutForeground = layoutForeground;
		mWeatherModel = weatherModel;
		mLocalizationModel = localizationModel;
		mWidthScreen = widthScreen;
		mHeightScreen = heightScreen;
		mFacebookFriendsContainer = facebookFriendsContainer;
	}

	/**
	 * Swaps the layout used by later init calls. Skins already built keep the layout they were
	 * constructed with, so a caller that needs the new layout has to rebuild the affected sets.
	 */
	public void updateLayout(final RelativeLayout layout) {
		mLayoutForeground = layout;
	}	
	
	/**
	 * Builds one skin by reflection from a set constant and a zero-based number. The class name
	 * comes from the set, while the name, offline flag and share state come from resource arrays;
	 * an eight-argument public constructor is then invoked. Any of the five caught reflective
	 * failures leaves skin null, and Oxygen_1 is returned instead. The result does not pass
	 * through initSkinsHelper, so initSkin, the date and displayText are not applied here.
	 */
	public static SkinsBase getSkin(int set, int number, RelativeLayout layoutForeground, int widthScreen, int heightScreen,
			WeatherModel weatherModel, LocalizationModel localizationModel) {

		// Stays null if no case below matches; getConstructor on a null clazz then throws a
		// NullPointerException, which none of the catch blocks handles.
		Class<?> clazz = null;
		
		// Defaults that the reflective path overwrites; they keep these values only when
		// Class.forName fails before the resource lookups run.
		String skinName   = "";
		Boolean availableOffline = null;
		Constants.shareState shareState = null;
		String info = "";

		// Stays null on any caught failure, which the check after the try block turns into the
		// Oxygen_1 fallback.
		SkinsBase skin = null;
		try {

			// For most sets the class suffix is number + 1, because number is zero-based and
			// suffixes start at 1: OXYGEN_SET with 0 loads Oxygen_1, with 12 loads Oxygen_13. A
			// suffix that no class carries raises ClassNotFoundException and ends in the fallback
			// below.
			switch (set) {
			case SkinsManager.OXYGEN_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.oxygen.Oxygen_" + (number + 1));
				break;
			// number is the class and resource number, not a position in the array from
			// initRainbowSet. With 7 this loads Rainbow_8, whereas position 7 of the shorter array
			// built under the import condition holds Rainbow_11.
			case SkinsManager.RAINBOW_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.rainbow.Rainbow_" + (number + 1));
				break;
			case SkinsManager.VACATION_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.vacation.Vacation_" + (number + 1));
				break;
			case SkinsManager.ATMOSPHERE_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_" + (number + 1));
				break;
			case SkinsManager.FORECAST_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.forecast.Forecast_" + (number + 1));
				break;
			case SkinsManager.WEATHER_TV_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.tv.TV_" + (number + 1));
				break;
                case SkinsManager.LIFESTYLE_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.lifestyle.Lifestyle_" + (number + 1));
				break;
                // The Friends classes are built in initFriendsSet with an extra
                // FacebookFriendsContainer argument. This path looks only for the eight-parameter
                // constructor listed below; if a Friends class has none, NoSuchMethodException is
                // caught and Oxygen_1 is returned.
                case SkinsManager.FRIENDS_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.friends.Friends_" + (number + 1));
				break;
				case SkinsManager.WINTER_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.winter.Winter_" + (number + 1));
				break;
				case SkinsManager.SPRING_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.spring.Spring_" + (number + 1));
				break;
				// Worked through the table: number 1 loads Hipster_9, number 6 loads Hipster_7 and
				// number 9 loads Hipster_10. A number outside 0 to 9 throws
				// ArrayIndexOutOfBoundsException, which is not among the caught exceptions and
				// leaves getSkin.
				case SkinsManager.HIPSTER_SET:
				// Class suffixes follow the list order of initHipsterSet, not number + 1.
				clazz = Class.forName("mobi.cylerix.instaweather.skin.hipster.Hipster_" + new int[] {1, 9, 2, 3, 4, 5, 7, 6, 8, 10}[number]);
				break;
				case SkinsManager.SUMMER_SET:
				clazz = Class.forName("mobi.cylerix.instaweather.skin.summer.Summer_" + (number + 1));
				break;
					case SkinsManager.ANIMATED_1_SET:
					clazz = Class.forName("mobi.cylerix.instaweather.skin.animated_1.Animated_1_" + (number + 1));
					break;
				case SkinsManager.ANIMATED_2_SET:
					clazz = Class.forName("mobi.cylerix.instaweather.skin.animated_2.Animated_2_" + (number + 1));
					break;
				// The resource lookups below index their outer arrays with the set value itself.
				// For this path and initWinter2015Set to read the same rows, this constant has to
				// equal the 15 that initWinter2015Set passes.
				case SkinsManager.WINTER_2015_SET:
					clazz = Class.forName("mobi.cylerix.instaweather.skin.winter_2015.Winter_2015_" + (number + 1));
					break;
			}

			// These lookups run only after the class resolves, since a ClassNotFoundException
			// jumps straight to its catch. They use the same set and number as the class name, and
			// a number past the end of a set's array throws ArrayIndexOutOfBoundsException, which
			// propagates out of getSkin.
			skinName   = getSkinName(set, number);
			availableOffline = isSkinAvailableOffline(set, number);
			// Name, offline flag and share state come from resources here, while the init methods
			// below pass literal names and share states. Changing one source therefore does not
			// change the other.
			shareState = isSkinAvailableShare(set, number);
			
			info = "skinName: " + skinName + " availableOffline: " + availableOffline + " shareState: " + shareState;
						
			// getConstructor matches these types exactly, so the skin class needs a public
			// constructor with primitive int width and height and a primitive boolean last.
			// newInstance unboxes the Integer and Boolean arguments. availableOffline is never
			// null at this point because isSkinAvailableOffline always returns a boxed true or
			// false.
			Class<?>[] paraTypes = { RelativeLayout.class, WeatherModel.class, LocalizationModel.class, int.class, int.class, String.class, Constants.shareState.class, boolean.class };
			Object[] arguments   = { layoutForeground, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, availableOffline };

			Constructor<?> constructor;
			// Only public constructors are found this way; a missing or non-public one raises
			// NoSuchMethodException and leads to the fallback.
			constructor = clazz.getConstructor(paraTypes);
			// An exception thrown inside the skin's constructor arrives wrapped in
			// InvocationTargetException and is caught below. A loaded class that is not a
			// SkinsBase fails this cast with ClassCastException, which is not caught.
			skin = (SkinsBase)constructor.newInstance(arguments);
		} catch (ClassNotFoundException e) {
			// Each reflective failure is only printed; skin stays null and the check after the try
			// block supplies the fallback.
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// Fallback for every caught failure: Oxygen_1 with the same literal name and share state
		// that initOxygenSet gives it, and the offline flag of set 0, number 0. Like the
		// reflective result, it is returned without going through initSkinsHelper.
		if (skin == null)
			return new Oxygen_1(layoutForeground, weatherModel, localizationModel, widthScreen, heightScreen, "IM_HERE", Constants.shareState.ENABLED, isSkinAvailableOffline(0, 0));

		return skin;
	}

	/**
	 * Looks up a display name in two steps. Entry set of the skins_name typed array holds the
	 * resource id of that set's string array, and entry number of that array is returned. Example:
	 * set 2, number 1 reads the second string of the array that the third skins_name entry refers
	 * to. A number past that array's end throws ArrayIndexOutOfBoundsException.
	 */
	public static String getSkinName(int set, int number) {
		String res = "";

		TypedArray skin_name;
		skin_name = ResourcesUtils.getResources().obtainTypedArray(R.array.skins_name);

		// The 0 default comes back when the entry holds no resource; getStringArray(0) then throws
		// Resources.NotFoundException rather than yielding an empty list.
		int walkMeArrayID = skin_name.getResourceId(set, 0);
		String[] posList = ResourcesUtils.getResources().getStringArray(walkMeArrayID);
		res = posList[number];

		// recycle returns the TypedArray to the framework; it has to follow the last getResourceId
		// call, because a recycled TypedArray must not be read again.
		skin_name.recycle();

		return res;
	}

	/**
	 * Reads the offline flag the same two-level way as getSkinName, from skin_available_offline
	 * and one int array per set. The init methods call this once per skin with the set index and
	 * the skin's resource number.
	 */
	public static Boolean isSkinAvailableOffline(int set, int number) {
		int skinArrayID = 0;
		TypedArray skin_available_offline;
		skin_available_offline = ResourcesUtils.getResources().obtainTypedArray(R.array.skin_available_offline);
				
		Boolean res;
		skinArrayID = skin_available_offline.getResourceId(set, 0);
		// Any non-zero entry means true. Example: if the set's inner array is {0, 1, 2}, number 0
		// gives false, numbers 1 and 2 give true, and number 3 throws
		// ArrayIndexOutOfBoundsException.
		res = ResourcesUtils.getResources().getIntArray(skinArrayID)[number] == 0 ? false : true;

		skin_available_offline.recycle();

		return res;
	}
	
	/**
	 * Same two-level lookup as isSkinAvailableOffline, against skin_available_history, with
	 * non-zero mapped to true. Nothing in this class calls it.
	 */
	public static Boolean isSkinAvailableHistory(int set, int number) {
		int skinArrayID = 0;
		TypedArray skin_available_history;
		skin_available_history = ResourcesUtils.getResources().obtainTypedArray(R.array.skin_available_history);
				
		Boolean res;
		skinArrayID = skin_available_history.getResourceId(set, 0);
		res = ResourcesUtils.getResources().getIntArray(skinArrayID)[number] == 0 ? false : true;

		skin_available_history.recycle();

		return res;
	}	
	
	/**
	 * Reads a skin's share state from skin_available_share, converting the stored int through
	 * Constants.shareState.fromInteger. getSkin and randomSkin use this value, whereas the init
	 * methods hard-code their share states.
	 */
	public static Constants.shareState isSkinAvailableShare(int set, int number) {
		int skinArrayID = 0;
		Constants.shareState res = null;
		TypedArray skin_available_share;
		skin_available_share = ResourcesUtils.getResources().obtainTypedArray(R.array.skin_available_share);
				
		skinArrayID = skin_available_share.getResourceId(set, 0);
		// The stored int is handed to fromInteger without a range check here, and whatever that
		// method returns is passed back unchanged.
		res = Constants.shareState.fromInteger(ResourcesUtils.getResources().getIntArray(skinArrayID)[number]);

		skin_available_share.recycle();

		return res;
	}	

	/**
	 * Draws a set index uniformly from 0 to 9 but never returns 7, the index initFriendsSet uses
	 * for its resource lookups. A drawn 7 is redrawn, so each of the nine remaining values comes
	 * up with probability one ninth, after about 10/9 draws on average.
	 */
	public static int randomSet() {
				
		// A new Random is created on each call and seeded by the library, so results are not
		// reproducible between calls.
		Random rand = new Random();		
		int set = -1;
		
		do {
			// The bound 10 limits results to indices 0 to 9, so the sets the init methods read at
			// 10 and above (Hipster, Summer, both animated sets, Winter_2015) never come up here.
			int version = 10;
			set = rand.nextInt(version);
		} while (set == 7);
				
		return set;
	}

	/**
	 * Picks a random skin number within the given set and returns it, or -1 when the pick is
	 * excluded. There is no redraw, so callers must handle -1. The range is the length of the
	 * set's skins_name string array, so the resource array, not the init methods, decides which
	 * numbers can come up.
	 */
	public static int randomSkin(int set) {
		Random rand = new Random();		
		TypedArray ta;
		
		int number = -1;

		ta = ResourcesUtils.getResources().obtainTypedArray(R.array.skins_name);
		int id = ta.getResourceId(set, 0);
		
		// nextInt needs a positive bound, so a set whose name array is empty makes this throw
		// IllegalArgumentException.
		number = rand.nextInt(ResourcesUtils.getResources().getStringArray(id).length);
		
		// The share state is read for the drawn number before the rules below run, so it is looked
		// up even when the set 2 rule already decides the result.
		Constants.shareState shareState = isSkinAvailableShare(set, number);
		
		// Rules, checked in order: set 2 with number 4 or 5 always yields -1; these are Vacation_5
		// and Vacation_6 in initVacationSet order. When Settings.APK_VERSION is 1, the drawn
		// number is kept whatever its share state. Otherwise DISABLED or UNLOCK_FACEBOOK yields
		// -1. Example: set 0 draws 2, APK_VERSION is not 1, and the resource share state for (0,
		// 2) is UNLOCK_FACEBOOK, so -1 is returned.
		if (set == 2 && (number == 4 || number == 5))
			number = -1;
		else if (1 == Settings.APK_VERSION)
			number = number;
		else if (shareState == Constants.shareState.DISABLED || shareState == Constants.shareState.UNLOCK_FACEBOOK)
			number = -1;
					
		return number;
	}
	
	/**
	 * Builds the Oxygen set, resource index 0. Its length depends on whether either of two
	 * packages is installed: with neither, the array has 14 entries, the thirteen Oxygen skins
	 * plus Emotions_1; otherwise it has just the 13 Oxygen skins. Positions 0 to 12 match resource
	 * numbers 0 to 12 in both cases.
	 */
	public SkinsBase[] initOxygenSet() {
		// getActivity() is dereferenced directly, so this must run while the fragment is attached
		// to an activity.
		PackageManager manager = mFragment.getActivity().getPackageManager();
		
		// check if IP is installed
		Intent i = manager.getLaunchIntentForPackage("air.byss.mobi.instaplace");	//check if available market version
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity, so i stays null only if neither package qualifies.
		if(i == null)
			i = manager.getLaunchIntentForPackage("air.byss.mobi.instaplacefree");	//check if available free version
		
        SkinsBase skins[];
		
		// In this branch Emotions_1 sits at position 13 with ONLY_INSTAPLACE and a literal false
		// offline flag instead of a resource lookup.
		if (i == null) {
			skins = new SkinsBase[] {
                    new Oxygen_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IM_HERE", shareState.ENABLED, isSkinAvailableOffline(0, 0)),
                    new Oxygen_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "ALERT_01", shareState.ENABLED, isSkinAvailableOffline(0, 1)),
                    new Oxygen_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "W_REPORT", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(0, 2)),
                    new Oxygen_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANEL_LEFT", shareState.ENABLED, isSkinAvailableOffline(0, 3)),
                    new Oxygen_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TODAY", shareState.ENABLED, isSkinAvailableOffline(0, 4)),
                    new Oxygen_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TEMP_DAY", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(0, 5)),
                    new Oxygen_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANELIK_01_COLOR", shareState.ENABLED, isSkinAvailableOffline(0, 6)),
                    new Oxygen_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SMALL_1", shareState.ENABLED, isSkinAvailableOffline(0, 7)),
                    new Oxygen_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CITY_3", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(0, 8)),
                    new Oxygen_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "08-FEELZ_LIKE", shareState.DISABLED, isSkinAvailableOffline(0, 9)),
                    new Oxygen_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_TEMP", shareState.DISABLED, isSkinAvailableOffline(0, 10)),
                    new Oxygen_12(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CITY_4", shareState.DISABLED, isSkinAvailableOffline(0, 11)),
                    new Oxygen_13(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WIND_1", shareState.DISABLED, isSkinAvailableOffline(0, 12)),

                    new Emotions_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "I_LOVE", shareState.ONLY_INSTAPLACE, false)
			};
		} else {
			// With one of the packages found, the array stops at Oxygen_13, so position 13 does
			// not exist in this branch.
			skins = new SkinsBase[] {
                    new Oxygen_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IM_HERE", shareState.ENABLED, isSkinAvailableOffline(0, 0)),
                    new Oxygen_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "ALERT_01", shareState.ENABLED, isSkinAvailableOffline(0, 1)),
                    new Oxygen_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "W_REPORT", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(0, 2)),
                    new Oxygen_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANEL_LEFT", shareState.ENABLED, isSkinAvailableOffline(0, 3)),
                    new Oxygen_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TODAY", shareState.ENABLED, isSkinAvailableOffline(0, 4)),
                    new Oxygen_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TEMP_DAY", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(0, 5)),
                    new Oxygen_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANELIK_01_COLOR", shareState.ENABLED, isSkinAvailableOffline(0, 6)),
                    new Oxygen_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SMALL_1", shareState.ENABLED, isSkinAvailableOffline(0, 7)),
                    new Oxygen_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CITY_3", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(0, 8)),
                    new Oxygen_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "08-FEELZ_LIKE", shareState.DISABLED, isSkinAvailableOffline(0, 9)),
                    new Oxygen_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_TEMP", shareState.DISABLED, isSkinAvailableOffline(0, 10)),
                    new Oxygen_12(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CITY_4", shareState.DISABLED, isSkinAvailableOffline(0, 11)),
                    new Oxygen_13(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WIND_1", shareState.DISABLED, isSkinAvailableOffline(0, 12))
			};
		}

		// Runs initSkin, date assignment and displayText on every entry before the array is
		// returned, so callers receive prepared skins.
		initSkinsHelper(skins);

		return skins;
	}

	/**
	 * Builds the Rainbow set, resource index 1, in one of two shapes. When
	 * Settings.isLocationOrWeatherChangedDuringImport() is true and
	 * WorldWeatherOnlineVO.hasErrors() is false, only nine skins are built, and their resource
	 * numbers skip 7, 8, 9 and 11. Otherwise all thirteen are built with position equal to number.
	 * Example: in the short array position 8 is Rainbow_13, which reads offline flag (1, 12).
	 */
	public SkinsBase[] initRainbowSet() {
		SkinsBase[] skins ;
		
		// Same import condition as in initForecastSet, initTVSet and initLifestyleSet; it is
		// evaluated once per call, so the array shape reflects the state at that moment.
		if (Settings.isLocationOrWeatherChangedDuringImport() && !WorldWeatherOnlineVO.hasErrors()) {
			skins = new SkinsBase[] {
					new Rainbow_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANEL_LEFT_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 0)),
					new Rainbow_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_ICON_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 1)),
					new Rainbow_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANELIK_01_COLOR", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(1, 2)),
					new Rainbow_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TODAY_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 3)),
					new Rainbow_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SMALL_1_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 4)),
					new Rainbow_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TEMP_DAY_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 5)),
					new Rainbow_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_TEMP_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 6)),

					new Rainbow_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "kmamil_640b", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(1, 10)),
					new Rainbow_13(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "ALERT_01k", shareState.DISABLED, isSkinAvailableOffline(1, 12)),
			};
		} else {
			skins = new SkinsBase[] {
					new Rainbow_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANEL_LEFT_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 0)),
					new Rainbow_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_ICON_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 1)),
					new Rainbow_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANELIK_01_COLOR", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(1, 2)),
					new Rainbow_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TODAY_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 3)),
					new Rainbow_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SMALL_1_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 4)),
					new Rainbow_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TEMP_DAY_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 5)),
					new Rainbow_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_TEMP_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 6)),
					new Rainbow_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "MY_DAY_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 7)),
					new Rainbow_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FORECAST_3_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 8)),
					new Rainbow_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FORECAST_7_COLOR", shareState.DISABLED, isSkinAvailableOffline(1, 9)),

					new Rainbow_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "kmamil_640b", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(1, 10)),
					new Rainbow_12(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "kmamil_640", shareState.DISABLED, isSkinAvailableOffline(1, 11)),
					new Rainbow_13(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "ALERT_01k", shareState.DISABLED, isSkinAvailableOffline(1, 12)),
			};
		}

		initSkinsHelper(skins);

		return skins;
	}

	/**
	 * Builds the Vacation set, resource index 2: ten skins whose array position equals their
	 * resource number. Positions 4 and 5 are the two numbers randomSkin always rejects for set 2.
	 */
	public SkinsBase[] initVacationSet() {
		SkinsBase[] skins = new SkinsBase[] {
				new Vacation_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TODAY-THIN", shareState.DISABLED, isSkinAvailableOffline(2, 0)),
				new Vacation_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IM-HEAR-THIN", shareState.DISABLED, isSkinAvailableOffline(2, 1)),
				new Vacation_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_ESCAPE", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(2, 2)),
				new Vacation_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BLUE-BAR", shareState.DISABLED, isSkinAvailableOffline(2, 3)),
				new Vacation_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "VERSUS", shareState.DISABLED, isSkinAvailableOffline(2, 4)),
				new Vacation_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FROM-HERE", shareState.DISABLED, isSkinAvailableOffline(2, 5)),
				new Vacation_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SKIN_THIN4", shareState.DISABLED, isSkinAvailableOffline(2, 6)),
				new Vacation_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CENTER_THIN", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(2, 7)),
				new Vacation_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "THERMOMETER", shareState.DISABLED, isSkinAvailableOffline(2, 8)),
				new Vacation_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WIND_METER", shareState.DISABLED, isSkinAvailableOffline(2, 9)),
		};

		initSkinsHelper(skins);

		return skins;
	}

	/**
	 * Builds the Atmosphere set, resource index 3: nine skins with position equal to resource
	 * number. Positions 2 and 6 start with UNLOCK_FACEBOOK, which initSkinsHelper may lift.
	 */
	public SkinsBase[] initAtmosphereSet() {

		SkinsBase[] skins = new SkinsBase[] {
				new Atmosphere_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SMALL_2", shareState.DISABLED, isSkinAvailableOffline(3, 0)),
				new Atmosphere_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_TEMP_2", shareState.DISABLED, isSkinAvailableOffline(3, 1)),
				new Atmosphere_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANEL_LEFT", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(3, 2)),
				new Atmosphere_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "B&W_TEMP", shareState.DISABLED, isSkinAvailableOffline(3, 3)),
				new Atmosphere_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "PANELIK_01", shareState.DISABLED, isSkinAvailableOffline(3, 4)),
				new Atmosphere_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TYPO_BIG", shareState.DISABLED, isSkinAvailableOffline(3, 5)),
				new Atmosphere_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_ICON", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(3, 6)),
				new Atmosphere_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "08-FEELZ_LIKE", shareState.DISABLED, isSkinAvailableOffline(3, 7)),
				new Atmosphere_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_LEFT", shareState.DISABLED, isSkinAvailableOffline(3, 8)),
		};

		initSkinsHelper(skins);

		return skins;
	}

	/**
	 * Builds the Forecast set, resource index 4. Under the same import condition as initRainbowSet
	 * it holds only Forecast_1; otherwise it holds four skins with position equal to resource
	 * number.
	 */
	public SkinsBase[] initForecastSet() {
		SkinsBase[] skins;

		if (Settings.isLocationOrWeatherChangedDuringImport() && !WorldWeatherOnlineVO.hasErrors()) {
			skins = new SkinsBase[] {
					new Forecast_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FORECAST_TXT", shareState.DISABLED, isSkinAvailableOffline(4, 0))
			};
		} else {
			skins = new SkinsBase[] {
					new Forecast_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FORECAST_TXT", shareState.DISABLED, isSkinAvailableOffline(4, 0)),
					new Forecast_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FORECAST_3", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(4, 1)),
					new Forecast_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FORECAST_7", shareState.DISABLED, isSkinAvailableOffline(4, 2)),
					new Forecast_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "MY_DAY", shareState.DISABLED, isSkinAvailableOffline(4, 3)),

			};
		}

		initSkinsHelper(skins);

		return skins;
	}

	/**
	 * Builds the TV set, resource index 5. Under the import condition only TV_1 and TV_2 are
	 * built; otherwise all nine. Positions 0 and 1 hold the same skins in both shapes.
	 */
	public SkinsBase[] initTVSet() {
		SkinsBase[] skins;

		if (Settings.isLocationOrWeatherChangedDuringImport() && !WorldWeatherOnlineVO.hasErrors()) {
			skins = new SkinsBase[] {
					new TV_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "LIVE_BOTTOM", shareState.DISABLED, isSkinAvailableOffline(5, 0)),
					new TV_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TV_LEFT", shareState.DISABLED, isSkinAvailableOffline(5, 1)),
			};
		} else {
			skins = new SkinsBase[] {
					new TV_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "LIVE_BOTTOM", shareState.DISABLED, isSkinAvailableOffline(5, 0)),
					new TV_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TV_LEFT", shareState.DISABLED, isSkinAvailableOffline(5, 1)),

					new TV_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TV_3DAYS", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(5, 2)),
					new TV_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TV_DAY_PLAYER", shareState.DISABLED, isSkinAvailableOffline(5, 3)),

					new TV_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CHART_1_TEMPERATURE", shareState.DISABLED, isSkinAvailableOffline(5, 4)),
					new TV_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CHART_2_PERCIPITATION_CH", shareState.DISABLED, isSkinAvailableOffline(5, 5)),
					new TV_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CHART_3_HUMIDITY", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(5, 6)),
					new TV_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CHART_4_WIND", shareState.DISABLED, isSkinAvailableOffline(5, 7)),

					new TV_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "CHART_1_TEMPERATURE_HOURLY", shareState.DISABLED, isSkinAvailableOffline(5, 8)),
			};
		}

		initSkinsHelper(skins);

		return skins;
	}

	/**
	 * Builds the Lifestyle set, resource index 6. Under the import condition five skins are built,
	 * and positions 2, 3 and 4 hold resource numbers 4, 5 and 6 (Lifestyle_5 to Lifestyle_7).
	 * Otherwise eight skins are built with position equal to number.
	 */
	public SkinsBase[] initLifestyleSet() {
		SkinsBase[] skins;
			if (Settings.isLocationOrWeatherChangedDuringImport() && !WorldWeatherOnlineVO.hasErrors()) {
				skins = new SkinsBase[] {
						new Lifestyle_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NIKE_1", shareState.DISABLED, isSkinAvailableOffline(6, 0)),
						new Lifestyle_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NIKE_3", shareState.DISABLED, isSkinAvailableOffline(6, 1)),

						new Lifestyle_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FUCKING-WEATHER", shareState.DISABLED, isSkinAvailableOffline(6, 4)),
						new Lifestyle_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NIKE_2", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(6, 5)),
						new Lifestyle_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WTHR-CLOCK", shareState.DISABLED, isSkinAvailableOffline(6, 6)),
					};
			} else {
				skins = new SkinsBase[] {
						new Lifestyle_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NIKE_1", shareState.DISABLED, isSkinAvailableOffline(6, 0)),
						new Lifestyle_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NIKE_3", shareState.DISABLED, isSkinAvailableOffline(6, 1)),
						new Lifestyle_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WEEKEND-AHEAD", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(6, 2)),
						new Lifestyle_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NICE-WEEKEND-LEFT", shareState.DISABLED, isSkinAvailableOffline(6, 3)),

						new Lifestyle_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FUCKING-WEATHER", shareState.DISABLED, isSkinAvailableOffline(6, 4)),
						new Lifestyle_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "NIKE_2", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(6, 5)),
						new Lifestyle_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WTHR-CLOCK", shareState.DISABLED, isSkinAvailableOffline(6, 6)),
						new Lifestyle_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "WEATHER_CLOCK", shareState.DISABLED, isSkinAvailableOffline(6, 7)),

				};
			}
			initSkinsHelper(skins);
		return skins;
	}

    /**
     * Builds the Friends set, resource index 7; its constructors take the shared
     * FacebookFriendsContainer as an extra argument. The array is typed SkinsBaseFacebook[] but
     * returned as SkinsBase[], so by array covariance, storing an element that is not a
     * SkinsBaseFacebook into the returned array throws ArrayStoreException.
     */
    public SkinsBase[] initFriendsSet() {
        SkinsBaseFacebook[] skins;

              // Every element receives the one mFacebookFriendsContainer reference held by this
              // object.
              skins = new SkinsBaseFacebook[] {
                      new Friends_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "FACEBOOK-SKIN", shareState.DISABLED, mFacebookFriendsContainer, isSkinAvailableOffline(7, 0)),
                      new Friends_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_skin_ME-CENTER", shareState.DISABLED, mFacebookFriendsContainer, isSkinAvailableOffline(7, 1)),
                      new Friends_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_skin_ME-LEFT", shareState.UNLOCK_FACEBOOK, mFacebookFriendsContainer, isSkinAvailableOffline(7, 2)),
					  new Friends_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_skin_FRIENDS-2", shareState.DISABLED, mFacebookFriendsContainer, isSkinAvailableOffline(7, 3)),
                      new Friends_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_skin_MATCH-2", shareState.UNLOCK_FACEBOOK, mFacebookFriendsContainer, isSkinAvailableOffline(7, 4)),
					  new Friends_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_skin_FB-FIGHT", shareState.DISABLED, mFacebookFriendsContainer, isSkinAvailableOffline(7, 5)),
					  new Friends_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_skin_FB-WHITEBAR", shareState.DISABLED, mFacebookFriendsContainer, isSkinAvailableOffline(7, 6)),
              };

        // initSkinsHelper accepts the SkinsBaseFacebook[] directly because Java arrays are
        // covariant.
        initSkinsHelper(skins);
        return skins;
    }

	/**
	 * Builds the Winter set, resource index 8: eight skins with position equal to resource number,
	 * positions 2 and 5 starting with UNLOCK_FACEBOOK.
	 */
	public SkinsBase[] initWinterSet() {
		SkinsBase[] skins ;

			skins = new SkinsBase[] {
					new Winter_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "fresh-snow", shareState.DISABLED, isSkinAvailableOffline(8, 0)),
					new Winter_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "frozen-glass", shareState.DISABLED, isSkinAvailableOffline(8, 1)),
					new Winter_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "google", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(8, 2)),
					new Winter_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "hello-winter", shareState.DISABLED, isSkinAvailableOffline(8, 3)),

					new Winter_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IW_skins_winter_2", shareState.DISABLED, isSkinAvailableOffline(8, 4)),
					new Winter_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IW_skins_winter_3", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(8, 5)),
					new Winter_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "ski_hole", shareState.DISABLED, isSkinAvailableOffline(8, 6)),
					new Winter_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "snowboard_hole", shareState.DISABLED, isSkinAvailableOffline(8, 7))
			};

		initSkinsHelper(skins);
		return skins;
	}

	/**
	 * Builds the Spring set, resource index 9: twelve skins with position equal to resource
	 * number. The first two are ENABLED and the third starts with UNLOCK_FACEBOOK.
	 */
	public SkinsBase[] initSpringSet() {
		SkinsBase[] skins;

		skins = new SkinsBase[] {
				new Spring_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_1LINE", shareState.ENABLED, isSkinAvailableOffline(9, 0)),
				new Spring_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_2PASKI", shareState.ENABLED, isSkinAvailableOffline(9, 1)),
				new Spring_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_CENTERLINE", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(9, 2)),
				new Spring_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_GOODMORNING", shareState.DISABLED, isSkinAvailableOffline(9, 3)),
				new Spring_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_HELLOSPRING", shareState.DISABLED, isSkinAvailableOffline(9, 4)),
				new Spring_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_KEEPCALM", shareState.DISABLED, isSkinAvailableOffline(9, 5)),
				new Spring_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_SPRINGISHERE", shareState.DISABLED, isSkinAvailableOffline(9, 6)),
				new Spring_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_SPRINGTIME", shareState.DISABLED, isSkinAvailableOffline(9, 7)),
				new Spring_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_SUNNYMORNING", shareState.DISABLED, isSkinAvailableOffline(9, 8)),
				new Spring_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_SUNSET", shareState.DISABLED, isSkinAvailableOffline(9, 9)),
				new Spring_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IW_skins_ITSSPRING-1", shareState.DISABLED, isSkinAvailableOffline(9, 10)),
				new Spring_12(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IW_skins_LEFT-CAPS-THIN", shareState.DISABLED, isSkinAvailableOffline(9, 11))
		};

		initSkinsHelper(skins);
		return skins;
	}

	/**
	 * Builds the Hipster set, resource index 10. The class order 1, 9, 2, 3, 4, 5, 7, 6, 8, 10 is
	 * the same table getSkin uses, and the resource number is the position, so Hipster_9 reads
	 * offline flag (10, 1). Reordering this array needs the same change to that table.
	 */
	public SkinsBase[] initHipsterSet() {
		SkinsBase[] skins;

		skins = new SkinsBase[] {
				new Hipster_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_01", shareState.DISABLED, isSkinAvailableOffline(10, 0)),
				new Hipster_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_09", shareState.DISABLED, isSkinAvailableOffline(10, 1)),
				new Hipster_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_02", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(10, 2)),
				new Hipster_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_03", shareState.DISABLED, isSkinAvailableOffline(10, 3)),

				new Hipster_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_04", shareState.DISABLED, isSkinAvailableOffline(10, 4)),
				new Hipster_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_05", shareState.DISABLED, isSkinAvailableOffline(10, 5)),
				new Hipster_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_07", shareState.DISABLED, isSkinAvailableOffline(10, 6)),
				new Hipster_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_06", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(10, 7)),
				new Hipster_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_08", shareState.DISABLED, isSkinAvailableOffline(10, 8)),
				new Hipster_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_10", shareState.DISABLED, isSkinAvailableOffline(10, 9))
		};

		initSkinsHelper(skins);
		return skins;
	}

	/**
	 * Builds the Summer set, resource index 11: fourteen skins with position equal to resource
	 * number, positions 2 and 3 starting with UNLOCK_FACEBOOK.
	 */
	public SkinsBase[] initSummerSet() {
		SkinsBase[] skins;

		skins = new SkinsBase[] {
				new Summer_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HELLO_SUMMER", shareState.DISABLED, isSkinAvailableOffline(11, 0)),
				new Summer_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_2014", shareState.DISABLED, isSkinAvailableOffline(11, 1)),
				new Summer_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "GOOD_MORNING", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(11, 2)),
				new Summer_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "GREETINGS_FROM-1", shareState.UNLOCK_FACEBOOK, isSkinAvailableOffline(11, 3)),

				new Summer_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "GREETINGS_POLAROID", shareState.DISABLED, isSkinAvailableOffline(11, 4)),
				new Summer_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_HASH", shareState.DISABLED, isSkinAvailableOffline(11, 5)),
				new Summer_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_HASLE", shareState.DISABLED, isSkinAvailableOffline(11, 6)),
				new Summer_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_IAMHERE", shareState.DISABLED, isSkinAvailableOffline(11, 7)),
				new Summer_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_ILOVE", shareState.DISABLED, isSkinAvailableOffline(11, 8)),
				new Summer_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_NOTFORWORK", shareState.DISABLED, isSkinAvailableOffline(11, 9)),
				new Summer_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_OKULARY_1", shareState.DISABLED, isSkinAvailableOffline(11, 10)),

				new Summer_12(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_OKULARY_2", shareState.DISABLED, isSkinAvailableOffline(11, 11)),
				new Summer_13(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SUMMER_TIME", shareState.DISABLED, isSkinAvailableOffline(11, 12)),
				new Summer_14(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "BIG_YELLOW_TEMP", shareState.DISABLED, isSkinAvailableOffline(11, 13))
		};

		initSkinsHelper(skins);
		return skins;
	}

	/**
	 * Builds the first animated set, resource index 12; only position 0 is ENABLED and the other
	 * eight are DISABLED.
	 */
	public SkinsBase[] initAnimated1Set() {
		SkinsBase[] skins;

		skins = new SkinsBase[] {
				new Animated_1_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_form", shareState.ENABLED, isSkinAvailableOffline(12, 0)),
				new Animated_1_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_pustynia", shareState.DISABLED, isSkinAvailableOffline(12, 1)),
				new Animated_1_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_colorshadows", shareState.DISABLED, isSkinAvailableOffline(12, 2)),
				new Animated_1_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_sunrisesunset", shareState.DISABLED, isSkinAvailableOffline(12, 3)),

				new Animated_1_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_3napisy", shareState.DISABLED, isSkinAvailableOffline(12, 4)),
				new Animated_1_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_songs", shareState.DISABLED, isSkinAvailableOffline(12, 5)),
				new Animated_1_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_deszcz", shareState.DISABLED, isSkinAvailableOffline(12, 6)),
				new Animated_1_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_burza", shareState.DISABLED, isSkinAvailableOffline(12, 7)),
				new Animated_1_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_snieg", shareState.DISABLED, isSkinAvailableOffline(12, 8))
		};

		initSkinsHelper(skins);
		return skins;
	}

	/**
	 * Builds the second animated set, resource index 13, laid out like initAnimated1Set with only
	 * position 0 ENABLED.
	 */
	public SkinsBase[] initAnimated2Set() {
		SkinsBase[] skins;

		skins = new SkinsBase[] {
				new Animated_2_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_rainbow1", shareState.ENABLED, isSkinAvailableOffline(13, 0)),
				new Animated_2_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_walkingonsunshine", shareState.DISABLED, isSkinAvailableOffline(13, 1)),
				new Animated_2_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_herecomesthesun", shareState.DISABLED, isSkinAvailableOffline(13, 2)),
				new Animated_2_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_cloudyskies", shareState.DISABLED, isSkinAvailableOffline(13, 3)),

				new Animated_2_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_blowininthewind", shareState.DISABLED, isSkinAvailableOffline(13, 4)),
				new Animated_2_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_rainfalldown", shareState.DISABLED, isSkinAvailableOffline(13, 5)),
				new Animated_2_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_robaczek", shareState.DISABLED, isSkinAvailableOffline(13, 6)),
				new Animated_2_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_winteriscoming", shareState.DISABLED, isSkinAvailableOffline(13, 7)),
				new Animated_2_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_anim_rainbow2", shareState.DISABLED, isSkinAvailableOffline(13, 8))
		};

		initSkinsHelper(skins);
		return skins;
	}

    /**
     * Builds a mixed starter pack of ten skins drawn from other sets, each ENABLED whatever share
     * state its home set gives it. Oxygen_3, for example, is UNLOCK_FACEBOOK in initOxygenSet but
     * ENABLED here. Each entry still reads its offline flag with its home set and number, such as
     * (9, 3) for Spring_4, since the pack has no resource index of its own.
     */
    public SkinsBase[] initStarterPackSet() {
        SkinsBase[] skins;

        skins = new SkinsBase[] {
                new Oxygen_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IM_HERE", shareState.ENABLED, isSkinAvailableOffline(0, 0)),
                new Vacation_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "TODAY-THIN", shareState.ENABLED, isSkinAvailableOffline(2, 0)),
                new Spring_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_GOODMORNING", shareState.ENABLED, isSkinAvailableOffline(9, 3)),
                new Oxygen_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "SMALL_1", shareState.ENABLED, isSkinAvailableOffline(0, 7)),
                new Vacation_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "IM-HEAR-THIN", shareState.ENABLED, isSkinAvailableOffline(2, 1)),
                new Oxygen_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "W_REPORT", shareState.ENABLED, isSkinAvailableOffline(0, 2)),
                new Summer_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "GOOD_MORNING", shareState.ENABLED, isSkinAvailableOffline(11, 2)),
                new Spring_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "_1LINE", shareState.ENABLED, isSkinAvailableOffline(9, 0)),
                new Oxygen_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "08-FEELZ_LIKE", shareState.ENABLED, isSkinAvailableOffline(0, 9)),
                new Hipster_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "HIPSTER_10", shareState.ENABLED, isSkinAvailableOffline(10, 9))
        };

        initSkinsHelper(skins);
        return skins;
    }

	/**
	 * Builds the Winter_2015 set from resource index 15: fourteen skins, each ENABLED, whose names
	 * repeat their class names. Index 14 is not used by any init method in this class.
	 */
	public SkinsBase[] initWinter2015Set() {
		SkinsBase[] skins;

		skins = new SkinsBase[] {
				new Winter_2015_1(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_1", shareState.ENABLED, isSkinAvailableOffline(15, 0)),
				new Winter_2015_2(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_2", shareState.ENABLED, isSkinAvailableOffline(15, 1)),
				new Winter_2015_3(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_3", shareState.ENABLED, isSkinAvailableOffline(15, 2)),
				new Winter_2015_4(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_4", shareState.ENABLED, isSkinAvailableOffline(15, 3)),

				new Winter_2015_5(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_5", shareState.ENABLED, isSkinAvailableOffline(15, 4)),
				new Winter_2015_6(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_6", shareState.ENABLED, isSkinAvailableOffline(15, 5)),
				new Winter_2015_7(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_7", shareState.ENABLED, isSkinAvailableOffline(15, 6)),
				new Winter_2015_8(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_8", shareState.ENABLED, isSkinAvailableOffline(15, 7)),
				new Winter_2015_9(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_9", shareState.ENABLED, isSkinAvailableOffline(15, 8)),
				new Winter_2015_10(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_10", shareState.ENABLED, isSkinAvailableOffline(15, 9)),
				new Winter_2015_11(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_11", shareState.ENABLED, isSkinAvailableOffline(15, 10)),
				new Winter_2015_12(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_12", shareState.ENABLED, isSkinAvailableOffline(15, 11)),
				new Winter_2015_13(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_13", shareState.ENABLED, isSkinAvailableOffline(15, 12)),
				new Winter_2015_14(mLayoutForeground, mWeatherModel, mLocalizationModel, mWidthScreen, mHeightScreen, "Winter_2015_14", shareState.ENABLED, isSkinAvailableOffline(15, 13))
		};

		initSkinsHelper(skins);
		return skins;
	}

	/**
	 * Prepares each skin in a fixed order: initSkin, then setTodayDate with the stored date, then
	 * displayText, so the date is in place before text is shown. The stored date is null if
	 * setTodayDate was never called on this object. When Settings.isVersionFree() is true, a skin
	 * still marked UNLOCK_FACEBOOK becomes ENABLED if Settings.checkUnlockSkin accepts the key
	 * "name_skin_" plus its skin name; a skin named W_REPORT is checked under name_skin_W_REPORT.
	 */
	private void initSkinsHelper(SkinsBase[] skins) {
		// Iterates in array order; a null element would throw NullPointerException at initSkin.
		for (SkinsBase skin : skins) {
			skin.initSkin();
			skin.setTodayDate(mTodayDate);
			skin.displayText();

			// Only UNLOCK_FACEBOOK skins are considered, so DISABLED, ENABLED and other states
			// pass through unchanged, and outside the free version the lock is left as it is here.
			if (Settings.isVersionFree() && skin.mBlockSkin == shareState.UNLOCK_FACEBOOK
					&& Settings.checkUnlockSkin("name_skin_" + skin.getSkinName()))
				skin.mBlockSkin = shareState.ENABLED;
		}
	}

	/**
	 * Initialize OnTouch for skins
	 */
	public void initTouchSkins(SkinsBase[] skins) {
		// A null array is ignored. For each skin the callback is assigned before detectOnTouch is
		// called, so it is already in place if that call invokes it.
		if (skins != null) {
			for (SkinsBase skin : skins) {
				// The callback captures this object's fragment and width rather than anything from
				// the skin, so every skin's gesture handling is tied to the same fragment.
				skin.mDetectTouchSkin = new SkinsBase.OnDetectTouchSkin() {

					@Override
					public void onDetectTouchSkin(View v, Constants.detectClickSkin choice) {
						PhotoGestureListener mPhotoGestureListener;

						// A new PhotoGestureListener is made each time the callback fires.
						// setOnTouchListener replaces any listener the view had, so only the
						// latest choice stays attached to v.
						mPhotoGestureListener = new PhotoGestureListener(mFragment, mWidthScreen);
						mPhotoGestureListener.setChoice(choice);
						v.setOnTouchListener(mPhotoGestureListener);
					}
				};
				skin.detectOnTouch();
			}
		}
	}

	/**
	 * Stores the date that initSkinsHelper hands to each skin. It affects only sets built after
	 * this call; skins already built keep the date they were given.
	 */
	public void setTodayDate(Date todayDate) {
		mTodayDate = todayDate;
	}

}
