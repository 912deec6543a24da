/*
 * Shows two full-width cloud panels on the fragment's foreground layout during startup: one with a
 * GPS-search message and one with a loading message. showLoadingDataView slides the GPS panel off
 * to the left while the loading panel slides in from the right. end later slides the loading panel
 * out, and then onAnimationEnd hides both panels and hands control back to the fragment (skin,
 * touch gestures, buttons). Both panels share one decoded cloud bitmap, one text size and the
 * screen width, and mIsStarted keeps the GPS panel from being rebuilt until the loading panel has
 * been hidden.
 */
package mobi.cylerix.instaweather.other;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.gesture.PhotoGestureListener;

public class LoadingStartScreen
{
    private MainFragment mFragment;

	int mWidthScreen;

	/**
	 * Set by showLookingForGPSView and cleared only by hideLoadingDataView, so repeated GPS calls
	 * between those two do nothing.
	 */
	private boolean mIsStarted = false;

	/**
	 * Decoded once in the constructor and shared by the image views of both panels.
	 */
	private Bitmap mCloudBackground;

    /**
     * Each panel is rebuilt on every show call, and the previous instance is removed from the
     * foreground layout first so panels do not stack.
     */
    RelativeLayout mFirstCloud;
    RelativeLayout mSecondCloud;

    private float mTextSize;

	public LoadingStartScreen( MainFragment fragment, Resources resources, int widthScreen )
	{
        mFragment = fragment;
		mCloudBackground = BitmapFactory.decodeResource( resources, R.drawable.cloud );
		mWidthScreen = widthScreen;

		// Text size in pixels scales with screen width: for 1080 px, 0.00275 × 1080 × 18 ≈ 53.5
		// px.
		mTextSize = 0.00275f * mWidthScreen * 18;
	}

    /**
     * Returns the application context rather than the activity, or null once the fragment has no
     * activity.
     */
    private Context getContext()
    {
        FragmentActivity act = getActivity();

        return act == null ? null : act.getApplicationContext();
    }

	private FragmentActivity getActivity()
	{
		return mFragment == null ? null : mFragment.getActivity();
	}

	public void showLookingForGPSView()
	{
		if( mIsStarted == false )
		{
			mIsStarted = true;

			if( mFirstCloud != null )
                mFragment.mLayoutForeground.removeView( mFirstCloud );

			mFirstCloud = new RelativeLayout( getContext() );
			ImageView imv = new ImageView( getContext() );
			imv.setImageBitmap( mCloudBackground );
			imv.measure( 0, 0 );
			imv.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT ) );

