/*
 * Shows the place names from the Google venues model. A pick broadcasts a details request for that
 * place and shows the content.
 */
package mobi.cylerix.instaweather.drawer;

import mobi.cylerix.instaweather.events.GoogleVenuesDetailsEvent;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.model.GoogleVenuesModel;

/**
 * Places from Google; a pick asks for the place's details and weather.
 */
public class GoogleListFragment extends DrawerListFragment
{
	private GoogleVenuesModel mGoogleVenuesModel;

	public void initializeWith(MainFragment fragment, GoogleVenuesModel googleVenuesModel)
	{
		mFragment = fragment;
		mGoogleVenuesModel = googleVenuesModel;
	}

	@Override void onItemsReady()
	{
		setItems(mGoogleVenuesModel.mNames);
	}

	@Override void onPick(int position)
	{
		// mNames and mReferences are read as parallel lists, so the position picks the reference
		// of the tapped name.
		BroadcastManager.sendBroadcast(new GoogleVenuesDetailsEvent(mGoogleVenuesModel.mReferences.get(position)));
		showContent();
	}
}
