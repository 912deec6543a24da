/*
 * Shows a loading indicator, styled by a dedicated theme, that the user cannot dismiss. It is
 * created through newInstance with a request code. The layout's indeterminate progress bar is
 * found once the view exists and tinted white in onActivityCreated.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import mobi.cylerix.photoweather.R;

public class SnapseedLoadingDialogFragment extends AbstractDialogFragment {

    private ProgressBar progressBar;

    /**
     * The return type is the base class, so callers treat it as a generic dialog fragment. The
     * request code is stored in the arguments.
     */
    public static AbstractDialogFragment newInstance(int requestCode) {
        SnapseedLoadingDialogFragment dialogFragment = new SnapseedLoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", requestCode);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SnapseedProgressDialog);
        // Because the fragment is not cancelable, back presses and outside touches do not close
        // it; the code that shows it must dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_snapseed_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so progressBar is already set. SRC_IN replaces the
        // drawable's color with white while keeping its shape.
        int color = ContextCompat.getColor(getContext(), android.R.color.white);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
