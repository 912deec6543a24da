/*
 * Drives one device camera through the legacy android.hardware.Camera API for the shared base
 * class and reports events to ICameraEvents. start resolves a camera id through
 * CameraDirectionAPI1 and opens it. It then sets the display orientation and builds the resolution
 * lists and the flash and focus modes. The later calls (setRatio, surface setters, makePhoto,
 * recording, focus) expect that start succeeded and that mCamera is set. Photos arrive through
 * onPictureTaken. Recording unlocks the camera for MediaRecorder and locks it again afterwards,
 * switching focus between video and picture modes; stop releases the camera and clears mCamera.
 */
package mobi.cylerix.camera.camera.API1;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import mobi.cylerix.camera.camera.base.BaseCameraAPI;
import mobi.cylerix.camera.camera.base.ResolutionsPhoto;
import mobi.cylerix.camera.camera.base.ResolutionsVideo;
import mobi.cylerix.camera.extras.Extras;
import mobi.cylerix.camera.interfaces.ICameraEvents;
import mobi.cylerix.camera.model.PhotoModel;
import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.model.TransformationModel;
import mobi.cylerix.camera.model.VideoModel;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.modes.FlashModes;
import mobi.cylerix.camera.tools.Console;

public class CameraAPI1 extends BaseCameraAPI implements Camera.PictureCallback {

    private CameraDirectionAPI1 mCameraDirectionAPI1;
    private CameraModesAPI1 mCameraModesAPI1;
    private CameraResolutionsAPI1 mCameraResolutionsAPI1;
    /**
     * Null until start opens a camera, and null again after stop or after a failed surface attach;
     * isStarted reports exactly this.
     */
    private Camera mCamera;
    /**
     * Preview and picture sizes chosen by setResolution; both are cleared when the camera is
     * switched, so the next setRatio chooses them anew.
     */
    private ResolutionModel mResolutionPreview;
    private ResolutionModel mResolutionPicture;

    public CameraAPI1(Context context, ICameraEvents iCameraEvents, Extras extras) {
        super(context, iCameraEvents, extras);
    }

    @Override
    public void setRatio(int width, int height) {
        // The preview is stopped while the recording hint and the sizes are changed, then
        // restarted; this requires an open camera.
        mCamera.stopPreview();
        setRecordingHint();
        setPreview(width, height);
        mCamera.startPreview();
    }

