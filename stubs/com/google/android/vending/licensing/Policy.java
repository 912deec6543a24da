// Stands in for the LVL policy type (com.google.android.vending.licensing): the reasons a check reports.
package com.google.android.vending.licensing;

public interface Policy
{
	int NOT_LICENSED = 0x0231;

	int RETRY = 0x0123;
}
