/*
 * Shows a two-button alert saying there is no network connection. newInstance stores the request
 * code, and onCreateDialog builds the alert when the fragment needs its dialog. Cancel records the
 * cancel result code. The positive button records the OK result code and then opens the system
 * settings screen. Once the alert is on screen, both buttons are tinted with the accent color.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import mobi.cylerix.photoweather.R;

public class NoInternetConnectionDialogFragment extends AbstractDialogFragment {

    public static NoInternetConnectionDialogFragment newInstance(int requestCode) {
        NoInternetConnectionDialogFragment dialogFragment = new NoInternetConnectionDialogFragment();

        Bundle bundle = new Bundle();
        // The request code goes into the arguments bundle under "request_code", the key the other
        // factories here also use, so it is kept when the system recreates the fragment.
        bundle.putInt("request_code", requestCode);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        builder.setTitle(R.string.no_internet_connection_title);
        builder.setMessage(R.string.no_internet_connection_message);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the result code is recorded here; the alert's own button handling closes
                // the dialog after the click.
                setResultCode(DialogFragmentCallback.Companion.getRESULT_CANCEL());
            }
        });
        builder.setPositiveButton("settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK result is recorded before the settings screen is launched, so it is set
                // even though the user leaves the app.
                setResultCode(DialogFragmentCallback.Companion.getRESULT_OK());
                openAppSettings();
            }
        });

        AlertDialog dialog = builder.create();
        // Tinting is done in the show listener because the AlertDialog's buttons only exist once
        // the dialog has been set up; getButton called earlier would return null.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface originDialog) {
                AlertDialog dialog = (AlertDialog) originDialog;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        });

        return dialog;
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The intent is started only when some activity can handle it, which avoids an
        // ActivityNotFoundException on devices without a general settings screen.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
