/*
 * Drives a camera through the camera2 API for a CameraGLView, on top of CameraAPIBase. create
 * starts a photo worker thread, chooses sizes from Base's stream configuration, builds Photo and
 * then opens the device asynchronously; mStateCallback stores the device and builds a capture
 * session that feeds the GL surface and the photo surface. A one-permit semaphore is held from
 * openCamera until a state callback fires, so closeCamera waits for a pending open. For a photo,
 * makePhoto starts an AE/AF step in CaptureSession, which calls back through
 * mCaptureSessionListener, and capturePicture sends a still request to the photo surface. destroy
 * stops the preview, closes the camera, releases surfaces and ends the photo thread, in that
 * order.
 */
package mobi.cylerix.cameraGL.main.common;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.view.Surface;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import mobi.cylerix.cameraGL.interfaces.ICameraModes;
import mobi.cylerix.cameraGL.interfaces.ICaptureSession;
import mobi.cylerix.cameraGL.main.api2.Base;
import mobi.cylerix.cameraGL.main.api2.CaptureSession;
import mobi.cylerix.cameraGL.main.api2.Photo;
import mobi.cylerix.cameraGL.main.modes.CameraModes;
import mobi.cylerix.cameraGL.main.runnable.AnyThread;
import mobi.cylerix.cameraGL.main.runnable.CameraThread;
import mobi.cylerix.cameraGL.main.utils.CameraResolutionsAPI2;
import mobi.cylerix.cameraGL.main.utils.RatioData;
import mobi.cylerix.cameraGL.tools.Console;
import mobi.cylerix.cameraGL.tools.Resolution;

