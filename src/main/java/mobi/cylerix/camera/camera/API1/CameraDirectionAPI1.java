/*
 * Chooses which legacy camera id to use for a requested direction and answers facing and
 * sensor-angle questions about it. A request, where null means Any, is resolved by scanning the
 * cameras for the wanted facing and falling back to the other facing. mCameraTypeRequest ends as
 * the facing searched last, and the listener is told that direction. mCameraInfo is reused and
 * refreshed for the current id on each query.
 */
package mobi.cylerix.camera.camera.API1;

import android.hardware.Camera;

import mobi.cylerix.camera.interfaces.ICameraEvents;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.tools.Console;

public class CameraDirectionAPI1 {

    private ICameraEvents mICameraEvents;
    private Camera.CameraInfo mCameraInfo;
    /**
     * Null when no camera of either facing exists.
     */
    private Integer mCameraId;
    private CameraModes.Direction mCameraTypeRequest;

    public CameraDirectionAPI1(
            CameraModes.Direction direction,
            ICameraEvents iCameraEvents
    ) {
        mICameraEvents = iCameraEvents;
        setCameraDirection(direction);
    }

    public void setCameraDirection(CameraModes.Direction direction) {
        mCameraTypeRequest = direction == null ? CameraModes.Direction.Any : direction;
        setCameraId();
    }

    public void setCameraDirectionNext() {
        setCameraDirection(getCameraDirectionNext());
    }

    public Integer getCameraId() {
        return mCameraId;
    }

    public boolean isFront() {
        return isFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean isBack() {
        return isFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public CameraModes.Direction getCameraDirection() {
        return mCameraTypeRequest;
    }

    public CameraModes.Direction getCameraDirectionNext() {
        if (mCameraTypeRequest == null) {
            return null;
        }

        // Front toggles to Back; anything else, including Any, toggles to Front.
        return mCameraTypeRequest == CameraModes.Direction.Front
                ? CameraModes.Direction.Back
                : CameraModes.Direction.Front;
    }

    /**
     * Returns null until a lookup has found a camera; otherwise it re-reads the info for the current id.
     */
    public Integer getCameraOrientation() {
        if (mCameraInfo == null || mCameraId == null) {
            return null;
        }

        Camera.getCameraInfo(mCameraId, mCameraInfo);
        return mCameraInfo.orientation;
    }

    private void setCameraId() {
        switch (mCameraTypeRequest) {
            case Front:
                mCameraId = getCameraIdFront();
                // Fallback: when no front camera exists the back one is used, and the request
                // becomes Back even if none is found.
                mCameraId = mCameraId == null ? getCameraIdBack() : mCameraId;
                break;
            case Back:
            case Any:
                // Any behaves like Back and prefers the back camera.
                mCameraId = getCameraIdBack();
                mCameraId = mCameraId == null ? getCameraIdFront() : mCameraId;
                break;
        }

        if (mICameraEvents != null) {
            // The listener hears the direction searched last, which may differ from the one
            // requested.
            mICameraEvents.onSetDirection(mCameraTypeRequest);
        }

        if (mCameraId == null) {
            Console.error(this.getClass(), "Camera not initialized.");
        }
    }

    private boolean isFacing(int facing) {
        // False before any lookup or when no camera was found; otherwise the info is re-read for
        // the current id.
        if (mCameraInfo == null || mCameraId == null) {
            return false;
        }

        Camera.getCameraInfo(mCameraId, mCameraInfo);
        return mCameraInfo != null ? mCameraInfo.facing == facing : false;
    }

    private Integer getCameraIdFront() {
        mCameraTypeRequest = CameraModes.Direction.Front;
        return getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private Integer getCameraIdBack() {
        mCameraTypeRequest = CameraModes.Direction.Back;
        return getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private Integer getCameraId(int facing) {
        // A fresh CameraInfo is made for each scan, and the first id with a matching facing is
        // returned; ids 0 back and 1 front give 1 for a front request. When nothing matches,
        // mCameraInfo keeps the info of the last id read.
        mCameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == facing) {
                return i;
            }
        }
        return null;
    }
}
