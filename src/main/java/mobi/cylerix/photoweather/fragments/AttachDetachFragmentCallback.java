/*
 * Two hooks, each passed the fragment, for its attach and detach.
 */
package mobi.cylerix.photoweather.fragments;

import androidx.fragment.app.Fragment;

public interface AttachDetachFragmentCallback {

    void onAttachFragment(Fragment fragment);

    void onDetachFragment(Fragment fragment);
}
