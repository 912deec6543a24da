// Stands in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a view holding the content above a menu on the
// left and a secondary menu on the right. Showing a menu slides the content aside, leaving the behind offset of
// it in view; a tap on that strip slides it back. Touches on the content never open a menu here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup
{
	public static final int LEFT = 0;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_NONE = 2;

	private static final long SLIDE_MILLIS = 250;

	public interface OnClosedListener
	{
		void onClosed();
	}

	private final FrameLayout mMenu;
	private final FrameLayout mSecondaryMenu;
	private View mContent;

	private int mMode = LEFT;
	private int mBehindOffset;
	private float mBehindScrollScale = 0.33f;
	private int mTouchModeBehind = TOUCHMODE_MARGIN;
	private boolean mSlidingEnabled = true;
	private OnClosedListener mOnClosedListener;

	/** Where the content is: 1 aside for the menu, -1 aside for the secondary menu, 0 in place. */
	private float mPosition;
	/** Where the content is going. */
	private int mTarget;
	private ValueAnimator mAnimator;
	private boolean mTapOnStrip;

	public SlidingMenu(Context context)
	{
		super(context);
		mMenu = new FrameLayout(context);
		mSecondaryMenu = new FrameLayout(context);
		addView(mMenu);
		addView(mSecondaryMenu);
		applyPosition();
	}

	public void setContent(View content)
	{
		if(mContent != null)
			removeView(mContent);
		mContent = content;
		addView(content);
		applyPosition();
	}

	public void setMenu(View menu)
	{
		mMenu.removeAllViews();
		mMenu.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSecondaryMenu(int layoutResId)
	{
		mSecondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mSecondaryMenu, true);
	}

	/** The width of content that stays in view while a menu shows. */
	public void setBehindOffsetRes(int resId)
	{
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How far a menu moves along with the content: 0 keeps it still, 1 moves it as far. */
	public void setBehindScrollScale(float scale)
	{
		mBehindScrollScale = scale;
		applyPosition();
	}

	/** LEFT has the menu on the left; LEFT_RIGHT adds the secondary menu on the right. */
	public void setMode(int mode)
	{
		// Any value is accepted in this stub; SlidingMenu throws IllegalStateException for a mode
		// other than LEFT, RIGHT or LEFT_RIGHT.
		mMode = mode;
	}

	/** Touches on the content never open a menu here, as with TOUCHMODE_NONE. */
	public void setTouchModeAbove(int touchMode)
	{
	}

	/** With a menu showing, MARGIN lets a tap on the content in view close it; NONE does not. */
	public void setTouchModeBehind(int touchMode)
	{
		mTouchModeBehind = touchMode;
	}

	public void setSlidingEnabled(boolean enabled)
	{
		mSlidingEnabled = enabled;
	}

	public void setOnClosedListener(OnClosedListener listener)
	{
		mOnClosedListener = listener;
	}

	public boolean isMenuShowing()
	{
		return mTarget != 0;
	}

	public boolean isSecondaryMenuShowing()
	{
		return mTarget < 0;
	}

	public void showMenu(boolean animate)
	{
		slideTo(1, animate);
	}

	public void showSecondaryMenu(boolean animate)
	{
		if(mMode == LEFT_RIGHT)
			slideTo(-1, animate);
	}

	public void showContent(boolean animate)
	{
		slideTo(0, animate);
	}

	public void showContent()
	{
		showContent(true);
	}

	private void slideTo(final int target, boolean animate)
	{
		if(mAnimator != null)
			mAnimator.cancel();
		final boolean closing = target == 0 && mTarget != 0;
		mTarget = target;
		if(!animate || getWidth() == 0)
		{
			mPosition = target;
			applyPosition();
			if(closing && mOnClosedListener != null)
				mOnClosedListener.onClosed();
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mPosition, target);
		mAnimator.setDuration(SLIDE_MILLIS);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override public void onAnimationUpdate(ValueAnimator animation)
			{
				mPosition = (Float) animation.getAnimatedValue();
				applyPosition();
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter()
		{
			private boolean mCancelled;

			@Override public void onAnimationCancel(Animator animation)
			{
				mCancelled = true;
			}

			@Override public void onAnimationEnd(Animator animation)
			{
				mAnimator = null;
				if(mCancelled)
					return;
				mPosition = target;
				applyPosition();
				if(closing && mOnClosedListener != null)
					mOnClosedListener.onClosed();
			}
		});
		applyPosition();
		mAnimator.start();
	}

	private int menuWidth()
	{
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void applyPosition()
	{
		int width = menuWidth();
		if(mContent != null)
			mContent.setTranslationX(mPosition * width);
		mMenu.setTranslationX((Math.max(mPosition, 0) - 1) * width * mBehindScrollScale);
		mSecondaryMenu.setTranslationX((Math.min(mPosition, 0) + 1) * width * mBehindScrollScale);
		mMenu.setVisibility(mPosition > 0 || mTarget > 0 ? VISIBLE : INVISIBLE);
		mSecondaryMenu.setVisibility(mPosition < 0 || mTarget < 0 ? VISIBLE : INVISIBLE);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY);
		mMenu.measure(menuSpec, heightSpec);
		mSecondaryMenu.measure(menuSpec, heightSpec);
		if(mContent != null)
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int height = b - t;
		int menuWidth = menuWidth();
		mMenu.layout(0, 0, menuWidth, height);
		mSecondaryMenu.layout(width - menuWidth, 0, width, height);
		if(mContent != null)
			mContent.layout(0, 0, width, height);
		applyPosition();
	}

	/** Whether a touch at x falls on the content left in view beside a showing menu. */
	private boolean onContentStrip(float x)
	{
		if(mContent == null || !mSlidingEnabled || mTouchModeBehind == TOUCHMODE_NONE || mTarget == 0)
			return false;
		float left = mContent.getLeft() + mContent.getTranslationX();
		return x >= left && x < left + mContent.getWidth();
	}

	@Override public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
			mTapOnStrip = onContentStrip(event.getX());
		return mTapOnStrip;
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		if(!mTapOnStrip)
			return false;
		if(event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			mTapOnStrip = false;
			showContent(true);
		}
		return true;
	}
}
