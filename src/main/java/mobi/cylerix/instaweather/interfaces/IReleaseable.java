/*
 * A single release call frees what the implementer holds.
 */
package mobi.cylerix.instaweather.interfaces;

/**
 * Something that holds resources until it is released.
 */
public interface IReleaseable
{
	void release();
}
