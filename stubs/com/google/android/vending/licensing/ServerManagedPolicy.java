// Stands in for the LVL ServerManagedPolicy (com.google.android.vending.licensing). It keeps no licence
// answer: the stand-in checker never has one to keep.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy
{
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator)
	{
	}
}
