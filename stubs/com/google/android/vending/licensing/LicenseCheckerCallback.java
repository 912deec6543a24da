// Stands in for the LVL licence checker's callback (com.google.android.vending.licensing).
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