    @Override
    public void start() {
        initDirection();
        Integer id = mCameraDirectionAPI1.getCameraId();
        // No camera of either facing was found, so start returns with mCamera still null.
        if (id == null) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when the camera cannot be opened; the exception
            // is logged and mCamera stays null.
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            Console.exception(this.getClass(), e);
            return;
        }
        setDisplayOrientationOnStart();
        // Resolutions and modes read the open camera's parameters, so they must come after
        // Camera.open.
        initResolutions();
        initModes();
    }

    @Override
    public boolean isStarted() {
        return mCamera != null;
    }

    @Override
    public void stop() {
        if (mCamera == null) {
            return;
        }
        // The focus-area helper is stopped and any recording is ended while the camera is still
        // held.
        mCameraModesAPI1.onStop();
        stopRecording();
        try {
            // A stopPreview failure is only logged, so release still runs and the camera is freed.
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Console.exception(this.getClass(), e);
        }
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onDeviceOrientation(int orientation) {
        setDisplayOrientation(orientation);
    }

    private void setDisplayOrientationOnStart() {
        // Resetting the cached angle forces setDisplayOrientation to apply the result even when it
        // equals the previous value.
        mDisplayOrientation = -1;
        int rotation = mOrientation.getDisplayRotationDegree();
        setDisplayOrientation(rotation);
    }

    private void setDisplayOrientation(int rotation) {
        if (mCamera == null) {
            return;
        }
        boolean front = mCameraDirectionAPI1.isFront();
        int cameraOrientation = mCameraDirectionAPI1.getCameraOrientation();
        int result = getCameraOrientation(front, cameraOrientation, rotation);
        // Unchanged results are skipped, so repeated orientation events do not reconfigure the
        // camera each time.
        if (result == mDisplayOrientation) {
            return;
        }
        mDisplayOrientation = result;
        try {
            mCamera.setDisplayOrientation(mDisplayOrientation);
        } catch (RuntimeException e) {
            Console.exception(this.getClass(), e);
        }
    }

    @Override
    public void setVideoParameters() {
        // The video degree is computed from the facing, the current display angle, the sensor
        // angle and the real device orientation; addVideoParameters supplies the camera-specific
        // part by attaching mCamera to the recorder.
        setVideoDegree(
                mCameraDirectionAPI1.isFront(),
                mDisplayOrientation,
                mCameraDirectionAPI1.getCameraOrientation(),
                mOrientation.getRealOrientation()
        );
        setVideoParameters(1);
    }

    @Override
    protected void addVideoParameters(MediaRecorder mediaRecorder) {
        mediaRecorder.setCamera(mCamera);
    }

    private void setRecordingHint() {
        Camera.Parameters parameters = mCamera.getParameters();
        // The recording hint follows video mode, which lets the driver tune the preview for
        // recording.
        parameters.setRecordingHint(mExtras.getIsVideoMode());
        mCamera.setParameters(parameters);
    }

    /**
     * Front cameras are mirrored, so the sum is subtracted from 360. Front with sensor 270 and
     * rotation 90 gives (360 - 360 % 360) % 360 = 0; the outer % 360 turns a raw 360 into 0. Back
     * with sensor 90 and rotation 270 gives (90 - 270 + 360) % 360 = 180.
     */
    private int getCameraOrientation(boolean front, int cameraOrientation, int orientation) {
        return front
                ? (360 - (cameraOrientation + orientation) % 360) % 360
                : (cameraOrientation - orientation + 360) % 360;
    }

    @Override
    protected void initResolutions() {
        // Photo resolutions are built from the supported picture ratios and the preview ratio, and
        // video resolutions from the camera id. The base class then sets the ratio list for each
        // mode; this needs mCamera open and mCameraDirectionAPI1 set.
        mCameraResolutionsAPI1 = new CameraResolutionsAPI1(mCamera.getParameters());
        mResolutionsPhoto = new ResolutionsPhoto(
                mCameraResolutionsAPI1.getRatiosPicture(),
                mCameraResolutionsAPI1.getRatioPreview()
        );
        mResolutionsVideo = new ResolutionsVideo(
                mCameraDirectionAPI1.getCameraId(),
                mCameraResolutionsAPI1.getRatioPreview()
        );

        setRatiosPhotoMode();
        setRatiosVideoMode();
    }

    @Override
    protected void initDirection() {
        mCameraDirectionAPI1 = new CameraDirectionAPI1(
                mExtras.getDirection(),
                mICameraEvents
        );
    }

    @Override
    protected void initModes() {
        // Flash and focus are restored from the values that Extras keeps for the current
        // direction.
        mCameraModesAPI1 = new CameraModesAPI1(mCamera, mExtras, mICameraEvents);
        mCameraModesAPI1.setFlashMode();
        mCameraModesAPI1.setFocusMode();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        try {
            // If the preview target cannot be attached, the camera is released and nulled, so
            // isStarted turns false and the listener receives onCameraError.
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            mCamera.release();
            mCamera = null;
            Console.exception(this.getClass(), e);
            if (mICameraEvents != null) {
                mICameraEvents.onCameraError();
            }
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        try {
            // Uses the same failure handling as setSurfaceHolder, for a texture target.
            mCamera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            mCamera.release();
            mCamera = null;
            Console.exception(this.getClass(), e);
            if (mICameraEvents != null) {
                mICameraEvents.onCameraError();
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // JPEG callback from takePicture. The bytes are passed on unchanged, together with the
        // degree fixed in makePhoto, the square flag and the facing, so the receiver can transform
        // the image.
        if (mICameraEvents != null) {
            mICameraEvents.onPhotoTaken(
                    data,
                    new TransformationModel(
                            mPhoto.getDegree(),
                            mIs1To1,
                            mCameraDirectionAPI1.isFront()
                    )
            );
        }
    }

    private void setPhotoDegree() {
        // The device orientation is read before the orientation source is disabled, which fixes
        // the degree used for this shot.
        int rotation = mOrientation.getRealOrientation();
        mOrientation.disable();
        setPhotoDegree(
                mCameraDirectionAPI1.isFront(),
                mDisplayOrientation,
                mCameraDirectionAPI1.getCameraOrientation(),
                rotation
        );
    }

    private void setPreview(int width, int height) {
        setResolution(width, height);
        setPreviewInCameraParameters(mResolutionPreview, mResolutionPicture);
    }

    private void setResolution(int width, int height) {
        PhotoModel photoModel;
        VideoModel videoModel = null;
        // In video mode the video model decides the preview, and the photo model is looked up by
        // the video's ratio so the picture size matches. The ratios are cast to int, dropping any
        // fraction; a 16:9 video looks up the photo model for 16, 9. Outside video mode
        // mVideoModel becomes null.
        if (mExtras.getIsVideoMode()) {
            videoModel = mResolutionsVideo.get(width, height);
            mResolutionPreview = videoModel.getPreview();
            photoModel = mResolutionsPhoto.get((int) videoModel.getRatioX(), (int) videoModel.getRatioY());
        } else {
            photoModel = mResolutionsPhoto.get(width, height);
            mResolutionPreview = photoModel.getPreview();
        }
        mResolutionPicture = photoModel.get();
        mPhotoModel = photoModel;
        mVideoModel = videoModel;
    }

    private void setPreviewInCameraParameters(
            ResolutionModel resolutionPreview,
            ResolutionModel resolutionPicture
    ) {
        Camera.Parameters parameters = mCamera.getParameters();
        // Width and height are passed swapped: a model with width 1080 and height 1920 sets a
        // 1920x1080 camera size.
        parameters.setPreviewSize(resolutionPreview.getHeight(), resolutionPreview.getWidth());
        parameters.setPictureSize(resolutionPicture.getHeight(), resolutionPicture.getWidth());
        mCamera.setParameters(parameters);
    }

    private void setCameraRotation(int degree) {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(degree);
        mCamera.setParameters(parameters);
    }

    @Override
    public void makePhoto() {
        // The degree must be fixed before capture, because onPictureTaken reads it; a takePicture
        // failure is only logged and no photo event follows.
        setPhotoDegree();
        try {
            mCamera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            Console.exception(this.getClass(), e);
        }
    }

    @Override
    public void startRecording() {
        // Focus switches to video mode and is saved for the current direction. The camera is then
        // unlocked, which must happen before MediaRecorder can use it.
        mCameraModesAPI1.setFocusMode(CameraModes.Focus.Video);
        if (mExtras.getDirection() == CameraModes.Direction.Back) {
            mExtras.setFocusModeBack(mCameraModesAPI1.getFocusMode());
        } else {
            mExtras.setFocusModeFront(mCameraModesAPI1.getFocusMode());
        }
        mCamera.unlock();
        super.startRecording();
        if (mVideo.isRecording()) {
            if (mICameraEvents != null) {
                mICameraEvents.onStartRecording();
            }
        } else {
            // Recording did not start, so the camera is taken back and picture focus is restored.
            lockForPictures();
        }
    }

    @Override
    public void stopRecording() {
        // Nothing happens when not recording. The camera is relocked before the base class stops
        // the recorder; if the lock fails, the recorder is left running and no stop event is sent.
        if (!mVideo.isRecording()) {
            return;
        }
        if (!lockForPictures()) {
            return;
        }
        super.stopRecording();
        if (mICameraEvents != null) {
            mICameraEvents.onStopRecording();
        }
    }

    /**
     * Takes the camera back from MediaRecorder and returns focus to pictures, saved per direction
     * in Extras. If lock fails, focus and Extras are left untouched and false is returned.
     */
    private boolean lockForPictures() {
        try {
            mCamera.lock();
        } catch (RuntimeException e) {
            Console.exception(this.getClass(), e);
            return false;
        }
        mCameraModesAPI1.setFocusMode(CameraModes.Focus.Picture);
        if (mExtras.getDirection() == CameraModes.Direction.Back) {
            mExtras.setFocusModeBack(mCameraModesAPI1.getFocusMode());
        } else {
            mExtras.setFocusModeFront(mCameraModesAPI1.getFocusMode());
        }
        return true;
    }

    @Override
    public void switchCamera() {
        super.switchCamera();
        // The chosen sizes are cleared so the next setRatio picks sizes for the new camera; the
        // direction helper then resolves the id for the other facing.
        mResolutionPreview = null;
        mResolutionPicture = null;
        mCameraDirectionAPI1.setCameraDirectionNext();
    }

    @Override
    public void switchCamera(CameraModes.Direction direction) {
        // Same as switchCamera, but with an explicit direction; a null direction falls back to Any
        // in CameraDirectionAPI1.
        super.switchCamera();
        mResolutionPreview = null;
        mResolutionPicture = null;
        mCameraDirectionAPI1.setCameraDirection(direction);
    }

    @Override
    public void changeFlashMode() {
        mCameraModesAPI1.setFlashModeNext();
    }

    @Override
    public void setFocus(float x, float y, ResolutionModel previewResolution) {
        // The facing, the portrait flag and the current display angle are passed so the touch
        // point can be mapped onto the sensor's focus area.
        mCameraModesAPI1.setFocus(
                x,
                y,
                mCameraDirectionAPI1.isFront(),
                isPortrait(),
                mDisplayOrientation,
                previewResolution
        );
    }

    @Override
    public VideoModel getVideoModel() {
        // Null until setRatio has run in video mode, and null again after any setRatio in photo
        // mode.
        return mVideoModel;
    }

    @Override
    public VideoModel getVideoModelDefault() {
        return mResolutionsVideo.getDefault();
    }

    public List<VideoModel> getVideoModels() {
        return mResolutionsVideo.get();
    }

    @Override
    public PhotoModel getPhotoModel() {
        // Null until the first setRatio.
        return mPhotoModel;
    }

    @Override
    public PhotoModel getPhotoModelDefault() {
        return mResolutionsPhoto.getDefault();
    }

    public List<PhotoModel> getPhotoModels() {
        return mResolutionsPhoto.get();
    }

    @Override
    public void setFlashMode(FlashModes flashModes) {
    }
}
