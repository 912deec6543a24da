/*
 * An image view that reads an image resource id from its XML attributes and loads it through the
 * ImageLoader. The size of the request is set by the view's own layout. Every constructor calls
 * the private onCreate after the AppCompatImageView constructor, and onCreate assigns the source
 * field before it posts the load that reads the field. Both the memory and disk caches are
 * skipped.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.examples.imageloaderlibrary.ImageLoader;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.imagesource.ResourceImageSource;
import com.examples.imageloaderlibrary.task.ImageLoadingOptions;
import com.examples.imageloaderlibrary.util.ImageSize;

import mobi.cylerix.photoweather.R;

public class CustomImageView extends AppCompatImageView {

	private ImageSource source;

	public CustomImageView(Context context) {
		super(context);

		onCreate(context, null, 0);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		onCreate(context, attrs, 0);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		onCreate(context, attrs, defStyle);
	}

	private void onCreate(Context context, AttributeSet attrs, int defStyle) {
		// For the one-argument constructor attrs is null, and obtainStyledAttributes then returns
		// only style and theme values.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyle, 0);
		handleStyledAttributes(styledAttributes);
		styledAttributes.recycle();

		// Load once the view is laid out so the target size is known
		post(() -> {
			// The target is a square on the larger side, so a 300 x 200 view requests 300 x 300.
			// If the view has no size when this runs, the request is 0 x 0.
			int size = Math.max(getWidth(), getHeight());
			ImageSize targetSize = new ImageSize(size, size);
			ImageLoadingOptions options = new ImageLoadingOptions.Builder()
					.skipMemoryCache()
					.skipDiskCache()
					.targetSize(targetSize)
					.build();
			ImageLoader.getInstance().display(source, options, this, getResources());
		});

	}

	private void handleStyledAttributes(TypedArray attributes) {
		// Index 0 is the first CustomImageView attribute. When it is absent the id is -1, and that
		// value goes to ResourceImageSource unchanged.
		int resourceId = attributes.getResourceId(0, -1);
		source = new ResourceImageSource(getResources(), resourceId);
	}
}
