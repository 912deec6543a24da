/*
 * A ClipImageView that shows an image resource named in its XML attributes, loaded through the
 * ImageLoader. The constructors only delegate to ClipImageView, and the work happens in the
 * overridden onCreate hook. That hook reads the resource id, keeps it as an ImageSource and starts
 * the load at once, with a fixed target size and with both caches skipped.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.examples.imageloaderlibrary.ImageLoader;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.imagesource.ResourceImageSource;
import com.examples.imageloaderlibrary.task.ImageLoadingOptions;
import com.examples.imageloaderlibrary.util.ImageSize;

import mobi.cylerix.commonandroid.widget.ClipImageView;
import mobi.cylerix.photoweather.R;

public class ClipCustomImageView extends ClipImageView {

	private ImageSource source;

	public ClipCustomImageView(Context context) {
		super(context);
	}

	public ClipCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipCustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr) {
		super.onCreate(context, attrs, defStyleAttr);

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyleAttr, 0);
		handleStyledAttributes(styledAttributes);
		// Recycling hands the TypedArray back to the framework, so it must not be read after this
		// line.
		styledAttributes.recycle();
	}

	private void handleStyledAttributes(TypedArray attributes) {
		// Index 0 is the first CustomImageView attribute. When it is absent the id is -1, and that
		// value goes to ResourceImageSource unchanged.
		int resourceId = attributes.getResourceId(0, -1);
		source = new ResourceImageSource(getResources(), resourceId);
		// The target is a fixed 2048 x 2048 whatever the view's size, and the image is neither
		// read from nor stored in the memory or disk cache.
		ImageLoadingOptions options = new ImageLoadingOptions.Builder()
				.skipMemoryCache()
				.skipDiskCache()
				.targetSize(new ImageSize(2*1024, 2*1024))
				.build();
		ImageLoader.getInstance().display(source, options, this, getResources());
	}
}
