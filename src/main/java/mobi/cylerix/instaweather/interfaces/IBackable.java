/*
 * Returning false leaves the back press to the caller.
 */
package mobi.cylerix.instaweather.interfaces;

/**
 * A menu fragment that handles the back key itself; true when it did.
 */
public interface IBackable
{
	boolean onBackPressed();
}
