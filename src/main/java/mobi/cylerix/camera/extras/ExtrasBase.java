/*
 * Thin typed wrapper over an Intent's extras. Every setter writes straight into the Intent held
 * here, so the changes are seen by any code sharing that Intent object. Each getter returns def
 * when the key is absent.
 */
package mobi.cylerix.camera.extras;

import android.content.Intent;

public class ExtrasBase
{
	private Intent mIntent;

	public ExtrasBase(Intent intent)
	{
		mIntent = intent;
	}
	
	protected float getFloat(String s, float def)
	{
		return mIntent.getFloatExtra(s, def);
	}
	
	protected void setFloat(String s, float val)
	{
		mIntent.putExtra(s, val);
	}
	
	protected int getInt(String s, int def)
	{
		return mIntent.getIntExtra(s, def);
	}

	protected void setInt(String s, int val)
	{
		mIntent.putExtra(s, val);
	}

	protected boolean getBoolean(String s, boolean def)
	{
		return mIntent.getBooleanExtra(s, def);
	}

	protected void setBoolean(String s, boolean val)
	{
		mIntent.putExtra(s, val);
	}
}
