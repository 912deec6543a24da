// Stands in for the LVL AESObfuscator (com.google.android.vending.licensing). The stand-in policy stores
// nothing, so it has nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator
{
	public AESObfuscator(byte[] salt, String applicationId, String deviceId)
	{
	}
}
