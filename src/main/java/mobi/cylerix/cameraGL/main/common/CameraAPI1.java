/*
 * Drives a camera through the legacy android.hardware.Camera interface for a CameraGLView, on top
 * of CameraAPIBase. create opens a Device for the saved direction. setupCamera then reads one
 * Camera.Parameters object, chooses preview and video sizes from it, and builds the Base, Preview
 * and Photo helpers around it. startPreview attaches the texture and starts frames. makePhoto
 * either shoots at once or starts autofocus with Base's callback. takePicture uses
 * mIsPictureTaking to stop overlapping shots, and onPictureTaken clears that flag and passes the
 * JPEG bytes to the listener.
 */
package mobi.cylerix.cameraGL.main.common;

import android.hardware.Camera;

import androidx.appcompat.app.AppCompatActivity;

import mobi.cylerix.cameraGL.interfaces.IBase1APIListener;
import mobi.cylerix.cameraGL.interfaces.ICameraModes;
import mobi.cylerix.cameraGL.main.api1.Base;
import mobi.cylerix.cameraGL.main.api1.Device;
import mobi.cylerix.cameraGL.main.api1.Photo;
import mobi.cylerix.cameraGL.main.api1.Preview;
import mobi.cylerix.cameraGL.main.model.RatioModel;
import mobi.cylerix.cameraGL.main.modes.CameraModes;
import mobi.cylerix.cameraGL.main.utils.CameraResolutionsAPI1;
import mobi.cylerix.cameraGL.main.utils.RatioData;
import mobi.cylerix.cameraGL.tools.Console;
import mobi.cylerix.cameraGL.tools.Resolution;

