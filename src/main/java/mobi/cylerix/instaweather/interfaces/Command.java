/*
 * A generic action whose execute call returns a value of type T.
 */
package mobi.cylerix.instaweather.interfaces;

/**
 * A unit of work that returns its result.
 */
public interface Command<T>
{
	T execute();
}
