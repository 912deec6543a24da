/*
 * When the view is attached, loads the object stored under "image_source" into the ImageView with
 * id icon through Glide. Nothing loads when arguments are null or lack that key.
 */
package mobi.cylerix.photoweather.presentation.ui.controller;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mobi.cylerix.photoweather.R;

public class Watermark14 extends LayoutController {

	@Override
	public void setView(View rootView) {
		super.setView(rootView);

		if (arguments != null) {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.icon);

			if (arguments.containsKey("image_source")) {
				// The value is handed to Glide's load without a cast, so its type decides how
				// Glide fetches it.
				Object source = arguments.get("image_source");
				Glide.with(rootView).load(source).into(imageView);
			}

		}
	}
}
