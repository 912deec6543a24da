/*
 * Holds state shared by share managers: the application context, the fragment that hosts sharing,
 * the share description text, and the activity kept for showing toasts.
 */
package mobi.cylerix.photoweather.tools.share;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import mobi.cylerix.photoweather.util.Toasts;

public class ShareManagerBase {
    protected Context mContext;
    protected String mShareDescription;
    protected Fragment mFragment;
    private Activity mActivity;

    public ShareManagerBase(Activity activity, Fragment fragment) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mFragment = fragment;
    }

    public void setShareDescription(String description) {
        mShareDescription = description;
    }

    /**
     * Toasts use the activity rather than the application context.
     */
    protected void toast(String msg) {
        Toasts.showOnCurrentThread(mActivity, msg);
    }
}
