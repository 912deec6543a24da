/*
 * A FrameLayout stacking three full-size views: the camera SurfaceView, a VideoView and a
 * matrix-scaled ImageView, later views drawn on top. Only one mode is active at a time. The
 * surface callbacks and onResume open the camera unless a photo or video is shown, and onPause,
 * surfaceDestroyed and playback release it. Recording goes through MediaRecorder on the unlocked
 * camera, and its result is reported to a MediaRecorderListener and played back. The button
 * visibility, crop state and surface bounds are announced as BroadcastManager events. Encoding
 * runs on a worker thread and posts its result back to the UI thread through the IOverlay.
 */
package mobi.cylerix.instaweather.camera;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.model.LatLng;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.util.List;

import mobi.cylerix.instaweather.events.AddPhotoEvent;
import mobi.cylerix.instaweather.events.CameraFilterVisibilityEvent;
import mobi.cylerix.instaweather.events.CameraFlashVisibilityEvent;
import mobi.cylerix.instaweather.events.CropEnabledEvent;
import mobi.cylerix.instaweather.events.SurfaceChangedEvent;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.interfaces.IOverlay;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.utils.MP4ParserUtils;
import mobi.cylerix.instaweather.utils.PhotoUtils;

/**
 * The camera screen under the skins: the live preview (back or front camera, flash, colour
 * filter), the taken or imported photo (which can be moved and zoomed for the crop), and video
 * recording, playback and encoding with the place box.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

	/**
	 * Told when a recording starts, ends (with whether it is long enough, recorded at all and not
	 * too large) and is stopped.
	 */
	public interface MediaRecorderListener {

		void onMediaRecordingStarted();

		void onMediaRecordingCompleted(boolean isValidVideoDuration, boolean isMinimalDurationVideoRecorded, boolean isValidVideoSize);

		void onMediaRecordingStopped();
	}

	/**
	 * These static flags are shared with the picture-saving code. takePictureProcess clears both
	 * before a shot, and errorTakePicture sets both when it fails.
	 */
	public static boolean IS_PICTURE_SAVE_COMPLETE = true;
	public static boolean IS_PICTURE_SAVED_WITH_ERRORS = false;

	private static final int MAX_DURATION = 15000;
	private static final int MIN_DURATION = 1000;
	/**
	 * 50 MiB, or 52,428,800 bytes, the largest recording reported as a valid size.
	 */
	private static final long MAX_VIDEO_SIZE = 50L * 1024 * 1024;
	/**
	 * mFlash indexes this array: 0 off, 1 auto, 2 on.
	 */
	private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON};
	/**
	 * mFilter indexes this array. Entry 0 clears the photo's filter, and entries 1 and 2 pair with
	 * the mono and sepia camera effects chosen in applyParameters.
	 */
	private static final float[][] FILTERS = {
		null,
		{0.33f, 0.33f, 0.33f, 0, 0, 0.33f, 0.33f, 0.33f, 0, 0, 0.33f, 0.33f, 0.33f, 0, 0, 0, 0, 0, 1, 0},
		{0.39f, 0.77f, 0.19f, 0, 0, 0.35f, 0.69f, 0.17f, 0, 0, 0.27f, 0.53f, 0.13f, 0, 0, 0, 0, 0, 1, 0},
	};

	/** A taken or imported photo is shown (MainFragment's back then leaves it). */
	public boolean isGallery = false;
	/**
	 * Whether touches on a shown photo are left to the skin (true) or move the photo (false); it
	 * is reset to true on back.
	 */
	public boolean mIsGestureSkin = true;

	private final MainFragment mFragment;
	private final IOverlay mOverlay;
	private final int mActionBarHeight;
	private final SurfaceView mSurfaceView;
	private final ImageView mPhotoView;
	private final VideoView mVideoView;
	/**
	 * The one matrix placing the photo. addPhoto sets it, CropTouchListener changes it, and the
	 * crop getters read it.
	 */
	private final Matrix mCropMatrix = new Matrix();
	private MediaRecorderListener mMediaRecorderListener;
	private ShowcaseView mShowcaseViewCrop;
	private Camera mCamera;
	private int mCameraId = 0;
	/**
	 * Expected to be a quarter-turn count (0 to 3), since openCamera multiplies it by 90 to get
	 * degrees.
	 */
	private int mWindowRotation;
	private int mFlash = 0;
	private int mFilter = 0;
	private boolean mIsTakePictureStarted;
	private MediaRecorder mMediaRecorder;
	private File mVideoFile;
	private long mRecordingStart;
	private boolean mIsRecording;
	private boolean mIsProcessingStarted;
	private boolean mIsProcessingFinished;
	private LatLng mLatLng;
	private Thread mEncodingThread;

	public CameraPreview(MainFragment fragment, Context context, int actionBarHeight, IOverlay overlay) {
		super(context);
		mFragment = fragment;
		mOverlay = overlay;
		mActionBarHeight = actionBarHeight;
		// The order of addView sets the stacking: the photo view added last covers the video,
		// which covers the camera surface.
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(this);
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mVideoView = new VideoView(context);
		mVideoView.setVisibility(View.GONE);
		addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPhotoView = new ImageView(context);
		mPhotoView.setScaleType(ImageView.ScaleType.MATRIX);
		mPhotoView.setVisibility(View.GONE);
		addView(mPhotoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setWindowRotation(int windowRotation) {
		mWindowRotation = windowRotation;
	}

	public void setMediaRecorderListener(MediaRecorderListener listener) {
		mMediaRecorderListener = listener;
	}

	public void setLatLng(LatLng latLng) {
		mLatLng = latLng;
	}

	public boolean isSwitchCameraAvailable() {
		return Camera.getNumberOfCameras() > 1;
	}

	private void openCamera() {
		// Returns early when a camera is already open, so repeated calls from the surface
		// callbacks and onResume don't open it twice.
		if (mCamera != null || Camera.getNumberOfCameras() == 0) {
			return;
		}
		try {
			mCamera = Camera.open(mCameraId);
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(mCameraId, info);
			// Turns the sensor's mounting angle and the screen rotation into a preview rotation. A
			// back camera mounted at 90 degrees gives 90 in portrait and 0 after one quarter turn.
			// A front camera at 270 gives 90 in portrait, mirrored by the subtraction from 360.
			int degrees = mWindowRotation * 90;
			mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
					? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360);
			mCamera.setPreviewDisplay(mSurfaceView.getHolder());
			applyParameters();
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while opening leaves mCamera null, so the broadcasts below hide the
			// flash and filter buttons.
			releaseCamera();
		}
		List<String> flashModes = mCamera == null ? null : mCamera.getParameters().getSupportedFlashModes();
		// The flash button shows only when the device lists more than one flash mode, since a list
		// holding only off has nothing to switch.
		BroadcastManager.sendBroadcast(new CameraFlashVisibilityEvent(flashModes != null && flashModes.size() > 1 ? View.VISIBLE : View.GONE));
		BroadcastManager.sendBroadcast(new CameraFilterVisibilityEvent(mCamera != null ? View.VISIBLE : View.GONE));
	}

	private void applyParameters() {
		Camera.Parameters parameters = mCamera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		// Only modes the device lists are set, so on a device without flash or effects the earlier
		// setting stays as it was.
		if (flashModes != null && flashModes.contains(FLASH_MODES[mFlash])) {
			parameters.setFlashMode(FLASH_MODES[mFlash]);
		}
		List<String> effects = parameters.getSupportedColorEffects();
		String effect = mFilter == 1 ? Camera.Parameters.EFFECT_MONO : mFilter == 2 ? Camera.Parameters.EFFECT_SEPIA : Camera.Parameters.EFFECT_NONE;
		if (effects != null && effects.contains(effect)) {
			parameters.setColorEffect(effect);
		}
		mCamera.setParameters(parameters);
	}

	public void releaseCamera() {
		if (mCamera != null) {
			// The preview is stopped before release, and mCamera is nulled so openCamera's guard
			// lets the camera reopen later.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// While a photo covers the view the camera is left closed. onBackPressed opens it when the
		// photo goes away.
		if (mPhotoView.getVisibility() != View.VISIBLE) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The bounds are shifted down by the action bar's height, so listeners get them below the
		// bar.
		BroadcastManager.sendBroadcast(new SurfaceChangedEvent(getLeft(), getTop() + mActionBarHeight, getRight(), getBottom()));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/**
	 * Back to the live camera: a shown photo is left (as on back), a playing video is kept.
	 */
	public void onResume() {
		// A shown photo is dropped on resume, while a shown video keeps the camera closed so
		// playback can go on.
		if (mPhotoView.getVisibility() == View.VISIBLE) {
			onBackPressed();
		} else if (mVideoView.getVisibility() != View.VISIBLE) {
			openCamera();
		}
	}

	public void onPause() {
		// Recording is stopped without a report, and the camera is freed so it is not held while
		// paused.
		if (mIsRecording) {
			stopRecording(false);
		}
		mVideoView.pause();
		releaseCamera();
	}

	public void onStop() {
		mVideoView.stopPlayback();
	}

	public void restartMediaPlayerIfNeeded() {
		if (mVideoView.getVisibility() == View.VISIBLE && !mVideoView.isPlaying()) {
			mVideoView.start();
		}
	}

	public void switchCamera() {
		if (!isSwitchCameraAvailable()) {
			return;
		}
		releaseCamera();
		// Steps through the camera ids in turn: with two cameras, 0 goes to 1 and 1 back to 0.
		mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
		openCamera();
	}

	/**
	 * Cycles off, auto and on, and shows the mode on the button.
	 */
	public void changeFlash(ImageView button) {
		mFlash = (mFlash + 1) % FLASH_MODES.length;
		if (mCamera != null) {
			applyParameters();
		}
		// The image level equals mFlash, so a level-list drawable can show the matching icon.
		button.setImageLevel(mFlash);
	}

	/**
	 * For video the flash is a torch: off or on.
	 */
	public void changeFlashVideo(ImageView button) {
		// Toggles between 0 and 2 so mFlash stays a valid FLASH_MODES index; from auto (1) it goes
		// to off. A later applyParameters with 2 sets FLASH_MODE_ON, not torch.
		mFlash = mFlash == 0 ? 2 : 0;
		if (mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			String mode = mFlash == 0 ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
			if (flashModes != null && flashModes.contains(mode)) {
				parameters.setFlashMode(mode);
				mCamera.setParameters(parameters);
			}
		}
		button.setImageLevel(mFlash);
	}

	/**
	 * Cycles none, black and white, and sepia, on the preview and on a shown photo.
	 */
	public void changeFilter() {
		mFilter = (mFilter + 1) % FILTERS.length;
		if (mCamera != null) {
			applyParameters();
		}
		// Colours only the shown photo. The live preview gets the camera effect from
		// applyParameters instead.
		mPhotoView.setColorFilter(FILTERS[mFilter] == null ? null : new ColorMatrixColorFilter(new ColorMatrix(FILTERS[mFilter])));
	}

	public void setIsTakePictureStarted(boolean isStarted) {
		mIsTakePictureStarted = isStarted;
	}

	/**
	 * Takes a picture handed to PhotoHandler, unless one is being taken.
	 */
	public void takePictureProcess() {
		// mIsTakePictureStarted blocks a second shot until errorTakePicture, onBackPressed or
		// setIsTakePictureStarted clears it.
		if (mCamera == null || mIsTakePictureStarted) {
			return;
		}
		mIsTakePictureStarted = true;
		IS_PICTURE_SAVE_COMPLETE = false;
		IS_PICTURE_SAVED_WITH_ERRORS = false;
		// Only the JPEG callback is given, so PhotoHandler receives the compressed picture along
		// with the view's height and the action bar's height.
		mCamera.takePicture(null, null, new PhotoHandler(mFragment, mCameraId, mWindowRotation, mActionBarHeight, getHeight()));
	}

	public void errorTakePicture(int resIdError) {
		mIsTakePictureStarted = false;
		IS_PICTURE_SAVE_COMPLETE = true;
		IS_PICTURE_SAVED_WITH_ERRORS = true;
		Toast.makeText(getContext(), resIdError, Toast.LENGTH_SHORT).show();
	}

	public void addPhoto(Bitmap bitmap) {
		addPhoto(bitmap, false);
	}

	/**
	 * Shows a taken (or, with isGalleryPhoto, an imported) photo filling the width, to be moved
	 * and zoomed for the crop; an imported one then gets the weather of its EXIF date and place.
	 * May be called off the main thread.
	 */
	public void addPhoto(final Bitmap bitmap, final boolean isGalleryPhoto) {
		// Posted so the view work runs on the UI thread whatever thread called.
		post(new Runnable() {
			@Override
			public void run() {
				isGallery = true;
				mPhotoView.setImageBitmap(bitmap);
				// Scales the photo to the view's width: a 3240-pixel-wide photo in a 1080-pixel
				// view gets 1/3. A zero width on either side falls back to 1. setScale also drops
				// any earlier move or zoom.
				float scale = getWidth() > 0 && bitmap.getWidth() > 0 ? getWidth() / (float) bitmap.getWidth() : 1;
				mCropMatrix.setScale(scale, scale);
				mPhotoView.setImageMatrix(mCropMatrix);
				mPhotoView.setVisibility(View.VISIBLE);
				BroadcastManager.sendBroadcast(new CropEnabledEvent(isGalleryPhoto));
				if (isGalleryPhoto) {
					BroadcastManager.sendBroadcast(new AddPhotoEvent(true));
				}
			}
		});
	}

	public void removePhoto() {
		mPhotoView.setImageDrawable(null);
		mPhotoView.setVisibility(View.GONE);
		BroadcastManager.sendBroadcast(new CropEnabledEvent(false));
	}

	public void showSurfaceView() {
		mSurfaceView.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches a shown photo between moving the skin and moving the photo (the crop).
	 */
	public void changeGesture() {
		mIsGestureSkin = !mIsGestureSkin;
		// With no listener, touches on the photo view are not consumed here, which leaves them to
		// the skin.
		mPhotoView.setOnTouchListener(mIsGestureSkin ? null : new CropTouchListener());
	}

	public Matrix getCropMatrix() {
		// Returns a copy, so callers cannot move the shown photo through it.
		return new Matrix(mCropMatrix);
	}

	/**
	 * Where the photo lies on the screen.
	 */
	public RectF getCropRect() {
		RectF rect = new RectF();
		if (mPhotoView.getDrawable() != null) {
			// Maps the photo's own size through the matrix. A 3240 by 4320 photo at scale 1/3
			// moved up 100 gives (0, -100, 1080, 1340). With no photo the rectangle stays empty.
			rect.set(0, 0, mPhotoView.getDrawable().getIntrinsicWidth(), mPhotoView.getDrawable().getIntrinsicHeight());
			mCropMatrix.mapRect(rect);
		}
		return rect;
	}

	public float getCropScale() {
		float[] values = new float[9];
		mCropMatrix.getValues(values);
		// Reads only the x scale, which is enough because every scaling here uses equal x and y
		// factors.
		return values[Matrix.MSCALE_X];
	}

	public ShowcaseView getShowcaseViewCrop() {
		return mShowcaseViewCrop;
	}

	public void setShowcaseViewCrop(ShowcaseView showcaseView) {
		mShowcaseViewCrop = showcaseView;
	}

	public int getMaxDuration() {
		return MAX_DURATION;
	}

	public boolean isStateVideoRecording() {
		return mIsRecording;
	}

	public boolean isStateVideoPlaying() {
		return mVideoView.getVisibility() == View.VISIBLE && mVideoView.isPlaying();
	}

	/**
	 * Starts or, while recording, stops a recording of at most MAX_DURATION ms.
	 */
	public void videoRecord() {
		if (mIsRecording) {
			stopRecording(true);
			return;
		}
		if (mCamera == null) {
			return;
		}
		try {
			mVideoFile = PhotoUtils.getOutputMediaFile(Constants.IMG_VIDEO, getContext());
			// The camera must be unlocked before MediaRecorder can use it. releaseRecorder locks
			// it again afterwards.
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			// MediaRecorder needs this order: sources, then output format, then encoders and file,
			// then prepare and start.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setOutputFile(mVideoFile.getPath());
			mMediaRecorder.setMaxDuration(MAX_DURATION);
			mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
			mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder recorder, int what, int extra) {
					// When MAX_DURATION is reached the recording is stopped with a report, just
					// like a second tap.
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stopRecording(true);
					}
				}
			});
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			mIsRecording = true;
			mRecordingStart = System.currentTimeMillis();
			if (mMediaRecorderListener != null) {
				mMediaRecorderListener.onMediaRecordingStarted();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed start releases the recorder, relocks the camera, and is reported as neither
			// valid in duration nor long enough.
			releaseRecorder();
			if (mMediaRecorderListener != null) {
				mMediaRecorderListener.onMediaRecordingCompleted(false, false, true);
			}
		}
	}

	private void stopRecording(boolean report) {
		// The duration is measured by the wall clock from start, not read from the file.
		long duration = System.currentTimeMillis() - mRecordingStart;
		boolean recorded = true;
		try {
			// stop throws when nothing usable was recorded, for example right after start. The
			// recording then counts as not recorded and is not played.
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			recorded = false;
		}
		releaseRecorder();
		mIsRecording = false;
		if (mMediaRecorderListener != null) {
			mMediaRecorderListener.onMediaRecordingStopped();
			if (report) {
				// Allows 500 ms beyond MAX_DURATION, so a stop from the max-duration info still
				// counts as valid. An 800 ms recording fails the MIN_DURATION check.
				mMediaRecorderListener.onMediaRecordingCompleted(duration <= MAX_DURATION + 500, recorded && duration >= MIN_DURATION,
						mVideoFile != null && mVideoFile.length() <= MAX_VIDEO_SIZE);
			}
		}
		if (recorded && mVideoFile != null && mVideoFile.exists()) {
			loadVideo(Uri.fromFile(mVideoFile));
		}
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			// reset before release returns the recorder to its idle state before it is freed.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			mCamera.lock();
		}
	}

	public void cancelRecording() {
		if (mIsRecording) {
			stopRecording(false);
		}
		// Deletes the file unless encoding has started, then returns to the live preview.
		deleteVideo();
		onBackPressed();
	}

	/**
	 * Plays a recorded or imported video in a loop; false when it cannot be read.
	 */
	public boolean loadVideo(Uri uri) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(getContext(), uri);
			// A missing duration means the source is not a playable video, so nothing changes and
			// false is returned.
			if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An imported (non-file) video clears mVideoFile. deleteVideo then never removes the
		// user's file, and startEncodingVideoThread does nothing for it.
		if (!"file".equals(uri.getScheme())) {
			mVideoFile = null;
		}
		// The camera is closed before playback starts, and both processing flags are cleared for
		// the new video.
		releaseCamera();
		mVideoView.setVideoURI(uri);
		mVideoView.setVisibility(View.VISIBLE);
		mVideoView.start();
		mIsProcessingStarted = false;
		mIsProcessingFinished = false;
		return true;
	}

	public void deleteVideo() {
		// Kept while processing has started, because the encoding worker still reads this file.
		if (mVideoFile != null && mVideoFile.exists() && !mIsProcessingStarted) {
			mVideoFile.delete();
		}
	}

	public boolean isVideoProccessingStarted() {
		return mIsProcessingStarted;
	}

	public boolean isVideoProccessingFinished() {
		return mIsProcessingFinished;
	}

	/**
	 * Prepares the video to share on a worker: the recording encoded again with the skin drawn by
	 * the overlay over each frame, and the place box (from setLatLng, else the place model).
	 */
	public void startEncodingVideoThread() {
		// mIsProcessingStarted stays true after finishing, so a second call does nothing until
		// loadVideo resets it.
		if (mVideoFile == null || mIsProcessingStarted) {
			return;
		}
		mIsProcessingStarted = true;
		mIsProcessingFinished = false;
		final File source = mVideoFile;
		// The coordinates are read here on the UI thread, so the worker uses one consistent
		// snapshot.
		final double latitude = mLatLng != null ? mLatLng.latitude : ModelFacade.getLocalizationModel().getLatitude();
		final double longitude = mLatLng != null ? mLatLng.longitude : ModelFacade.getLocalizationModel().getLongitude();
		final double altitude = ModelFacade.getLocalizationModel().getElevation();
		mOverlay.onProcessingStarted();
		mEncodingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Uri result = null;
				try {
					// The overlay is created square, at the view's width on both sides.
					Bitmap overlay = mOverlay.createOverlay(getWidth(), getWidth());
					File encoded = new File(source.getParentFile(), "enc_" + source.getName());
					burnIn(source, encoded, overlay);
					mOverlay.onProcessingProgress(50);
					File output = new File(source.getParentFile(), "xyz_" + source.getName());
					MP4ParserUtils.addXyzBox(source.getParent(), source.getPath(), encoded.getPath(), output, latitude, longitude, altitude);
					// The re-encoded file is handed on as the result. Any exception leaves the
					// result null, which shows the not-supported toast.
					result = Uri.fromFile(encoded);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Uri uri = result;
				// Posted back so the flag and the overlay callbacks run on the UI thread.
				post(new Runnable() {
					@Override
					public void run() {
						mIsProcessingFinished = true;
						if (uri == null) {
							Toast.makeText(getContext(), R.string.video_sharing_not_supported, Toast.LENGTH_SHORT).show();
						}
						mOverlay.onProcessingProgress(100);
						mOverlay.onProcessingFinished(uri);
					}
				});
			}
		});
		mEncodingThread.start();
	}

	/**
	 * ARGB pixels as jcodec's interleaved RGB samples, which run from -128 to 127.
	 */
	public static void toRgbSamples(int[] pixels, byte[] samples) {
		for (int i = 0; i < pixels.length; i++) {
			// Each channel is shifted down by 128: 255 becomes 127 and 0 becomes -128. burnIn adds
			// 128 back when reading.
			samples[3 * i] = (byte) ((pixels[i] >> 16 & 0xFF) - 128);
			samples[3 * i + 1] = (byte) ((pixels[i] >> 8 & 0xFF) - 128);
			samples[3 * i + 2] = (byte) ((pixels[i] & 0xFF) - 128);
		}
	}

	/**
	 * Writes the recording's frames as H.264 into an MP4 with the skin drawn over each, at the top
	 * and the frame's width as it lies on the preview.
	 */
	private static void burnIn(File source, File encoded, Bitmap overlay) throws Exception {
		SeekableByteChannel in = NIOUtils.readableChannel(source);
		SeekableByteChannel out = NIOUtils.writableChannel(encoded);
		try {
			FrameGrab grab = FrameGrab.createFrameGrab(in);
			DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
			// The frame count times 1000 over the track duration gives the rate in thousandths,
			// reduced over 1000. For example, 450 frames in 15 seconds gives 30000/1000, or 30/1.
			SequenceEncoder encoder = SequenceEncoder.createWithFps(out, Rational.reduce((int) Math.round(meta.getTotalFrames() * 1000 / meta.getTotalDuration()), 1000));
			Picture frame;
			while ((frame = grab.getNativeFrame()) != null) {
				// cropped drops the decoder's padding, so width and height are the visible frame
				// size.
				frame = frame.cropped();
				int width = frame.getWidth();
				int height = frame.getHeight();
				Picture rgb = Picture.create(width, height, ColorSpace.RGB);
				// Converts the native frame into the RGB picture whose plane is edited and encoded
				// below.
				ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
				byte[] data = rgb.getPlaneData(0);
				int[] pixels = new int[width * height];
				for (int i = 0; i < pixels.length; i++) {
					pixels[i] = 0xFF000000 | (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128);
				}
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
				// The skin is drawn from the top at the frame's width, keeping its aspect ratio: a
				// 1080 by 1080 overlay becomes 720 by 720 on a 720-wide frame.
				new Canvas(bitmap).drawBitmap(overlay, null, new RectF(0, 0, width, width * overlay.getHeight() / (float) overlay.getWidth()), null);
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
				// The pixels are written back into the same plane that rgb holds, so the encoder
				// gets the frame with the skin drawn in.
				toRgbSamples(pixels, data);
				encoder.encodeNativeFrame(rgb);
			}
			encoder.finish();
		} finally {
			// Both channels are closed even when decoding or encoding throws.
			in.close();
			out.close();
		}
	}

	/**
	 * Back from a photo or video to the live preview.
	 */
	public void onBackPressed() {
		if (mIsRecording) {
			// Recording stops before playback and the photo are cleared, so the camera is relocked
			// before openCamera runs.
			stopRecording(false);
		}
		mVideoView.stopPlayback();
		mVideoView.setVisibility(View.GONE);
		removePhoto();
		isGallery = false;
		mIsGestureSkin = true;
		mIsTakePictureStarted = false;
		showSurfaceView();
		openCamera();
	}

	public void release() {
		if (mEncodingThread != null) {
			// Interrupts the encoding worker before releasing the recorder, the player and the
			// camera.
			mEncodingThread.interrupt();
		}
		if (mIsRecording) {
			stopRecording(false);
		}
		mVideoView.stopPlayback();
		releaseCamera();
	}

	/**
	 * Moves the photo with one finger and zooms it with two.
	 */
	private class CropTouchListener implements OnTouchListener {

		private float mLastX, mLastY, mLastDistance;

		@Override
		public boolean onTouch(View view, android.view.MotionEvent event) {
			if (event.getPointerCount() > 1) {
				// Pinch zoom: the new finger spread over the last one is the factor, applied about
				// the fingers' midpoint. Going from 200 to 300 pixels zooms by 1.5.
				float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
				// A zero mLastDistance means the pinch has just begun, so this event only sets the
				// starting spread.
				if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && mLastDistance > 0) {
					float scale = distance / mLastDistance;
					mCropMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				}
				mLastDistance = distance;
			} else if (event.getActionMasked() == android.view.MotionEvent.ACTION_MOVE) {
				// A single finger moves the photo by its change since the last event, and the
				// pinch baseline is cleared.
				mCropMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				mLastDistance = 0;
			}
			// Updated on every event, including the first touch, so a drag starts from the finger
			// and not from a stale point.
			mLastX = event.getX();
			mLastY = event.getY();
			mPhotoView.setImageMatrix(mCropMatrix);
			return true;
		}
	}
}
