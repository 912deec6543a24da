/*
 * Wraps a received intent so its skin request extras can be read.
 */
package mobi.cylerix.instaweather.intents;

import android.content.Intent;

/**
 * A launch asking for a skin ("method" = "skinSet"): the extras "skinSet", "skin" and "message".
 */
public class SetSkinIntent extends Intent
{
	public SetSkinIntent(Intent intent)
	{
		super(intent);
	}

	public int getSkinSet()
	{
		// A missing set or skin defaults to 0, and a missing message reads as null.
		return getIntExtra("skinSet", 0);
	}

	public int getSkin()
	{
		return getIntExtra("skin", 0);
	}

	public String getMessage()
	{
		return getStringExtra("message");
	}
}
