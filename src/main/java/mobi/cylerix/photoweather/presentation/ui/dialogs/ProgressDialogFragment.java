/*
 * Shows a non-dismiss-on-outside-touch dialog with a title, a progress bar and two labels: a
 * percentage and a "current/max" count. The host activity must implement Callback, which is told
 * when the user cancels with the back key or the negative button. Title, max and progress can be
 * set before the views exist. They are kept in fields and pushed into the views in
 * onActivityCreated, unless saved state holds values read from the views. setMax and setProgress
 * also update the labels directly once all three views exist.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import mobi.cylerix.photoweather.R;

public class ProgressDialogFragment extends DialogFragment {

    private TextView titleLabel;
    private ProgressBar progressBar;
    private TextView percentProgressLabel;
    private TextView partProgressLabel;

    private CharSequence title;
    private int max;
    private int progress;

    /**
     * Taken from the attached context in onAttach, so it is the host activity and not a parent
     * fragment.
     */
    private Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching to a context that does not implement Callback fails immediately with a
            // ClassCastException that names the context.
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Callback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog__progress, container, false);
        titleLabel = rootView.findViewById(R.id.title);
        progressBar = rootView.findViewById(R.id.progress_bar);
        percentProgressLabel = rootView.findViewById(R.id.percent_progress);
        partProgressLabel = rootView.findViewById(R.id.part_progress);

        rootView.findViewById(R.id.negative_button).setOnClickListener(negativeButtonClickListener);

        return rootView;
    }

    /**
     * The current view contents are saved, not the fields. titleLabel and progressBar must
     * therefore exist whenever state is saved.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", titleLabel.getText().toString());
        outState.putInt("max", progressBar.getMax());
        outState.putInt("progress", progressBar.getProgress());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // For each of title, max and progress, a saved value wins over the field set through the
        // setters. Each view is touched only if it was found in the layout. Max is applied before
        // progress so the progress is checked against the right maximum.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("title")) {
            String titlestate = savedInstanceState.getString("title");
            if (titleLabel != null) {
                titleLabel.setText(titlestate);
            }
        } else {
            if (titleLabel != null) {
                titleLabel.setText(title);
            }
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("max")) {
            int maxstate = savedInstanceState.getInt("max");
            if (progressBar != null) {
                progressBar.setMax(maxstate);
            }
        } else {
            if (progressBar != null) {
                progressBar.setMax(max);
            }
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("progress")) {
            int progressstate = savedInstanceState.getInt("progress");
            if (progressBar != null) {
                progressBar.setProgress(progressstate);
            }
        } else {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches never close the dialog. The key listener handles only the back key's
        // release, so one press triggers onBackPressed once and not on both the down and the up
        // event.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    // Returning true consumes the back release so the dialog's default back
                    // handling does not also run. Any other key event returns false and proceeds
                    // normally.
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    /**
     * These getters read the views, so they need onCreateView to have run; before that, titleLabel
     * and progressBar are null.
     */
    public CharSequence getTitle() {
        return titleLabel.getText().toString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMax() {
        return progressBar.getMax();
    }

    /**
     * The value is always stored. The bar and labels are updated only when all three views exist;
     * otherwise onActivityCreated applies the stored max later.
     */
    public void setMax(int max) {
        this.max = max;
        if (progressBar != null && percentProgressLabel != null && partProgressLabel != null) {
            progressBar.setMax(max);
            // The float division lets fractions survive, and the cast truncates. For example,
            // progress 3 of max 8 gives 0.375 × 100 = 37.5, shown as "37%" and "3/8".
            int percent = (int) (((float) progress / (float) progressBar.getMax()) * 100f);
            String percentText = percent + "%";
            percentProgressLabel.setText(percentText);
            String partText = String.format(Locale.getDefault(), "%d/%d", progress, progressBar.getMax());
            partProgressLabel.setText(partText);
        }
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * Stores the value, then updates the bar and both labels in the same way as setMax. Before the
     * views exist, only the field changes.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null && percentProgressLabel != null && partProgressLabel != null) {
            progressBar.setProgress(progress);
            int percent = (int) (((float) progress / (float) progressBar.getMax()) * 100f);
            String percentText = percent + "%";
            percentProgressLabel.setText(percentText);
            String partText = String.format(Locale.getDefault(), "%d/%d", progress, progressBar.getMax());
            partProgressLabel.setText(partText);
        }
    }

    private void onBackPressed() {
        // The back key cancels only when the fragment is cancelable. The callback is told after
        // the dialog is cancelled, and only if a dialog exists.
        if (isCancelable()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
                if (callback != null) {
                    callback.handleOnCancelEvent();
                }
            }
        }
    }

    public interface Callback {
        void handleOnCancelEvent();
    }

    /**
     * Unlike the back key, the negative button cancels whether or not the fragment is cancelable,
     * then notifies the callback.
     */
    private View.OnClickListener negativeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
                if (callback != null) {
                    callback.handleOnCancelEvent();
                }
            }
        }
    };

}
