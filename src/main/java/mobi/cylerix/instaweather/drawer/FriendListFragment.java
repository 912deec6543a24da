/*
 * Lists the friends' names. Tapping a row toggles that row's position in the container's
 * mWhoFriendInSkin and reloads the skin, leaving the drawer open.
 */
package mobi.cylerix.instaweather.drawer;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.FacebookFriendsModel;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.service.FacebookService;

/**
 * The Facebook friends; a pick puts the friend on the Friends skin, or takes them off again.
 */
public class FriendListFragment extends DrawerListFragment
{
	private FacebookFriendsContainer mContainer;

	public void initializeWith(MainFragment fragment, int widthScreen, FacebookService facebookService, FacebookFriendsContainer container, LocalizationModel localizationModel, WeatherModel weatherModel)
	{
		mFragment = fragment;
		mContainer = container;
	}

	public void addItems()
	{
		List<String> items = new ArrayList<String>();
		for(FacebookFriendsModel friend : mContainer.mFriends)
			items.add(friend.mFacebookName);
		setItems(items);
	}

	@Override void onItemsReady()
	{
		addItems();
	}

	@Override void onPick(int position)
	{
		// The position is boxed so that remove matches by value; remove(int) would instead drop
		// the element at that index.
		Integer index = Integer.valueOf(position);
		// remove returns false when the position was absent, and then it is added: picking row 2
		// twice adds it and then removes it.
		if(!mContainer.mWhoFriendInSkin.remove(index))
			mContainer.mWhoFriendInSkin.add(index);
		if(mFragment.mSkinsManager != null)
			mFragment.mSkinsManager.reloadSkin();
	}
}
