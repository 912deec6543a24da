/*
 * Limits the city label to 40% of its parent's width. The limit is set in a posted runnable, so
 * the parent's width is read after setView returns rather than during it.
 */
package mobi.cylerix.photoweather.presentation.ui.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.cylerix.photoweather.R;

public class Spring_4 extends LayoutController {

	private TextView city;

	@Override
	public void setView(View rootView) {
		super.setView(rootView);

		city = (TextView) rootView.findViewById(R.id.city);
		city.post(new Runnable() {
			@Override
			public void run() {
				city.setMaxWidth(calculateMaxWidth((ViewGroup) city.getParent()));
				city.requestLayout();
			}
		});
	}

	private int calculateMaxWidth(ViewGroup parent) {
		// For example, a 1000 px parent gives 400; the float product is truncated toward zero.
		return (int) (parent.getWidth() * 0.4f);
	}

}
