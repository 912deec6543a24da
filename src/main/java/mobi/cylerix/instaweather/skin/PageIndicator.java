/*
 * Draws page dots from the SkinsManager's current set and selected skin. init must run before
 * anything is drawn, and init redraws the row.
 */
package mobi.cylerix.instaweather.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under the skins, one for each skin of the current set, the current one filled.
 */
public class PageIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SkinsManager mSkinsManager;
	private int mWidthScreen;

	public PageIndicator(Context context) {
		super(context);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(SkinsManager skinsManager, int widthScreen) {
		mSkinsManager = skinsManager;
		mWidthScreen = widthScreen;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before init, or when the set has fewer than two skins.
		if (mSkinsManager == null || mSkinsManager.actualSet == null || mSkinsManager.actualSet.length < 2) {
			return;
		}
		int count = mSkinsManager.actualSet.length;
		// Example: a 480 px screen gives radius 3 and step 12, so three dots span 24 px between
		// centres and start at (getWidth() - 24) / 2. Below 320 px the radius stays at 2.
		float radius = Math.max(2, mWidthScreen / 160f);
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mSkinsManager.getSkin() ? Color.WHITE : Color.argb(100, 255, 255, 255));
			canvas.drawCircle(x + i * step, y, radius, mPaint);
		}
	}
}
