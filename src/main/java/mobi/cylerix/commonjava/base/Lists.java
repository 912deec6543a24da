/*
 * Maps eagerly: transform calls the function once per element, in order, at once. It returns a new
 * ArrayList sized to the input and leaves the input list unchanged.
 */
package mobi.cylerix.commonjava.base;

import java.util.ArrayList;
import java.util.List;

public class Lists
{
	/**
	 * A new list holding function applied to each element of list, in order.
	 */
	public static <F, T> List<T> transform(List<F> list, Function<? super F, ? extends T> function)
	{
		final List<T> result = new ArrayList<>(list.size());
		for (F element : list)
			result.add(function.apply(element));
		return result;
	} // transform
} // Lists
