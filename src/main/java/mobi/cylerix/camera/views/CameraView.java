/*
 * A FrameLayout that hosts the camera preview. It hands nearly every ICamera call to a
 * CameraController created in set(). It sizes itself through MeasureViewTool, using the preview
 * size given in setPreviewSizes and the scale type from XML or setScaleType. An Orientation
 * listener runs while the view is attached and forwards rotation changes to the controller. Only
 * start() checks for a missing controller, so set() must run before the other camera calls and
 * before orientation events arrive.
 */
package mobi.cylerix.camera.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

import mobi.cylerix.camera.R;
import mobi.cylerix.camera.controllers.CameraController;
import mobi.cylerix.camera.interfaces.ICamera;
import mobi.cylerix.camera.interfaces.ICameraEvents;
import mobi.cylerix.camera.model.BasePhotoVideoModel;
import mobi.cylerix.camera.model.RatioModel;
import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.model.ScaleType;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.modes.FlashModes;
import mobi.cylerix.camera.tools.IOrientation;
import mobi.cylerix.camera.tools.Orientation;

public class CameraView extends FrameLayout implements ICamera
{
	private CameraController mCameraController;
	private MeasureViewTool mMeasureViewTool;
	private ScaleType mScaleType = ScaleType.DOWN;
	private Orientation mOrientation;
	/**
	 * Forwards rotation changes from mOrientation to the controller. It dereferences
	 * mCameraController, which exists only after set().
	 */
	private IOrientation mIOrientation = new IOrientation()
	{
		@Override
		public void onDeviceOrientation(int degree)
		{
			mCameraController.onDeviceOrientation(degree);
		}
	};

	public CameraView(Context context)
	{
		super(context);
		create(context, null, 0, 0);
	}

	public CameraView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		create(context, attrs, 0, 0);
	}

	public CameraView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		create(context, attrs, defStyleAttr, 0);
	}

	public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		create(context, attrs, defStyleAttr, defStyleRes);
	}

	private void create(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		mMeasureViewTool = new MeasureViewTool();
		mOrientation = new Orientation(context, mIOrientation);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraView, defStyleAttr, defStyleRes);
		handleStyledAttributes(ta);
		ta.recycle();
	}

	private void handleStyledAttributes(TypedArray array)
	{
		// The XML attribute holds a ScaleType ordinal and defaults to DOWN. It is passed to the
		// measure tool at once so the first measure pass uses it.
		mScaleType = ScaleType.values()[array.getInt(R.styleable.CameraView_CameraView_scaleType, ScaleType.DOWN.ordinal())];
		mMeasureViewTool.setScaleType(mScaleType);
	}

	public void set(Context context, Intent intent, ICameraEvents cameraEvents)
	{
		// Each call replaces the controller with a new one built from the given Intent and event
		// listener.
		mCameraController = new CameraController(context, intent, this, cameraEvents);
	}

	public void setWindowAnimation(Activity activity)
	{
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// A crossfade replaces the rotating window animation when the screen orientation changes.
		lp.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
		window.setAttributes(lp);
	}

	public Orientation getOrientation()
	{
		return mOrientation;
	}
	
	public RatioModel getStartRatio()
	{
		return mCameraController.getStartRatio();
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// The layout editor runs with no sensors, so the listener is only enabled on a real
		// device. onDetachedFromWindow mirrors this check.
		if (isInEditMode() == false)
			mOrientation.enable();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (isInEditMode() == false)
			mOrientation.disable();

		super.onDetachedFromWindow();
	}

	@Override
	public void start()
	{
		if (mCameraController != null)
		{
			mCameraController.start();
		}
	}
	
	@Override
	public boolean isStarted()
	{
		return mCameraController.isStarted();
	}
	
	@Override
	public void stop()
	{
		mCameraController.stop();
	}
	
	@Override
	public void onDeviceOrientation(int degree)
	{
		mCameraController.onDeviceOrientation(degree);
	}

	@Override
	public void switchCamera()
	{
		// The parent is switched to WRAP_CONTENT before the camera changes, so its size can follow
		// this view's new measured size. The same step comes before setRatio and setVideoMode.
		setWrapContent((ViewGroup) getParent());

		mCameraController.switchCamera();
	}
	
	@Override
	public void switchCamera(CameraModes.Direction direction)
	{
		// Unlike the no-argument overload, this leaves the parent's layout params as they are.
		mCameraController.switchCamera(direction);
	}
	
	@Override
	public void setRatio(int ratioX, int ratioY)
	{
		setWrapContent((ViewGroup) getParent());

		mCameraController.setRatio(ratioX, ratioY);
	}
	
	@Override
	public List<RatioModel> getRatios()
	{
		return mCameraController.getRatios();
	}
	
	@Override
	public void setIs1To1(boolean is)
	{
		mCameraController.setIs1To1(is);
	}
	
	@Override
	public boolean getIs1To1()
	{
		return mCameraController.getIs1To1();
	}
	
	@Override
	public void setScaleType(ScaleType scaleType)
	{
		mScaleType = scaleType;
		mMeasureViewTool.setScaleType(mScaleType);
	}
	
	@Override
	public ScaleType getScaleType()
	{
		return mScaleType;
	}
	
	@Override
	public void setFlashMode(FlashModes flash)
	{
		mCameraController.setFlashMode(flash);
	}
	
	@Override
	public void changeFlashMode()
	{
		mCameraController.changeFlashMode();
	}
	
	@Override
	public void setFocus(float x, float y, ResolutionModel resolutionModel)
	{
		mCameraController.setFocus(x, y, resolutionModel);
	}
	
	@Override
	public void setVideoMode(boolean is)
	{
		setWrapContent((ViewGroup) getParent());

		mCameraController.setVideoMode(is);
	}
	
	@Override
	public boolean isRecording()
	{
		return mCameraController.isRecording();
	}
	
	@Override
	public boolean isVideoMode()
	{
		return mCameraController.isVideoMode();
	}
	
	@Override
	public void makePhoto()
	{
		mCameraController.makePhoto();
	}
	
	@Override
	public void startRecording()
	{
		mCameraController.startRecording();
	}
	
	@Override
	public void stopRecording()
	{
		mCameraController.stopRecording();
	}
	
	@Override
	public void setVideoPath(String path)
	{
		mCameraController.setVideoPath(path);
	}

	@Override
	public void setLocation(float lat, float lon)
	{
		mCameraController.setLocation(lat, lon);
	}
	
	@Override
	public List<FlashModes> getFlashModes(CameraModes.Direction direction)
	{
		return null;
	}
	
	public boolean isPortrait()
	{
		return mCameraController.isPortrait();
	}
	
	public BasePhotoVideoModel getVideoModelDefault()
	{
		return mCameraController.getVideoModelDefault();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The incoming specs are replaced by the tool's results, which are already measure specs,
		// before FrameLayout measures its children.
		mMeasureViewTool.setOnMeasure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(mMeasureViewTool.getWidth(), mMeasureViewTool.getHeight());
	}

	public void setPreviewSizes(int optimalWidth, int optimalHeight)
	{
		// The controller's orientation decides whether the width and height get swapped, so it
		// must be set before this is called.
		mMeasureViewTool.setPreviewSizes(optimalWidth, optimalHeight, mCameraController.isPortrait());
	}

	public void setWrapContent(View view)
	{
		// Only the params fields change and no layout is requested here, so the new size applies
		// at the next layout pass.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
