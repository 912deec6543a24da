/*
 * Flash mode cycling for one camera. mFlashModesList holds Flash ordinals and
 * mIteratorFlashModesList is the index of the current entry. Call setIterator first so the index
 * matches the current mode; setNext then advances through the list and wraps to the start.
 */
package mobi.cylerix.camera.modes;

import java.util.List;

public class FlashModes extends CameraModes
{
	protected static boolean IS_USE_RED_EYES = false;
	protected List<Integer> mFlashModesList;
	protected Flash mFlashMode;
	protected int mIteratorFlashModesList;
	
	public boolean isModes()
	{
		return isModes(mFlashModesList);
	}

	/**
	 * True when there is no mode list, or when the list has exactly one entry and the current mode
	 * is Off. In both cases the user has no flash choice to cycle through.
	 */
	public boolean isNoAny()
	{
		boolean b1 = !isModes();
		boolean b2 = isModes() && mFlashModesList.size() == 1 && mFlashMode == Flash.Off;
		return b1 || b2;
	}
	
	/**
	 * For example, with list [0, 2] and index 1, the index becomes 2, wraps to 0, and mFlashMode
	 * becomes Flash.values()[0]. An empty or null list leaves everything unchanged.
	 */
	public void setNext()
	{
		if (mFlashModesList == null || mFlashModesList.size() == 0)
			return;
		
		mIteratorFlashModesList++;
		
		if (mIteratorFlashModesList >= mFlashModesList.size())
			mIteratorFlashModesList = 0;
		
		int val = mFlashModesList.get(mIteratorFlashModesList);
		
		mFlashMode = Flash.values()[val];
	}
	
	/**
	 * If flashMode is not in the list, the index is left at its previous value.
	 */
	public void setIterator(Flash flashMode)
	{
		if (mFlashModesList == null || mFlashModesList.size() == 0)
			return;
		
		for (int i = 0; i < mFlashModesList.size(); i++)
		{
			if (flashMode.ordinal() == mFlashModesList.get(i))
			{
				mIteratorFlashModesList = i;
				break;
			}
		}
	}
	
	protected boolean isInList(Flash flashMode)
	{
		return isInModesList(mFlashModesList, flashMode);
	}
	
	protected boolean isNotInList(List<Integer> list, Flash flash)
	{
		return !isInModesList(list, flash);
	}
}
