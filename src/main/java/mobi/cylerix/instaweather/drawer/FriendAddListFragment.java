/*
 * Lists the friends' names and, outside versus mode, the people to invite after them, so a row's
 * position indexes mFriends and then mInvite. changeView switches the mode and rebuilds the rows.
 * A pick updates the shared container, reloads the skin and shows the content.
 */
package mobi.cylerix.instaweather.drawer;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.FacebookFriendsModel;
import mobi.cylerix.instaweather.service.FacebookService;

/**
 * Friends and people to invite. In versus mode a pick is the friend compared on the skin; else the
 * pick is added to the skin.
 */
public class FriendAddListFragment extends DrawerListFragment
{
	private FacebookFriendsContainer mContainer;
	private boolean mIsVersus;

	public void initializeWith(MainFragment fragment, FacebookService facebookService, FacebookFriendsContainer container)
	{
		mFragment = fragment;
		mContainer = container;
	}

	public void changeView(boolean isVersus)
	{
		mIsVersus = isVersus;
		addItems();
	}

	public void addItems()
	{
		List<String> items = new ArrayList<String>();
		for(FacebookFriendsModel friend : mContainer.mFriends)
			items.add(friend.mFacebookName);
		if(!mIsVersus)
			for(FacebookFriendsModel person : mContainer.mInvite)
				items.add(person.mFacebookName);
		setItems(items);
	}

	@Override void onItemsReady()
	{
		addItems();
	}

	@Override void onPick(int position)
	{
		// A versus pick indexes mFriends directly, which holds because versus rows list only
		// friends.
		if(mIsVersus)
			mContainer.mFriendVs = mContainer.mFriends.get(position);
		else if(!mContainer.mWhoFriendInSkin.contains(position))
			mContainer.mWhoFriendInSkin.add(position);
		if(mFragment.mSkinsManager != null)
			mFragment.mSkinsManager.reloadSkin();
		showContent();
	}
}
