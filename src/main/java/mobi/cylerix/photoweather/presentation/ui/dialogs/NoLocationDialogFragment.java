/*
 * Shows a two-button alert telling the user that location is unavailable, created through
 * newInstance with a request code. Cancel records the cancel result and dismisses the fragment.
 * The positive button records the OK result and opens the system location-source settings if a
 * handler exists. When the alert is shown, both buttons get the accent color, but only while the
 * fragment still has a context.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import mobi.cylerix.photoweather.R;

public class NoLocationDialogFragment extends AbstractDialogFragment {

    public static NoLocationDialogFragment newInstance(int requestCode) {
        NoLocationDialogFragment dialogFragment = new NoLocationDialogFragment();

        Bundle bundle = new Bundle();
        // The request code is stored in the arguments so it is kept when the system recreates the
        // fragment.
        bundle.putInt("request_code", requestCode);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        builder.setTitle(R.string.no_location_title);
        builder.setMessage(R.string.no_location_message);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResultCode(DialogFragmentCallback.Companion.getRESULT_CANCEL());
                // After recording the cancel result, the cancel button also dismisses the fragment
                // itself rather than relying only on the alert closing.
                dismiss();
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResultCode(DialogFragmentCallback.Companion.getRESULT_OK());
                // The OK result is set first, then the location settings screen is opened; the
                // alert closes through the button's default handling.
                openLocationSourceSettings();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface originDialog) {
                // The show listener may run when the fragment is no longer attached; getContext
                // then returns null and the tint is skipped instead of failing.
                Context context = getContext();
                if (context != null) {
                    AlertDialog dialog = (AlertDialog) originDialog;
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                }
            }
        });

        return dialog;
    }

    public void openLocationSourceSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // requireContext throws IllegalStateException if the fragment is detached. The intent is
        // started only when an activity resolves it.
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