@SuppressWarnings("deprecation")
public class CameraAPI1
        extends CameraAPIBase
        implements Camera.PictureCallback {

    private CameraResolutionsAPI1 mCameraResolutionsAPI1;
    private Base mBase;
    private Camera mCamera;
    private Device mDevice;
    private Preview mPreview;
    private Photo mPhoto;
    private ICameraModes mICameraModes;

    private Resolution mResolutionVideoFirst;
    private Resolution mResolutionVideo;
    private Resolution mResolutionPreview;

    /**
     * Set by takePicture and cleared only in onPictureTaken, so at most one capture is in flight.
     */
    private boolean mIsPictureTaking;

    public CameraAPI1(AppCompatActivity activity, CameraGLView cameraGLView) {
        super(activity, cameraGLView);
    }

    public Camera getCamera()
    {
        return mCamera;
    }

    public int getCameraOrientation() {
        // Returns 0 until setupCamera has built mPreview.
        return mPreview == null ? 0 : mPreview.getDegree();
    }

    public void setICameraModes(ICameraModes iCameraModes)
    {
        mICameraModes = iCameraModes;
    }

    public String setFlashModeNext() {
        // mBase exists only after setupCamera, so before that no flash mode is changed and the
        // name is empty.
        if (mBase == null) {
            return "";
        }

        mBase.setFlashModeNext();

        return mBase.getFlashModeName();
    }

    @Override
    public void changeRatio()
    {
    }


    public Resolution getResolutionVideo()
    {
        return mResolutionVideo;
    }

    @Override
    public Resolution getResolutionPreview()
    {
        return mResolutionPreview;
    }

    public CameraModes.Direction getCameraDirection()
    {
        return mDevice.getCameraDirection();
    }


    @Override
    protected void create(Resolution resolution)
    {
        // The direction is restored from the saved value, so a direction stored by switchCamera
        // holds across the stop and start.
        setDirectionFromLast();
        mDevice = new Device(mDirection, mICameraModes);
        mCamera = mDevice.getCamera();
        // If no camera could be opened, setup and preview are skipped and the helper fields keep
        // whatever they held before.
        if (mCamera == null) {
            return;
        }

        setupCamera(resolution);
        setRatio();
        startPreview();
    }

    @Override
    protected void destroy()
    {
        stopPreview();

        if (mDevice != null) {
            mDevice.stopCamera();
        }
    }

    @Override
    protected void setupCamera(Resolution resolution)
    {
        if (mCamera == null) {
            return;
        }

        IBase1APIListener iBase1APIListener = new IBase1APIListener() {
            @Override
            public void onAutoFocusFinished() {
            }
        };

        Camera.Parameters parameters = mCamera.getParameters();
        // Sizes are chosen against the surface size that CameraGLView recorded at start.
        mCameraResolutionsAPI1 =
                new CameraResolutionsAPI1(parameters,
                        mCameraGLView.getSurfaceWidthOnStart(), mCameraGLView.getSurfaceHeightOnStart());

        RatioModel ratioModelPreview = mCameraResolutionsAPI1.getPreviewRatioModel();
        // Without a preview ratio, mResolutionPreview keeps its earlier value, which is null on
        // the first run.
        if (ratioModelPreview != null) {
            mResolutionPreview = new Resolution(ratioModelPreview.getWidth(), ratioModelPreview.getHeight());
        }
        mCameraGLView.setAspectRatio();

        RatioModel ratioModelVideo = mCameraResolutionsAPI1.getVideoRatioModel();
        if (ratioModelVideo != null) {
            // mResolutionVideoFirst keeps the size chosen at setup, while mResolutionVideo can
            // later be replaced by setResolutionVideoByRatio.
            mResolutionVideoFirst = new Resolution(ratioModelVideo.getWidth(), ratioModelVideo.getHeight());
            mResolutionVideo = mResolutionVideoFirst;
        }

        setResolutionAndRatio(mResolutionPreview, mResolutionVideoFirst);
        setSurfaceRender();

        // All three helpers get the same Parameters instance that was read above.
        mBase = new Base(mContext, mCamera, parameters, iBase1APIListener, mICameraModes);
        mPreview = new Preview(mCameraGLView, mCamera, mResolutionPreview, parameters);
        mPhoto = new Photo(mCamera, mResolutionPreview, parameters);

        mBase.setCameraParameters(parameters);

        if (mBase != null) {
            mBase.setFocusMode(true);
        }
    }

    @Override
    protected void stopPreview() {
        // Before setupCamera there is no preview, and the base class state is left untouched as
        // well.
        if (mPreview == null) {
            return;
        }

        super.stopPreview();
        mPreview.stop();
    }

    @Override
    protected void startPreview()
    {
        if (mPreview == null) {
            Console.error(getClass(), "mPreview == null");
            return;
        }

        // If the texture cannot be attached, the camera is released instead of staying open with
        // no preview.
        if (mPreview.setTexture()) {
            super.startPreview();
            mPreview.start();
        } else {
            if (mDevice != null) {
                mDevice.stopCamera();
            }
        }
    }

    @Override
    public void makePhoto()
    {
        if (mBase == null) {
            return;
        }

        if (mDevice != null) {
            // Rotation 0 is passed here because this class applies photo rotation through
            // Camera.Parameters in setPhotoRotation.
            setImageTransformations(mDevice.isFront(), 0);
        }

        // With no autofocus mode or no focus, the shot is taken at once. Otherwise autofocus runs
        // first with Base's callback, and without such a callback the shot is also taken at once.
        if (mBase.isNoAutoFocusSelected() || mBase.isNoFocus()) {
            takePicture();
        } else {
            Camera.AutoFocusCallback autoFocusCallback = mBase.getAutoFocusCallback();
            if (autoFocusCallback == null) {
                takePicture();
            } else {
                if (mCamera != null) {
                    mCamera.autoFocus(autoFocusCallback);
                }
            }
        }
    }

    @Override
    public void makeVideo()
    {
    }

    @Override
    public void switchCamera() {
        // The next direction is stored before stop, so start(true) opens the other camera.
        setCameraDirectionNext();
        stop();
        start(true);
    }

    public void setResolutionVideoByRatio(RatioData ratioData)
    {
        // The video size is recomputed from the preview size, the chosen ratio and the facing. It
        // is null before setupCamera.
        mResolutionVideo = mCameraResolutionsAPI1 == null ? null : mCameraResolutionsAPI1.getResolutionVideo(mResolutionPreview, ratioData, mDevice.isFront());
    }

    public int getCameraId()
    {
        return 0;
    }



    public void restartCamera()
    {
        stop();
        start(false);
    }

    private void takePicture() {
        if (mCamera == null) {
            return;
        }

        // The legacy Camera.takePicture needs a running preview.
        if (!mIsPreviewStarted) {
            return;
        }

        if (mIsPictureTaking) {
            return;
        }
        mIsPictureTaking = true;

        // Rotation goes into the parameters before takePicture, so it applies to this JPEG.
        setPhotoRotation();
        mCamera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        if (mListener == null || mDevice == null || mPreview == null) {

            return;
        }

        mIsPictureTaking = false;
        // The legacy camera stops its preview after a picture, so the flag is cleared and
        // startPreview must run before the next shot.
        mIsPreviewStarted = false;
        mListener.onPictureTaken(data);
    }

    private void setCameraDirectionNext()
    {
        if (mDevice == null) {
            return;
        }
        mDirection = mDevice.getCameraDirectionNext();
        setLastDirection();
    }

    private void setPhotoRotation()
    {
        if (mCamera == null) {
            return;
        }

        if (mDevice == null) {
            return;
        }

        // The JPEG rotation comes from the camera's facing and its sensor orientation.
        int resultRotation = getPhotoRotation(mDevice.isFront(), mDevice.getCameraOrientation());

        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(resultRotation);
        mCamera.setParameters(parameters);
    }
}
