/*
 * Lets the user pick an integer within a symmetric range around a base value using a seek bar, and
 * shows the chosen number in a text view. The caller sets the base value, then the range
 * half-width, then the starting value. The seek bar works in offsets from the lowest shown value,
 * and the listener turns the position back into the displayed number. Confirming records the OK
 * result with the value under "progress". These settings are saved with the instance state and
 * applied again in onActivityCreated, in the same order.
 */
package mobi.cylerix.photoweather.presentation.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mobi.cylerix.photoweather.R;

public class NumberPickerDialogFragment extends AbstractDialogFragment {

    private static final String KEY_BASE_VALUE = "key_base_value";
    private static final String KEY_PLUS_MINUS = "key_plus_minus";
    private static final String KEY_DISPLAY_PROGRESS = "key_display_progress";

    private SeekBar seekBar;

    private int baseValue;
    /**
     * Half-width of the range; it defaults to 1 until setPlusMinus is called.
     */
    private int plusMinus = 1;

    /**
     * The displayed bounds are baseValue minus and plus plusMinus. They are recomputed only in
     * setPlusMinus, so they reflect whatever baseValue was when that method last ran.
     */
    private int displayMinValue;
    private int displayMaxValue;

    /**
     * progress is the seek bar position (an offset from displayMinValue). displayProgress is the
     * actual number shown and returned.
     */
    private int progress;
    private int displayProgress;

    private TextView textView;

    public static NumberPickerDialogFragment newInstance(int requestCode) {
        NumberPickerDialogFragment dialogFragment = new NumberPickerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("request_code", requestCode);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog__pick_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.text_view);
        seekBar = view.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        view.findViewById(R.id.positive_button).setOnClickListener(positiveButtonClickListener);
        view.findViewById(R.id.negative_button).setOnClickListener(negativeButtonClickListener);
    }

    /**
     * Saved values are applied in a fixed order: base value, then range, then progress.
     * setPlusMinus reads baseValue and setProgress reads displayMinValue, so each step depends on
     * the one before it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_BASE_VALUE)) {
            int valueArg = savedInstanceState.getInt(KEY_BASE_VALUE);
            setBaseValue(valueArg);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PLUS_MINUS)) {
            int valueArg = savedInstanceState.getInt(KEY_PLUS_MINUS);
            setPlusMinus(valueArg);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DISPLAY_PROGRESS)) {
            int valueArg = savedInstanceState.getInt(KEY_DISPLAY_PROGRESS);
            setProgress(valueArg);
        }

        // Example: base 20 and plusMinus 5 give bounds 15 and 25, so the seek bar max is 10. A
        // progress of 18 gives position 3.
        seekBar.setMax(displayMaxValue - displayMinValue);
        seekBar.setProgress(progress);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_BASE_VALUE, baseValue);
        outState.putInt(KEY_PLUS_MINUS, plusMinus);
        // The displayed number is saved rather than the seek bar offset, because setProgress
        // expects a displayed value and converts it back.
        outState.putInt(KEY_DISPLAY_PROGRESS, displayProgress);
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Call setBaseValue first; this method captures the current baseValue into both bounds. For
     * example, base 10 and plusMinus 3 give bounds 7 and 13.
     */
    public void setPlusMinus(int plusMinus) {
        this.plusMinus = plusMinus;
        displayMinValue = this.baseValue - this.plusMinus;
        displayMaxValue = this.baseValue + this.plusMinus;
    }

    /**
     * Takes a displayed value and converts it to a seek bar offset. With a lowest bound of 7,
     * setProgress(9) stores offset 2. It must run after setPlusMinus so that displayMinValue is
     * already set.
     */
    public void setProgress(int progress) {
        this.displayProgress = progress;
        this.progress = progress - displayMinValue;
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListenerAdapter() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Seek bar position is an offset from the lowest displayed value
            displayProgress = displayMinValue + progress;
            textView.setText(String.valueOf(displayProgress));
        }
    };

    private View.OnClickListener positiveButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming records the OK result and a bundle whose "progress" key holds the
            // displayed number, not the seek bar offset.
            setResultCode(DialogFragmentCallback.Companion.getRESULT_OK());
            Bundle bundle = new Bundle();
            bundle.putInt("progress", displayProgress);
            setData(bundle);
            dismiss();
        }
    };

    private View.OnClickListener negativeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses without setting a result code or data.
            dismiss();
        }
    };

    /**
     * Empty implementation of all three seek bar callbacks, so the listener above only needs to
     * override onProgressChanged.
     */
    private class OnSeekBarChangeListenerAdapter implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


}
