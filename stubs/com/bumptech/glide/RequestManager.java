// Stands in for Glide 4's com.bumptech.glide.RequestManager: starts a request that ends in a Drawable or,
// after asBitmap(), in a Bitmap.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {

	private final Context context;

	RequestManager(Context context) {
		this.context = context;
	}

	public RequestBuilder<Drawable> load(Object model) {
		return new RequestBuilder<>(context, Drawable.class).load(model);
	}

	public RequestBuilder<Bitmap> asBitmap() {
		return new RequestBuilder<>(context, Bitmap.class);
	}
}
