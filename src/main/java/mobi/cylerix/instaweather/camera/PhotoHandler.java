/*
 * Receives a captured JPEG from the camera, turns it into a square portrait photo, shows it in the
 * fragment's preview and saves it to a media file. onPictureTaken starts a worker thread running
 * takePhoto. That thread decodes a size-limited copy for addToView, then decodes the full frame
 * and starts a second thread to write, register and geotag it. Failures go to errorAction, which
 * reports on the UI thread and restarts the preview. release clears the fragment and interrupts
 * both threads; takePhoto checks for interruption at its start and again before starting the save
 * thread.
 */
package mobi.cylerix.instaweather.camera;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.cylerix.instaweather.controllers.NetworkController;
import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.interfaces.IReleaseable;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.utils.BitmapUtils;
import mobi.cylerix.instaweather.utils.PhotoUtils;

public class PhotoHandler implements Camera.PictureCallback, IReleaseable {

	MainFragment				mFragment;

	private int					mCameraId;
	private int					mWindowRotation;
	private int					mActionBarHeight;
	private final int			mPreviewCameraHeight;
	private Thread				mThread;
	private Thread				mThreadSavePhoto;

	public PhotoHandler(MainFragment fragment, int cameraId,
			int windowRotation, int actionBarHeight, int previewCameraHeight) {
		this.mFragment = fragment;
		this.mCameraId = cameraId;
		this.mWindowRotation = windowRotation;
		this.mActionBarHeight = actionBarHeight;
		this.mPreviewCameraHeight = previewCameraHeight;
	}

	final Context getContext() {
		FragmentActivity activity = getActivity();
		return activity == null ? null : activity.getApplicationContext();
	}

	private FragmentActivity getActivity() {
		return mFragment == null ? null : mFragment.getActivity();
	}

