// Stands in for the LVL Base64 helper (com.google.android.vending.licensing.util): standard Base64 with
// padding and no line breaks.
package com.google.android.vending.licensing.util;

public class Base64
{
	public static String encode(byte[] source)
	{
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