public class CameraAPI2
        extends CameraAPIBase {

    private CameraDevice mCamera;
    private CameraResolutionsAPI2 mCameraResolutionsAPI2;
    private CaptureSession mCaptureSession;
    private Base mBase;
    private Photo mPhoto;
    private AnyThread mPhotoThread;
    private CaptureRequest.Builder mCaptureRequestBuilderPhoto;
    private ICameraModes mICameraModes;

    /**
     * One permit: openCamera takes it, and onOpened, onDisconnected or onError gives it back.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    private Surface mSurfaceGL;
    private Surface mSurfaceVideo;
    private Surface mSurfacePhoto;

    private Handler mCameraThreadHandler;

    /**
     * The JPEG rotation last computed by makePhoto or setPhotoRotation.
     */
    private int mPhotoDegree;

    public CameraAPI2(AppCompatActivity activity, CameraGLView cameraGLView) {
        super(activity, cameraGLView);

        // The device state callbacks and the CaptureSession requests run on this handler.
        mCameraThreadHandler = CameraThread.getHandler();
    }

    public void setICameraModes(ICameraModes iCameraModes)
    {
        mICameraModes = iCameraModes;
    }

    public String setFlashModeNext() {
        if (mBase == null) {
            return "";
        }
        // Reuses the builder of the last still capture and otherwise builds a new photo request,
        // which is null if the camera, Base or Photo is missing.
        CaptureRequest.Builder builder = mCaptureRequestBuilderPhoto == null ?
                getRequestPhoto() : mCaptureRequestBuilderPhoto;

        mBase.setFlashModeNext(builder);

        return mBase.getFlashModeName();
    }

    @Override
    public void changeRatio()
    {

    }

    public Resolution getResolutionVideo()
    {
        return mCameraResolutionsAPI2 == null ? null : mCameraResolutionsAPI2.getResolutionVideo();
    }

    @Override
    public Resolution getResolutionPreview()
    {
        return mCameraResolutionsAPI2 == null ? null : mCameraResolutionsAPI2.getResolutionPreview();
    }

    public CameraModes.Direction getCameraDirection()
    {
        return mBase.getCameraDirection();
    }

    @Override
    public void makePhoto()
    {
        if (mCaptureSession == null) {
            return;
        }

        if (mBase != null) {
            // The rotation is computed here so the image transformations match the
            // JPEG_ORIENTATION that capturePicture sets later.
            mPhotoDegree = getPhotoRotation(mBase.isFrontCamera(), mBase.getCameraOrientation());
            setImageTransformations(mBase.isFrontCamera(), mPhotoDegree);
        }

        // With no focus and no flash, AE and AF are skipped. With no focus only, AE runs.
        // Otherwise AF runs. capturePicture follows when the session calls onCapturePicture.
        if ((mBase != null && mBase.isNoFocus()) && (mBase != null && mBase.isNoFlash())) {
            mCaptureSession.setNoAEAF();
        } else {
            if (mBase != null && mBase.isNoFocus()) {
                mCaptureSession.setAE();
            } else {
                mCaptureSession.setAF();
            }
        }
    }

    @Override
    public void makeVideo()
    {
        // Rebuilds the capture session with video focus.
        setVideoSession();
    }

    @Override
    public void switchCamera() {
        setCameraDirectionNext();
        stop();
        start(true);
    }

    public void restartCamera()
    {
        stop();
        start(false);
    }

    public void setResolutionVideoByRatio(RatioData ratioData)
    {
    }

    private void setVideoSession()
    {
        setCaptureSession(true);
    }

    private void setPhotoSession()
    {
        setCaptureSession(false);
    }

    private void setCameraDirectionNext()
    {
        if (mBase == null) {
            return;
        }

        mDirection = mBase.getCameraDirectionNext();

        setLastDirection();
    }

    private boolean getIsFrontFacingCamera()
    {
        return mDirection == CameraModes.Direction.Front;
    }

    @Override
    protected void create(Resolution resolution)
    {
        // The thread must exist before setPhoto, which hands it to Photo.
        createPhotoThread();
        setupCamera(resolution);
        setRatio();
        setPhoto();
        // openCamera returns before the device is open, and the session is built later in
        // onOpened.
        openCamera();
        // On a fresh create mCaptureSession is still null here, so this does nothing and the
        // repeating request starts from onConfigured instead.
        startPreview();
    }

    @Override
    protected void destroy()
    {
        stopPreview();
        closeCamera();
        releaseSurfaces();
        destroyPhotoThread();
    }

    @Override
    protected void setupCamera(Resolution resolution)
    {
        // The saved direction is restored before Base picks the camera to use.
        setDirectionFromLast();
        mBase = new Base(mContext, mDirection, mICameraModes);
        StreamConfigurationMap streamConfigurationMap = mBase.getStreamConfigurationMap();

        // The preview and video sizes come from the device's stream configurations and the
        // requested resolution.
        mCameraResolutionsAPI2 = new CameraResolutionsAPI2(streamConfigurationMap, resolution);
        setResolutionAndRatio(mCameraResolutionsAPI2.getResolutionPreview(), mCameraResolutionsAPI2.getResolutionVideo());

        setSurfaceRender();
    }

    private void setPhoto()
    {
        if (mBase == null) {
            return;
        }

        // Photo gets the worker thread and the listener from CameraAPIBase.
        mPhoto = new Photo(mBase.getStreamConfigurationMap(), mPhotoThread, mListener);
    }

    @Override
    protected void stopPreview() {
        if (mCaptureSession != null) {
            // Only the repeating request stops; the session itself stays.
            mCaptureSession.setRepeatingStop();
        }

        super.stopPreview();
    }

    @Override
    protected void startPreview()
    {
        // Without a session nothing happens, including the base class preview state.
        if (mCaptureSession != null) {
            super.startPreview();
            mCaptureSession.setRepeating();
        }
    }

    private void createPhotoThread()
    {
        mPhotoThread = new AnyThread();
        mPhotoThread.start();
    }

    private void destroyPhotoThread()
    {
        if (mPhotoThread != null) {
            mPhotoThread.quit();
        }
    }

    private void closeCamera() {
        if (mBase != null) {
            mBase.resetCameraId();
        }

        // waits until a pending camera open has finished
        try {
            if (mCameraOpenCloseLock != null) {
                // Waits for the permit openCamera holds until a state callback returns it, then
                // gives it straight back so a later openCamera can take it.
                mCameraOpenCloseLock.acquire();
            }
        } catch (InterruptedException e) {
            Console.exception(getClass(), e);
        } finally {
            if (mCameraOpenCloseLock != null) {
                mCameraOpenCloseLock.release();
            }
        }

        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        // The next session is built in onOpened after a new open.
        mCaptureSession = null;

        if (mPhoto != null) {
            mPhoto.closeImageReader();
        }
    }

    private void openCamera() {
        // Nothing is opened when no camera id was found for the direction.
        if ((mBase == null) || (mBase.getCameraId() == null)) {
            return;
        }

        CameraManager cameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits up to 2500 ms for an earlier open to finish, and if that fails throws a
            // RuntimeException out of create.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Console.error(getClass(), "Time out waiting to lock camera opening.");
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            cameraManager.openCamera(mBase.getCameraId(), mStateCallback, mCameraThreadHandler);
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            // The open failed at once and no state callback will arrive, so the permit is returned
            // here. On InterruptedException no permit was taken.
            mCameraOpenCloseLock.release();
            Console.exception(getClass(), e);
        } catch (InterruptedException e) {
            Console.exception(getClass(), e);
        }
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraOpenCloseLock.release();
            mCamera = camera;
            // Each newly opened device starts in a video session.
            setVideoSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            mCameraOpenCloseLock.release();
            camera.close();
            mCamera = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Console.error(getClass(), "error nr: " + error);
            mCameraOpenCloseLock.release();
            camera.close();
            mCamera = null;
        }
    };

    private void setCaptureSession(boolean isVideo)
    {
        if (mCamera == null) {
            Console.error(getClass(), "mCamera == null");
            return;
        }

        // Only the GL surface from the previous session is released, because Photo owns the photo
        // surface and it is reused.
        releaseSurfaces();

        List<Surface> surfaceList = new ArrayList<>();
        // Video and photo sessions use the same request template and differ only in the focus
        // setting that Base applies.
        CaptureRequest.Builder captureRequestBuilder = mBase.getRequestVideo(mCamera);

        if (isVideo) {
            mBase.setFocusVideo();
        } else {
            mBase.setFocusPicture();
        }

        if (mCameraGLView != null) {
            Resolution resolutionPreview = getResolutionPreview();

            SurfaceTexture surfaceTexture = mCameraGLView.getSurfaceTexture(resolutionPreview.getWidth(), resolutionPreview.getHeight());
            if (surfaceTexture == null) {
                Console.error(getClass(), "surfaceTexture == null");
            } else {
                mSurfaceGL = new Surface(surfaceTexture);
                // Only the GL surface is a target of the repeating request. The photo surface
                // joins the session but is targeted only by getRequestPhoto's still requests.
                captureRequestBuilder.addTarget(mSurfaceGL);
                surfaceList.add(mSurfaceGL);
            }
        }

        if (mPhoto != null) {
            mSurfacePhoto = mPhoto.getSurface();

            surfaceList.add(mSurfacePhoto);
        }

        // No session is created when neither surface is available.
        if (surfaceList.size() > 0) {
            setCaptureSessionCallback(surfaceList, captureRequestBuilder);
        }
    }

    private void setCaptureSessionCallback(
            List<Surface> surfaces,
            final CaptureRequest.Builder captureRequestBuilder)
    {
        if (mCamera == null) {
            return;
        }

        try {
            // new Handler() binds to the looper of the calling thread, so the session callbacks
            // run there.
            mCamera.createCaptureSession(
                    surfaces,
                    new CameraCaptureSession.StateCallback()
                    {
                        @Override
                        public void onConfigured(CameraCaptureSession cameraCaptureSession)
                        {
                            // The camera may have been closed while the session was being
                            // configured.
                            if (mCamera == null) {
                                return;
                            }

                            if (mBase != null) {
                                // Flash and focus go into the builder before the first repeating
                                // request uses it.
                                mBase.setFlashModeProcess(captureRequestBuilder);
                                mBase.setFocusModeProcess(captureRequestBuilder);
                            }

                            mCaptureSession = new CaptureSession(cameraCaptureSession, captureRequestBuilder, mCameraThreadHandler);
                            mCaptureSession.setListener(mCaptureSessionListener);
                            mCaptureSession.setRepeating();
                        }

                        @Override
                        public void onConfigureFailed(
                                CameraCaptureSession cameraCaptureSession)
                        {
                            Console.error(getClass(), "Camera2APPIImpl.setCaptureSessionCallback: onConfigureFailed()");
                        }
                    }
                    , new Handler());
        } catch (Exception e)
        {
            Console.exception(getClass(), e);
        }
    }

    private ICaptureSession mCaptureSessionListener = new ICaptureSession() {
        @Override
        public void onCapturePicture() {
            capturePicture();
        }
    };

    private void capturePicture() {
        if (mCamera == null || mBase == null) {
            return;
        }

        if (mCaptureSession != null) {
            // AF is unset both before the still capture and again when it completes.
            mCaptureSession.unsetAF();
        }

        CameraCaptureSession.CaptureCallback captureCallback =
                new CameraCaptureSession.CaptureCallback()
                {
                    @Override
                    public void onCaptureCompleted(
                            CameraCaptureSession session,
                            CaptureRequest request,
                            TotalCaptureResult result)
                    {
                        Console.info(getClass(), "onCaptureCompleted()");
                        if (mCaptureSession != null) {
                            mCaptureSession.unsetAF();
                        }
                    }
                };
        CaptureRequest.Builder captureRequestBuilder = getRequestPhoto();

        if (mBase != null) {
            mBase.setFocusModeProcess(captureRequestBuilder);
            mBase.setFlashModeProcess(captureRequestBuilder);
        }

        // Sets JPEG_ORIENTATION on the request and updates mPhotoDegree.
        setPhotoRotation(captureRequestBuilder);

        if (mCaptureSession != null) {
            // The repeating preview is stopped so the single still capture runs alone.
            mCaptureSession.setRepeatingStop();
            mCaptureSession.setCapture(captureRequestBuilder, captureCallback);
        }

        // Kept so setFlashModeNext can change the flash on the last photo request.
        mCaptureRequestBuilderPhoto = captureRequestBuilder;
    }

    private CaptureRequest.Builder getRequestPhoto()
    {
        if (mCamera == null || mBase == null || mPhoto == null) {
            return null;
        }

        CaptureRequest.Builder captureRequestBuilder = mBase.getRequestPhoto(mCamera);
        captureRequestBuilder.addTarget(mPhoto.getSurface());

        return captureRequestBuilder;
    }
    
    private CaptureRequest.Builder getRequestPreview()
    {
        if (mCamera == null || mBase == null || mPhoto == null) {
            return null;
        }

        CaptureRequest.Builder captureRequestBuilder = mBase.getRequestPreview(mCamera);
        captureRequestBuilder.addTarget(mPhoto.getSurface());

        return captureRequestBuilder;
    }

    private void setPhotoRotation(CaptureRequest.Builder captureRequestBuilder)
    {
        if (mBase == null) {
            return;
        }

        int resultRotation = getPhotoRotation(mBase.isFrontCamera(), mBase.getCameraOrientation());

        // JPEG_ORIENTATION takes clockwise degrees, one of 0, 90, 180 or 270.
        captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, resultRotation);

        // makePhoto computes mPhotoDegree the same way before the capture, so both agree with
        // the current rotation.
        mPhotoDegree = resultRotation;
    }

    private void releaseSurfaces()
    {
        // Only the GL surface is released here; Photo.closeImageReader handles the photo surface.
        if (mSurfaceGL != null) {
            mSurfaceGL.release();
            mSurfaceGL = null;
        }
    }
}
