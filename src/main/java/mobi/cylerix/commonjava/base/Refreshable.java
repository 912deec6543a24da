/*
 * A single-method interface whose refresh returns nothing and declares no checked exception.
 */
package mobi.cylerix.commonjava.base;

/**
 * Something that can bring itself up to date.
 */
public interface Refreshable
{
	void refresh();
} // Refreshable
