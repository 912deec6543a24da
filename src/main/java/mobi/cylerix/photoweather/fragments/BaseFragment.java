/*
 * Fragment base that gets its analytics center from the hosting activity, so every subclass uses
 * whatever the activity returns.
 */
package mobi.cylerix.photoweather.fragments;

import androidx.fragment.app.FragmentActivity;

import com.example.backstackpressedmanager.api.AbstractFragment;

import mobi.cylerix.photoweather.analytics.AnalyticsCenter;
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider;

public class BaseFragment extends AbstractFragment
        implements AnalyticsCenterProvider {

    @Override
    public AnalyticsCenter getAnalyticsCenter() {
        FragmentActivity activity = getActivity();
        // Fails with a ClassCastException naming the activity when the host does not implement
        // AnalyticsCenterProvider.
        if (! (activity instanceof AnalyticsCenterProvider)) {
            throw new ClassCastException(activity.toString() + " must implement Callback");
        }
        return ((AnalyticsCenterProvider) activity).getAnalyticsCenter();
    }
}
