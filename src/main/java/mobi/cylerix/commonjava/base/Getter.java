/*
 * A single-method interface; whether get returns the same value or a new one each time depends on
 * the implementation.
 */
package mobi.cylerix.commonjava.base;

/**
 * Supplies a value each time it is asked.
 */
public interface Getter<T>
{
	T get();
} // Getter
