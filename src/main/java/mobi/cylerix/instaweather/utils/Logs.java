package mobi.cylerix.instaweather.utils;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import mobi.cylerix.instaweather.settings.Settings;

public class Logs {
    /**
     * Logging is a no-op; callers may keep calling it.
     */
    public static void appendLog(String text) {
        // Logging is disabled
    }

    /**
     * Gets the Contact Us email body.
     *
     * @param context an application context, may be null
     * @return the body of Contact Us message
     */
    public static String getContactUsBody(Context context){
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append("MODEL: ").append(android.os.Build.MANUFACTURER)
                .append(" ").append(android.os.Build.MODEL); // Model
        deviceInfo.append("\nAPI: ").append(android.os.Build.VERSION.SDK_INT); // API Level
        deviceInfo.append("\nOS VERSION: ").append(android.os.Build.VERSION.RELEASE); // Android version
        deviceInfo.append("\nLANG: ").append(Settings.getLanguage()); //set by user
        deviceInfo.append(" , ").append(Locale.getDefault().toString()); //phone default
        deviceInfo.append("\nUUID: ").append(Settings.getUUID());

        // Without a context, the app version line and the body text are left out.
        if(context != null) {
            try {
                deviceInfo.append("\nAPP VERSION: ");
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                deviceInfo.append(pinfo.versionName).append(" ").append(Settings.isVersionFree() ? "FREE" : "PRO");
            } catch(PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            deviceInfo.append("\n\n").append(context.getString(R.string.contact_us_body)).append("\n\n");
        }
        return deviceInfo.toString();
    }

    /**
     * Gets the signing certificate's SHA1 fingerprint of the app, represented as hex string
     * @param context An application context
     * @return the SHA1 fingerprint of the certificate AS STRING or NULL, if not found
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signing certificate is used.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            // The SHA1 hash covers the full DER-encoded certificate, and the result is formatted
            // as colon-separated hex.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Convert a byte array to a hex string
     * @param arr the array of bytes to transform
     * @return the Hex string
     */
    public static String byte2HexFormatted(byte[] arr) {
        final String GDLS = ":";
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the
            // last two digits are kept. A single digit is padded, so 0x0A gives "0A". The output
            // looks like "0A:FF:3C".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(GDLS);
        }
        return str.toString();
    }
}
