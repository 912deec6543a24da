/*
 * A helper that turns Android resource ids into values usable as request codes.
 */
package mobi.cylerix.commonjava.util;

public class AndroidUtil
{
	/**
	 * A resource id as a request code: its low 16 bits, the only ones an activity or fragment
	 * request code may use. Ids of one resource type stay distinct.
	 */
	public static int normalizeId(int resId)
	{
		// Masks off the upper 16 bits, so 0x7F0A0012 becomes 0x0012.
		return resId & 0xFFFF;
	} // normalizeId
} // AndroidUtil