	@Override
	public void onPictureTaken(final byte[] data, final Camera camera) {
		String func = "onPictureTaken(): " + System.currentTimeMillis();
		System.gc();

		mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					takePhoto(data, camera);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					errorAction(R.string.error_out_of_memory, camera);
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
					errorAction(R.string.error_camera, camera);
				}
			}
		});
		mThread.start();
	}

	/**
	 * The byte array is decoded twice: first a copy capped at BitmapUtils.getMaxBitmapSize for the
	 * on-screen preview, then a full decode for the saved file. mWait marks the fragment busy
	 * until the UI step in addToView clears it.
	 */
	final void takePhoto(final byte[] data, final Camera camera) {
		if (!mThread.isInterrupted()) {
			mFragment.mWait = true;

			int maxBitmapSize = BitmapUtils.getMaxBitmapSize();
			Bitmap previewCameraBitmap = BitmapUtils.getBitmapFromByteArray(
					data, maxBitmapSize);
			if (previewCameraBitmap == null) {
				errorAction(R.string.take_picture_error, camera);
			} else {
				Bitmap squareBitmap = rotateAndSquare(previewCameraBitmap);
				previewCameraBitmap.recycle();
				addToView(squareBitmap);

				final File mediaFile = PhotoUtils.getOutputMediaFile(1,
						getContext());
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);

				// If the plain decode returns null, decoding is retried once with an Options
				// object filled from the camera's current picture size. If that also yields null,
				// nothing is saved and no error is reported.
				if (bitmap == null) {
					Camera.Size optimalPicSize = camera
							.getParameters().getPictureSize();
					BitmapFactory.Options ops = new BitmapFactory.Options();
					ops.outHeight = optimalPicSize.height;
					ops.outWidth = optimalPicSize.width;
					ops.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
							ops);
				}
				if (bitmap != null) {
					previewCameraBitmap = rotateAndSquare(bitmap);
					bitmap.recycle();
					if (!mThread.isInterrupted()) {
						// The path is put on the fragment before the write begins, so until
						// IS_PICTURE_SAVE_COMPLETE is raised it may name a file that is not yet
						// written.
						mFragment.mCurrentPhotoPath = mediaFile
								.getAbsolutePath();
						final String photoPath = mFragment.mCurrentPhotoPath;
						final Bitmap fullSquare = previewCameraBitmap;
						mThreadSavePhoto = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									System.currentTimeMillis();
									// Reset per save. It is set true on any failure, and the
									// complete flag is raised after either outcome.
									CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
									
									// The JPEG is encoded at quality 90 into memory and written in
									// one call. The EXIF location from the localization model is
									// added only after the file is closed and registered with the
									// gallery, since saveExifPhoto works on the file at photoPath.
									FileOutputStream out = new FileOutputStream(
											mediaFile);

									ByteArrayOutputStream bos = new ByteArrayOutputStream();
									fullSquare.compress(Bitmap.CompressFormat.JPEG,
											90, bos);

									byte[] bitmapData = bos.toByteArray();
									out.write(bitmapData);
									out.close();

									PhotoUtils.addToGallery(getContext(),
											mediaFile);

									LocalizationModel localizationModel = ModelFacade
											.getLocalizationModel();
									PhotoUtils.saveExifPhoto(photoPath,
											localizationModel.getLatitude(),
											localizationModel.getLongitude(),
											localizationModel.getElevation());

									fullSquare.recycle();

									String func = "ThreadSavePhoto(): "
											+ System.currentTimeMillis();
								} catch (FileNotFoundException e) {
									CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = true;
									e.printStackTrace();
								} catch (IOException | RuntimeException e) {
									CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = true;
									e.printStackTrace();
								}
								CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
							}
						});
						mThreadSavePhoto.start();
					}
				}
			}
		}
	}

	/**
	 * Rotates the camera frame to portrait, cuts out the square seen below the action bar and
	 * recycles src, so callers must not use src afterwards.
	 */
	private Bitmap rotateAndSquare(Bitmap src) {
		Bitmap resultBitmap = null;
		int imgWidth = src.getWidth();
		int imgHeight = src.getHeight();

		// Padding moves the crop past the part of the frame covered by the action bar, scaled from
		// screen to image pixels: width 1600, bar 120 and preview height 1200 give 1600*120/1200 =
		// 160. It is then clamped so padding plus the square side fits the width: a computed 800
		// on a 1600x900 frame becomes 700.
		int padding = (int) (((float) imgWidth * mActionBarHeight) / mPreviewCameraHeight);
		if ((padding + imgHeight) > imgWidth) {
			padding = imgWidth - imgHeight;
		}
		if (padding < 0) {
			padding = 0;
		}

		// From Gingerbread on, the camera's facing picks the branch; on older versions camera id 0
		// is taken as the back camera. Front frames are rotated 270 degrees and then flipped
		// horizontally by a matrix that negates x.
		Matrix matrix = new Matrix();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(mCameraId, info);

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				// Turned clockwise, the frame's left edge becomes the top, so the square below
				// the action bar starts at x=padding.
				matrix.postRotate(90);
				resultBitmap = Bitmap.createBitmap(src, padding, 0, imgHeight,
						imgHeight, matrix, true);
			} else {
				matrix.postRotate(270);
				Matrix mirrorMatrix = new Matrix();
				float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
				mirrorMatrix.setValues(mirrorY);
				matrix.postConcat(mirrorMatrix);
				resultBitmap = Bitmap.createBitmap(src, imgWidth - imgHeight
						- padding, 0, imgHeight, imgHeight, matrix, true);
			}
		} else {
			if (mCameraId == 0) {
				matrix.postRotate(90);
				resultBitmap = Bitmap.createBitmap(src, padding, 0, imgHeight,
						imgHeight, matrix, true);
			} else {
				matrix.postRotate(270);
				Matrix mirrorMatrix = new Matrix();
				float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
				mirrorMatrix.setValues(mirrorY);
				matrix.postConcat(mirrorMatrix);
				// Turned the other way, the right edge becomes the top. Example: 1280x720 with
				// padding 128 takes the 720x720 region starting at x=432.
				resultBitmap = Bitmap.createBitmap(src, imgWidth - imgHeight
						- padding, 0, imgHeight, imgHeight, matrix, true);
			}
		}

		src.recycle();
		return resultBitmap;
	}

	/**
	 * The bitmap goes to the preview on the worker thread, while the view changes run on the UI
	 * thread. There the camera is released, the share view and buttons come back, and mWait is
	 * cleared. Nothing happens when no activity is reachable, as after release.
	 */
	private void addToView(Bitmap previewCameraBitmap) {
		final Activity activity = getActivity();
		if (activity == null || mFragment == null) {
			return;
		}
		mFragment.mPreviewCamera.addPhoto(previewCameraBitmap, false);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mFragment != null) {
					NetworkController.setIsGPSEnabled(false);
					mFragment.mPreviewCamera.setIsTakePictureStarted(false);
					mFragment.mPreviewCamera.releaseCamera();
					mFragment.viewShare(0);
					mFragment.mWait = false;
					mFragment.mPreviewCamera.showSurfaceView();
					mFragment.buttonsOn();
					String func = "addToView(): " + System.currentTimeMillis();
				}
			}
		});
	}

	/**
	 * Shows the message with the given string id in the preview, then restarts the camera preview,
	 * logging any failure from startPreview. Does nothing when no activity is reachable at call
	 * time.
	 */
	final void errorAction(final int resIdError, final Camera camera) {
		final Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mFragment.mPreviewCamera.errorTakePicture(resIdError);

					try {
						camera.startPreview();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void release() {
		mFragment = null;
		if (mThread != null && !mThread.isInterrupted()) {
			mThread.interrupt();
		}
		if (mThreadSavePhoto != null && !mThreadSavePhoto.isInterrupted()) {
			mThreadSavePhoto.interrupt();
		}
	}

}
