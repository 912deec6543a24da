/*
 * Base for the drawer lists. It holds the row texts in mItems, shows them as a single-choice list
 * and hands a tapped row's position to the subclass's onPick. Subclasses fill the rows through
 * setItems, usually from onItemsReady, which runs once the adapter exists.
 */
package mobi.cylerix.instaweather.drawer;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instaweather.fragments.MainFragment;

/**
 * A drawer's list of texts; a pick goes to onPick with its position.
 */
abstract class DrawerListFragment extends ListFragment
{
	MainFragment mFragment;
	final List<String> mItems = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The adapter is built over mItems itself, so setItems changes what it shows by editing
		// that list in place.
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, mItems);
		setListAdapter(mAdapter);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		onItemsReady();
	}

	void onItemsReady()
	{
	}

	final void setItems(List<String> items)
	{
		// Passing mItems itself would empty it, because the list is cleared before the copy.
		mItems.clear();
		mItems.addAll(items);
		// Before onViewCreated there is no adapter; the rows wait in mItems and appear when the
		// adapter is built.
		if(mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	@Override public void onListItemClick(ListView list, View view, int position, long id)
	{
		onPick(position);
	}

	abstract void onPick(int position);

	final void showContent()
	{
		if(mFragment != null && mFragment.getSlidingFragmentActivity() != null)
			mFragment.getSlidingFragmentActivity().showContent();
	}

	public void release()
	{
		mItems.clear();
	}
}
