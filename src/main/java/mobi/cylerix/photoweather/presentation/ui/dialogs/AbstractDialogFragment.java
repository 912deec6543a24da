/*
 * Subclasses set the result code and data before dismissing. onDismiss then reports them once to
 * the host activity if it implements DialogFragmentCallback, and drops them otherwise. Closing by
 * back or an outside touch keeps the cancel code and whatever data was set.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog whose result (request code from the "request_code" argument, result code, data) goes
 * to the host activity's DialogFragmentCallback when the dialog closes. The result code stays
 * RESULT_CANCEL unless the dialog sets another.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

    private int resultCode = DialogFragmentCallback.Companion.getRESULT_CANCEL();
    private Bundle data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    private int getRequestCode() {
        Bundle arguments = getArguments();
        // With no arguments, or no "request_code" key, the request code is 0.
        return arguments != null ? arguments.getInt("request_code") : 0;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // A detached fragment has a null activity, which fails instanceof, so nothing is reported.
        if (activity instanceof DialogFragmentCallback) {
            ((DialogFragmentCallback) activity).onDialogResult(getRequestCode(), resultCode, data);
        }
    }
}
