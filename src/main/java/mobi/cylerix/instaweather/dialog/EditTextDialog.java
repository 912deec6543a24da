/*
 * Builds a plain dialog with a text field preset to the given text and an OK button wired to the
 * positive listener. Call initializeWith and setListenerPositive before the dialog is created,
 * since onCreateDialog reads both fields. Read the result with getEditedText, usually from that
 * listener.
 */
package mobi.cylerix.instaweather.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Edits the text of a skin's label; the OK button runs the listener given.
 */
public class EditTextDialog extends DialogFragment
{
	private String mText;
	private int mWidth;
	private View.OnClickListener mListenerPositive;
	private EditText mEditText;

	public void initializeWith(String text, int width)
	{
		mText = text;
		mWidth = width;
	}

	public void setListenerPositive(View.OnClickListener listener)
	{
		mListenerPositive = listener;
	}

	public String getEditedText()
	{
		// Works only once onCreateDialog has run; before that mEditText is null.
		return mEditText.getText().toString();
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		mEditText = new EditText(getActivity());
		mEditText.setText(mText);
		// Puts the cursor after the last character, so typing adds to the end of the text.
		mEditText.setSelection(mEditText.getText().length());
		// The field is nine tenths of mWidth in whole pixels, multiplied before dividing: a width
		// of 1080 gives 972.
		layout.addView(mEditText, new LinearLayout.LayoutParams(mWidth * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button ok = new Button(getActivity());
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(mListenerPositive);
		layout.addView(ok);
		dialog.setContentView(layout);
		return dialog;
	}
}