			TextView tv = new TextView( getContext() );
			tv.setText( R.string.looking_for_gps_signal );
			tv.setTextColor( 0xFFFFFFFF );
			tv.setTextSize( TypedValue.COMPLEX_UNIT_PX, mTextSize );
			tv.setGravity( Gravity.CENTER );
			tv.measure( 0, 0 );
			// A top padding of 3% of the width pushes the text slightly below centre; 1080 px
			// gives 32 px.
			tv.setPadding( 0, (int)( mWidthScreen * 0.03f ), 0, 0 );
			tv.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "fonts/FF_DIN_Pro_Light.otf" ) );

			// The panel is square, width by width, and the cloud image is stretched to fill it.
			int layoutWidth = mWidthScreen;
			int layoutHeight = mWidthScreen;

			RelativeLayout.LayoutParams layout_frame = new RelativeLayout.LayoutParams( layoutWidth, layoutHeight );

			mFirstCloud.setLayoutParams( layout_frame );

			mFirstCloud.addView( imv );
			// Adding the text view gives it RelativeLayout params, so the centring rule below can
			// only be set after addView; -1 is RelativeLayout.TRUE.
			mFirstCloud.addView( tv );

			( (RelativeLayout.LayoutParams)tv.getLayoutParams() ).addRule( RelativeLayout.CENTER_IN_PARENT, -1 );

			mFragment.mLayoutForeground.addView( mFirstCloud );
		}
	}

	public void showLoadingDataView()
	{
		if( mSecondCloud != null )
            mFragment.mLayoutForeground.removeView( mSecondCloud );

        // Nothing is built or animated when the fragment has no activity, and mSecondCloud then
        // keeps its old value, if any.
        if( getContext() != null )
        {
            mSecondCloud = new RelativeLayout( getContext() );

            ImageView imv = new ImageView( getContext() );
            imv.setImageBitmap( mCloudBackground );
            imv.measure( 0, 0 );

            imv.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT ) );

            TextView tv = new TextView( getContext() );
            tv.setText( R.string.wait_a_moment_im_checkin_weather_for_you );
            tv.setTextColor( 0xFFFFFFFF );
            tv.setTextSize( TypedValue.COMPLEX_UNIT_PX, mTextSize );
            tv.setGravity( Gravity.CENTER );
            tv.measure( 0, 0 );
            // The top padding is 5% here versus 3% on the GPS panel; 1080 px gives 54 px.
            tv.setPadding( 0, (int) ( mWidthScreen * 0.05f ), 0, 0 );
            tv.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "fonts/FF_DIN_Pro_Light.otf" ) );

            int layoutWidth = mWidthScreen;
            int layoutHeight = mWidthScreen;

            RelativeLayout.LayoutParams layout_frame = new RelativeLayout.LayoutParams( layoutWidth, layoutHeight );

            mSecondCloud.setLayoutParams( layout_frame );

            mSecondCloud.addView( imv );
            mSecondCloud.addView( tv );

            ( (RelativeLayout.LayoutParams) tv.getLayoutParams() ).addRule( RelativeLayout.CENTER_IN_PARENT, -1 );

            mFragment.mLayoutForeground.addView( mSecondCloud );

            // This must run after mSecondCloud is assigned and added, since the animation reads
            // both cloud fields.
            new AnimationCloud( this, getContext() ).startAnimation();
        }
	}

	/**
	 * Hiding uses GONE rather than removal, so the panels stay in the layout until the next show
	 * call replaces them.
	 */
	public void hideLookingForGPSView()
	{
		if( mFirstCloud != null )
		{
			mFirstCloud.setVisibility( RelativeLayout.GONE );
		}
	}

	public void hideLoadingDataView()
	{
		// Clearing the flag here lets showLookingForGPSView build a new GPS panel again.
		mIsStarted = false;

		if( mSecondCloud != null )
		{
			mSecondCloud.setVisibility( RelativeLayout.GONE );
		}
	}

	/**
	 * With a null context the end animation is skipped, so onAnimationEnd and its fragment setup
	 * never run.
	 */
	public void end( Context context )
	{
        if( context != null )
            new AnimationCloudEnd( this, context ).startAnimation();
	}

	/**
	 * Final step of the startup sequence, reached after the closing slide or directly when no
	 * loading panel exists; skin setup comes first and moveStart runs last, after touch handling
	 * and buttons are enabled.
	 */
	final void onAnimationEnd()
	{
		hideLookingForGPSView();
		hideLoadingDataView();

        mFragment.mSkinsManager.initSkin();
        mFragment.mLayoutForeground.setOnTouchListener( new PhotoGestureListener( mFragment, mWidthScreen ) );

        mFragment.mIndicator.invalidate();

        mFragment.buttonsOn();

        mFragment.mSkinsManager.moveStart();
	}

	/**
	 * A View subclass that only holds a context and receives animation updates; this class never
	 * adds it to a layout.
	 */
	class AnimationCloud extends View implements AnimatorUpdateListener
	{
        final LoadingStartScreen screen;

		public AnimationCloud( LoadingStartScreen loadingStartScreen, Context context )
		{
			super( context );

            this.screen = loadingStartScreen;
		}

		public void startAnimation()
		{
        	ObjectAnimator mFirstAnimationCloudx = null;
        	ObjectAnimator mSecondAnimationCloudx = null;
        	
        	// The GPS panel moves from its centred x to one full width off the left edge over 300
        	// ms; with width 1080 and measured width 1000 it starts at (1080 − 1000) / 2 = 40, and
        	// the integer division happens before the float cast.
        	if( screen.mFirstCloud != null )
        	{
	            // Looking for GPS
	            mFirstAnimationCloudx = ObjectAnimator.ofFloat( screen.mFirstCloud, "x", (float) ( ( screen.mWidthScreen - screen.mFirstCloud.getMeasuredWidth() ) / 2 ), (float) -screen.mWidthScreen );
	            mFirstAnimationCloudx.setDuration( 300 );

	            mFirstAnimationCloudx.addUpdateListener( this );
        	}
        	
        	if( screen.mSecondCloud != null )
        	{	        	
	            // Loading data
	            if( screen.mFirstCloud != null )
	            {
	            	// The loading panel enters from the right edge and stops at the x the GPS
	            	// panel started from, taking that panel's place.
	            	mSecondAnimationCloudx = ObjectAnimator.ofFloat( screen.mSecondCloud, "x", (float)screen.mWidthScreen, (float) ( ( screen.mWidthScreen - screen.mFirstCloud.getMeasuredWidth() ) / 2 ) );
	            	mSecondAnimationCloudx.setDuration( 300 );
	            }
	            else
	            {
	            	// With no GPS panel there is nothing to replace, so a zero-length animation
	            	// just pins the loading panel at x = 0.
	            	mSecondAnimationCloudx = ObjectAnimator.ofFloat( screen.mSecondCloud, "x", 0.0f, 0.0f );
	            	mSecondAnimationCloudx.setDuration( 0 );
	            }
	
	            mSecondAnimationCloudx.addUpdateListener( this );
        	}
	
	        // Run the animation.
	        AnimatorSet inAnimation = new AnimatorSet();
	        // When both animators exist they run in parallel; a GPS animator on its own is never
	        // added to the set.
	        if( mFirstAnimationCloudx != null && mSecondAnimationCloudx != null )
	        	inAnimation.playTogether( mFirstAnimationCloudx, mSecondAnimationCloudx );
	        else if( mSecondAnimationCloudx != null )
	        	inAnimation.playTogether( mSecondAnimationCloudx );
	        
	        inAnimation.addListener( new AnimatorListener()
		        {
					@Override
					public void onAnimationStart( Animator animation )
					{

					}

					@Override
					public void onAnimationRepeat( Animator animation )
					{

					}

					@Override
					public void onAnimationEnd( Animator animation )
					{
                        // Once the slide finishes, the off-screen GPS panel is set to GONE.
                        screen.hideLookingForGPSView();
					}

					@Override
					public void onAnimationCancel( Animator animation )
					{

					}
		        } );
	
	        inAnimation.start(); 
		}
		
		/**
		 * Requests a redraw of this holder view on each animation frame.
		 */
		@Override
		public void onAnimationUpdate( ValueAnimator animation )
		{
			invalidate();			
		}
	}

	class AnimationCloudEnd extends View implements AnimatorUpdateListener
	{
		final LoadingStartScreen screen;

		public AnimationCloudEnd( LoadingStartScreen loadingStartScreen, Context context )
		{
			super( context );

            this.screen = loadingStartScreen;
		}

		public void startAnimation()
		{
        	// With no loading panel the sequence finishes immediately, inside this call.
        	if( screen.mSecondCloud == null )
        		screen.onAnimationEnd();
        	else
        	{
	        	ObjectAnimator mSecondAnimationCloudx = null;
	
	            // Slides the loading panel from its centred x to one full width off the left edge
	            // in 300 ms, using the same centring formula as the entry animation.
	            mSecondAnimationCloudx = ObjectAnimator.ofFloat( screen.mSecondCloud, "x", (float) ( ( screen.mWidthScreen - screen.mSecondCloud.getMeasuredWidth() ) / 2 ), (float) -screen.mWidthScreen );
            	mSecondAnimationCloudx.setDuration( 300 );
	            mSecondAnimationCloudx.addUpdateListener( this );
	
		        // Run the animation.
		        AnimatorSet inAnimation = new AnimatorSet();
		        inAnimation.play( mSecondAnimationCloudx );
		        
		        inAnimation.addListener( new AnimatorListener()
			        {
						@Override
						public void onAnimationStart( Animator animation )
						{
	
						}
	
						@Override
						public void onAnimationRepeat( Animator animation )
						{
	
						}
	
						@Override
						public void onAnimationEnd( Animator animation )
						{
							// Fragment setup runs only when the slide-out completes; a cancelled
							// animation does not trigger it.
							screen.onAnimationEnd();
						}
	
						@Override
						public void onAnimationCancel( Animator animation )
						{
	
						}
			        } );
		
		        inAnimation.start(); 
        	}
		}
		
		@Override
		public void onAnimationUpdate( ValueAnimator animation )
		{
			invalidate();			
		}
	}
}
