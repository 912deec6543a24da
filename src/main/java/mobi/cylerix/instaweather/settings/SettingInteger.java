/*
 * Holds one int setting in memory and writes it under its key each time it is incremented; the
 * constructor stores nothing.
 */
package mobi.cylerix.instaweather.settings;

/**
 * An int preference kept in memory; increment() stores the new value under its key.
 */
public class SettingInteger
{
	private final String mKey;
	private int mValue;

	public SettingInteger(String key, int value)
	{
		mKey = key;
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	public void increment()
	{
		mValue++;
		Settings.getSharedPreferencesEditor().putInt(mKey, mValue).apply();
	}
}
