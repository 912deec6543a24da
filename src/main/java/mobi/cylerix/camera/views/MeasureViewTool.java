/*
 * Works out the exact measured size of the camera view from the preview size and the space the
 * parent offers. setPreviewSizes stores the preview size, swapping width and height in landscape.
 * setOnMeasure then turns the available size into EXACTLY specs, using UP (cover) or DOWN (through
 * Ratio). Until a positive preview size is stored, the incoming specs pass through unchanged.
 */
package mobi.cylerix.camera.views;

import android.view.View;

import mobi.cylerix.camera.model.RatioModel;
import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.model.ScaleType;
import mobi.cylerix.camera.tools.Ratio;

public class MeasureViewTool 
{
	private int mMeasureWidth;
	private int mMeasureHeight;
	protected int mWidth;
	protected int mHeight;
	private int mWidthPreview;
	private int mHeightPreview;
	private ScaleType mScaleType = ScaleType.DOWN;
	private Ratio mRatio = new Ratio();
	private RatioModel mRatioModel = new RatioModel();
	
	public void setScaleType(ScaleType scaleType)
	{
		mScaleType = scaleType;
	}
	
	public void setPreviewSizes(int optimalWidth, int optimalHeight, boolean isPortrait)
	{
		// In landscape the width and height are swapped, so the preview is laid out with its axes
		// matching the screen.
		if (isPortrait == true)
		{
			mWidthPreview = optimalWidth;
			mHeightPreview = optimalHeight;
		}
		else
		{
			mWidthPreview = optimalHeight;
			mHeightPreview = optimalWidth;
		}
	}
	
	public void setOnMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Both preview sizes must be positive. This keeps getScaleUp from dividing by zero and
		// means no resizing happens before the preview size is known.
		if (mWidthPreview > 0 && mHeightPreview > 0)
		{
			if (mScaleType == ScaleType.UP)
			{
				setDimensionUp( mWidthPreview, mHeightPreview,
										View.MeasureSpec.getSize(widthMeasureSpec),
										View.MeasureSpec.getSize(heightMeasureSpec));

				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasureWidth, View.MeasureSpec.EXACTLY);
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasureHeight,View.MeasureSpec.EXACTLY);
			}
			else if (mScaleType == ScaleType.DOWN)
			{
				setDimensionDown( mWidthPreview, mHeightPreview,
										  View.MeasureSpec.getSize(widthMeasureSpec),
										  View.MeasureSpec.getSize(heightMeasureSpec));

				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasureWidth, View.MeasureSpec.EXACTLY);
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMeasureHeight,View.MeasureSpec.EXACTLY);
			}
		}

		// These hold full measure specs, not pixel sizes, so getWidth and getHeight can go
		// straight to super.onMeasure.
		mWidth = widthMeasureSpec;
		mHeight = heightMeasureSpec;
	}
	
	// PUBLIC
	public int getWidth()
	{
		return mWidth;
	}
	
	// PUBLIC
	public int getHeight()
	{
		return mHeight;
	}
	
	// PRIVATE
	private void setDimensionUp(int optimalWidth, int optimalHeight, int screenWidth, int screenHeight)
	{
		// For example, a 720x1280 preview in 1080x1800 gives a scale of max(1.5, 1.40625) = 1.5,
		// so the view measures 1080x1920 and overflows the height.
		float scale = getScaleUp(optimalWidth, optimalHeight, screenWidth, screenHeight);

		mMeasureWidth = (int) (optimalWidth * scale);
		mMeasureHeight = (int) (optimalHeight * scale);
	}
	
	// PRIVATE
	private void setDimensionDown(int optimalWidth, int optimalHeight, int screenWidth, int screenHeight)
	{
		// The preview's ratio, taken from RatioModel and truncated to ints, is passed to Ratio
		// together with the available size. The resolution it returns becomes the measured size.
		mRatioModel.setSizes(optimalWidth, optimalHeight);
		mRatio.set(screenWidth, screenHeight);
		ResolutionModel resolutionModel = mRatio.getResolution((int) mRatioModel.getRatioX(), (int) mRatioModel.getRatioY());
		mMeasureWidth = resolutionModel.getWidth();
		mMeasureHeight = resolutionModel.getHeight();
	}
	
	// PRIVATE
	private float getScaleUp(int optimalWidth, int optimalHeight, int screenWidth, int screenHeight)
	{
		float scaleX = screenWidth / (float) optimalWidth;
		float scaleY = screenHeight / (float) optimalHeight;
		// Taking the larger factor makes the scaled preview fill both dimensions, at the cost of
		// cropping in one of them.
		return scaleX > scaleY ? scaleX : scaleY;
	}
}
