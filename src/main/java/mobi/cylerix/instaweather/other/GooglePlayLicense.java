/*
 * Wraps the Play licensing library: the constructor builds a LicenseChecker whose
 * ServerManagedPolicy stores its data through an AES cipher keyed by SALT, the package name and
 * the device's ANDROID_ID. check() asks Play for access and reports to the stored callback, and
 * release() tears the checker down. Both methods guard on a null checker, so check() after
 * release() does nothing.
 */
package mobi.cylerix.instaweather.other;

import android.content.Context;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class GooglePlayLicense {

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	public GooglePlayLicense(Context context, LicenseCheckerCallback licenseCheckerCallback) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		mLicenseCheckerCallback = licenseCheckerCallback;
	    mChecker = new LicenseChecker(context, new ServerManagedPolicy(context, new AESObfuscator(SALT, context.getPackageName(), deviceId)), BASE64_PUBLIC_KEY);
	}

	public void check() {
		if (mChecker != null) {
			mChecker.checkAccess(mLicenseCheckerCallback);
		}
	}

	public void release() {
		if (mChecker != null) {
			// onDestroy unbinds the checker from the licensing service; nulling it afterwards
			// makes repeated release() calls harmless.
			mChecker.onDestroy();
			mChecker = null;
		}
		mLicenseCheckerCallback = null;
	}
}
