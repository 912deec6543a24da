/*
 * Offers place names for the skin. Row 0 is always the current city, and the other rows are the
 * venue names given to addItems. loadVenues shows just the city and, when a Facebook session is
 * open, asks for venues. A pick sets the city and the selected place, then reloads the skin and
 * shows the content.
 */
package mobi.cylerix.instaweather.drawer;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.FacebookVenuesModel;
import mobi.cylerix.instaweather.model.FoursquareModel;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.service.FacebookService;

/**
 * Nearby places to name the picture's place: the current city, then the venues found. A pick puts
 * its name on the skin.
 */
public class LocateListFragment extends DrawerListFragment
{
	public boolean mIsFoursquareOn = false;
	private FacebookService mFacebookService;
	private LocalizationModel mLocalizationModel;

	public void initializeWith(MainFragment fragment, FacebookService facebookService, FacebookVenuesModel facebookVenuesModel, LocalizationModel localizationModel, FoursquareModel foursquareModel)
	{
		mFragment = fragment;
		mFacebookService = facebookService;
		mLocalizationModel = localizationModel;
	}

	/**
	 * Lists the current city, and asks Facebook for venues when a session is open.
	 */
	public void loadVenues()
	{
		List<String> items = new ArrayList<String>();
		items.add(mLocalizationModel.getCurrentCity());
		setItems(items);
		if(mFacebookService.mSession != null && mFacebookService.mSession.isOpened())
			mFacebookService.getVenues("");
	}

	/**
	 * Only the names are listed. They follow the city, so venue i appears at position i + 1.
	 */
	public void addItems(List<String> names, List<String> distances, List<String> categories, List<String> icons)
	{
		List<String> items = new ArrayList<String>();
		items.add(mLocalizationModel.getCurrentCity());
		items.addAll(names);
		setItems(items);
	}

	public void closeDrawerListener()
	{
		// Clears the sliding menu's close listener; does nothing when there is no sliding
		// activity.
		if(mFragment.getSlidingFragmentActivity() != null)
			mFragment.getSlidingFragmentActivity().getSlidingMenu().setOnClosedListener(null);
	}

	@Override void onPick(int position)
	{
		String name = mItems.get(position);
		mLocalizationModel.setCity(name);
		// Row 0 is the city itself, so it selects no place and passes an empty string; any other
		// row passes its venue name.
		FacebookVenuesModel.setFacebookSelectPlace(position == 0 ? "" : name);
		if(mFragment.mSkinsManager != null)
			mFragment.mSkinsManager.reloadSkin();
		showContent();
	}
}
