/*
 * Lists the skin set names from resources. A pick remembers the set and asks the main fragment for
 * that set's skin 0.
 */
package mobi.cylerix.instaweather.drawer;

import air.byss.mobi.instaweatherpro.R;

import java.util.Arrays;

import mobi.cylerix.instaweather.fragments.MainFragment;

/**
 * The skin sets; a pick shows the set's first skin.
 */
public class MoreListFragment extends DrawerListFragment
{
	/**
	 * -1 means no set is chosen, and then setSelectedItem checks no row.
	 */
	private int mSelected = -1;

	public void initializeWith(MainFragment fragment)
	{
		mFragment = fragment;
	}

	@Override void onItemsReady()
	{
		setItems(Arrays.asList(getResources().getStringArray(R.array.older_skin_sets)));
		setSelectedItem(mSelected);
	}

	@Override void onPick(int position)
	{
		mSelected = position;
		mFragment.setSkin(position, 0, null);
	}

	public void setSelectedItem(int set)
	{
		mSelected = set;
		// Before the view exists only mSelected is kept; onItemsReady applies it again once the
		// list is shown.
		if(getView() != null && set >= 0)
			getListView().setItemChecked(set, true);
	}

	public void setSelectedItemBySkinSet(int set)
	{
		setSelectedItem(set);
	}
}
