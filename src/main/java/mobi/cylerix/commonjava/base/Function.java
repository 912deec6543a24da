/*
 * A single-method interface, so a lambda can implement it; Lists.transform takes one.
 */
package mobi.cylerix.commonjava.base;

/**
 * A conversion from one value to another.
 */
public interface Function<F, T>
{
	T apply(F input);
} // Function
