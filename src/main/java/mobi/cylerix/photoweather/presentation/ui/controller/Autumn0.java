/*
 * Sets the TextView with id text from the inherited arguments' "text" entry when the view is
 * attached. Nothing is changed when arguments are null or lack that key.
 */
package mobi.cylerix.photoweather.presentation.ui.controller;

import android.view.View;
import android.widget.TextView;

import mobi.cylerix.photoweather.R;

public class Autumn0 extends LayoutController {

	@Override
	public void setView(View rootView) {
		super.setView(rootView);

		if (arguments != null) {
			TextView textView = (TextView) rootView.findViewById(R.id.text);

			if (arguments.containsKey("text")) {
				textView.setText((String) arguments.get("text"));
			}
		}
	}
}
