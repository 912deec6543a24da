/*
 * A text view that draws a horizontal slice of a gradient bitmap stretched across its whole area.
 * The left edge of the slice is startingPoint + temperature * multiplier, in bitmap pixels, and
 * the right edge is always the bitmap's width. onCreate decodes the bitmap and sets the first
 * slice. update() moves the left edge and redraws, and onSizeChanged keeps the destination
 * rectangle equal to the view. getColorAt renders the view into a one-row bitmap and reads a
 * single pixel from it.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.WeatherTextViewBase;

public class GradientTemperature extends WeatherTextViewBase {


	private Paint paint;

	private Bitmap bitmap;
	private Rect srcRect = new Rect();
	private Rect viewport = new Rect();

	private int temperature = 0;

	public GradientTemperature(Context context) {
		super(context);

		paint = new Paint();
	}

	public GradientTemperature(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
	}

	public GradientTemperature(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		paint = new Paint();
	}

	@Override
	protected void onCreate(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.GradientTemperature, defStyle, 0);
		handleStyledAttributes(styledAttributes);
		styledAttributes.recycle();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding without density scaling keeps the bitmap at its stored pixel size, so the pixel
		// offsets below pick the same columns on every screen.
		options.inScaled = false;
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gradient, options);

		srcRect = new Rect();
		// For example, a temperature of 10 gives a left edge of (int) (1542.85 + 241.7) = 1784.
		srcRect.set((int) (startingPoint + temperature * multiplier), 0, bitmap.getWidth(), bitmap.getHeight());

		// Float division. A bitmap 3000 px wide would give a horizontal scale of 3000 / 1457.15,
		// about 2.06.
		setScaleX(bitmap.getWidth() / (bitmap.getWidth() - startingPoint));

		super.onCreate(context, attrs, defStyle, defStyleRes);
	}

	private void handleStyledAttributes(TypedArray attributes) {
		temperature = attributes.getInt(0, 0);
	}

	public int getColorAt(float position) {
		// RGB_565 has no alpha channel, so the sampled colour always comes back fully opaque.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), 1, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// draw() does not apply the view's own scale, so it is applied here about the same pivot
		// to match what is on screen.
		canvas.scale(getScaleX(), getScaleY(), getPivotX(), getPivotY());
		draw(canvas);

		// A 500 px wide view with a position of 0.1 reads pixel 50. A position of 1 or more would
		// index past the end of the row.
		return bitmap.getPixel((int) ((float) bitmap.getWidth() * position), 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The destination covers the whole view, so the chosen slice is stretched to fill it.
		viewport.set(0, 0, w, h);
	}

	/**
	 * startingPoint is the left edge in bitmap pixels at temperature 0, and each degree moves that
	 * edge by multiplier pixels.
	 */
	float startingPoint = 1542.85f;
	float multiplier = 24.17f;

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, srcRect, viewport, paint);
	}

	public void update(int temp) {
		int temperatureAbs = (int) (float) temp;

		try {
			// For example, -5 gives (int) (1542.85 - 120.85) = 1422. Colder values move the slice
			// left and warmer values move it right.
			srcRect.set((int) (startingPoint + temperatureAbs * multiplier), 0, bitmap.getWidth(), bitmap.getHeight());

			// invalidate leads to onDraw, which draws with the new source rectangle.
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the string cannot be parsed, and prints the stack trace.
	 */
	private float parseFloat(String flString) {
		float myFloat = 0;
		try {
			myFloat = Float.parseFloat(flString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return myFloat;
	}
}
