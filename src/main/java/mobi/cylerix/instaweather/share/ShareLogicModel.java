/*
 * Holds one share target: its action tag, a resource id and a SettingInteger counter whose value
 * ShareComparator reads to sort targets, highest first.
 */
package mobi.cylerix.instaweather.share;

import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.SettingInteger;

public class ShareLogicModel {
    // region model
    public Constants.shareAction mTag;
    public int mResource;
    public SettingInteger mCounter;
    // endregion

    // region constructor
    public ShareLogicModel(Constants.shareAction tag, int resource, SettingInteger counter) {
        mTag = tag;
        mResource = resource;
        mCounter = counter;
    }
    // endregion
}
