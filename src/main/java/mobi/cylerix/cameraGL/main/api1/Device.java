/*
 * Opens an android.hardware.Camera for a requested direction at construction, falling back to the
 * other facing if the preferred one is missing or fails to open. The resulting direction is
 * reported to ICameraModes and kept for getCameraDirection and for picking the opposite one to
 * switch to. The camera id and CameraInfo left by the search are re-read later to answer facing
 * and orientation queries, and stopCamera releases the camera.
 */
package mobi.cylerix.cameraGL.main.api1;

import android.hardware.Camera;

import mobi.cylerix.cameraGL.interfaces.ICameraModes;
import mobi.cylerix.cameraGL.main.modes.CameraModes;
import mobi.cylerix.cameraGL.tools.Console;

public class Device {

    private CameraModes.Direction mCameraTypeRequest;

    private Camera.CameraInfo mCameraInfo;

    private Camera mCamera;

    private ICameraModes mICameraModes;

    private int mCameraId;

    public Device(CameraModes.Direction direction, ICameraModes iCameraModes) {
        mCameraTypeRequest = direction;
        // A null request is treated as Any, which the switch below handles like Back.
        if (mCameraTypeRequest == null) {
            mCameraTypeRequest = CameraModes.Direction.Any;
        }
        mICameraModes = iCameraModes;
        setCamera();
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean isFront() {
        return isFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean isBack() {
        return isFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public Integer getCameraOrientation() {
        if (mCameraInfo == null) {
            return null;
        }
        // Refreshes the info for the selected id; orientation is the sensor rotation in degrees.
        Camera.getCameraInfo(mCameraId, mCameraInfo);
        return mCameraInfo.orientation;
    }

    public CameraModes.Direction getCameraDirection() {
        return mCameraTypeRequest;
    }

    public CameraModes.Direction getCameraDirectionNext() {
        if (mCameraTypeRequest == null) {
            return null;
        }
        // Any value other than Front, including Any, yields Front.
        return mCameraTypeRequest == CameraModes.Direction.Front ? CameraModes.Direction.Back : CameraModes.Direction.Front;
    }

    private void setCamera() {
        // Each helper records its direction before searching, so the stored direction ends as the
        // one that opened, or the last one tried if both fail; e.g. Back requested with no back
        // camera ends as Front.
        switch (mCameraTypeRequest) {
            case Any:
            case Back:
                mCamera = getCameraBack();
                mCamera = mCamera != null ? mCamera : getCameraFront();
                break;
            case Front:
                mCamera = getCameraFront();
                mCamera = mCamera != null ? mCamera : getCameraBack();
                break;
        }
        setICameraMode();
        if (mCamera == null) {
            Console.error(getClass(), "Camera not initialized.");
        }
    }

    private boolean isFacing(int facing) {
        // Null only before the first search; after that the info is re-read for the stored id.
        if (mCameraInfo == null) {
            return false;
        }

        Camera.getCameraInfo(mCameraId, mCameraInfo);
        return mCameraInfo != null && mCameraInfo.facing == facing;
    }

    private Camera getCameraFront() {
        mCameraTypeRequest = CameraModes.Direction.Front;
        return getCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private Camera getCameraBack() {
        mCameraTypeRequest = CameraModes.Direction.Back;
        return getCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private Camera getCamera(int facing) {
        mCameraInfo = new Camera.CameraInfo();
        // Returns on the first camera with the requested facing; if opening it throws, null is
        // returned without trying later cameras of that facing.
        for (int i = 0, length = Camera.getNumberOfCameras(); i < length; ++i) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == facing) {
                Camera camera = null;
                // The id is stored even when the open fails, and stays unchanged when no camera
                // matches.
                setCameraId(i);
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    Console.exception(getClass(), e);
                }
                return camera;
            }
        }
        return null;
    }

    private void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    private void setICameraMode() {
        if (mICameraModes != null) {
            mICameraModes.onCameraDirection(mCameraTypeRequest);
        }
    }
}
