/*
 * Sorts share models so higher counter values come first; equal counters compare as 1, never 0.
 */
package mobi.cylerix.instaweather.share;

import java.util.Comparator;

public class ShareComparator implements Comparator<ShareLogicModel> {

    @Override
    public int compare(ShareLogicModel first, ShareLogicModel second) {
        return (first.mCounter.value() > second.mCounter.value()) ? -1 : 1;
    }
}
