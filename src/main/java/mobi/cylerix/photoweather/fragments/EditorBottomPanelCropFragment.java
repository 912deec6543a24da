/*
 * Shows a crop panel with cancel and apply buttons, reports the choice over the default EventBus
 * as OnClickCancelButtonEvent or OnClickApplyButtonEvent, and then pops itself off the fragment
 * back stack. Back handling is set up in two lifecycle steps: onAttach registers a back-stack
 * entry under this fragment's tag with the key "popBackStack", and onActivityCreated binds that
 * key to the listener run on a back press. A back press is handled like cancel, posting the same
 * cancel event.
 */
package mobi.cylerix.photoweather.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.backstackpressedmanager.api.AbstractFragment;
import com.example.backstackpressedmanager.api.OnBackPressedListener;

import mobi.cylerix.photoweather.R;

import org.greenrobot.eventbus.EventBus;

public class EditorBottomPanelCropFragment extends AbstractFragment {

    private ImageView mCancelButton;
    private ImageView mApplyButton;

    public static Fragment newInstance() {
        return new EditorBottomPanelCropFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getBackStackPressedManager().addToBackStack(-1, getTag(), "popBackStack");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editor__bottom_panel_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCancelButton = (ImageView) view.findViewById(R.id.cancel_button);
        mApplyButton = (ImageView) view.findViewById(R.id.apply_button);

        mCancelButton.setOnClickListener(cancelButtonClickListener);
        mApplyButton.setOnClickListener(applyButtonClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pops before posting, the reverse of the cancel button's order, and returns true so the
        // back press counts as handled.
        putRunnable("popBackStack", new OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                requireFragmentManager().popBackStack();
                EventBus.getDefault().post(new OnClickCancelButtonEvent());
                return true;
            }
        });
    }

    /**
     * Posts first, so subscribers receive the cancel event before the pop is requested.
     */
    private View.OnClickListener cancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new OnClickCancelButtonEvent());
            requireFragmentManager().popBackStack();
        }
    };

    /**
     * Same order as cancel: the apply event is posted, then the pop is requested.
     */
    private View.OnClickListener applyButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new OnClickApplyButtonEvent());
            requireFragmentManager().popBackStack();
        }
    };

    /**
     * Inner, non-static event types: creating one needs an enclosing fragment instance, and as
     * they carry no data, subscribers act on the type alone.
     */
    public class OnClickCancelButtonEvent {

    }

    public class OnClickApplyButtonEvent {

    }
}
