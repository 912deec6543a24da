/*
 * Applies flash and focus settings to an open legacy Camera, starting from values that Extras
 * saves per direction, and reports flash changes to ICameraEvents. The constructor builds the
 * flash, focus and focus-area helpers only when the camera returns parameters. setFlashMode,
 * setFlashModeNext and setFocusMode return quietly when a helper is missing or the camera has no
 * modes. Each change reads Parameters, sets one value and writes them back.
 */
package mobi.cylerix.camera.camera.API1;

import android.hardware.Camera;

import java.util.List;

import mobi.cylerix.camera.extras.Extras;
import mobi.cylerix.camera.interfaces.ICameraEvents;
import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.modes.Camera1APIFlashModes;
import mobi.cylerix.camera.modes.Camera1APIFocusModes;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.tools.Console;

public class CameraModesAPI1 {

    private Camera mCamera;
    private Camera1APIFlashModes mFlashModes;
    private Camera1APIFocusModes mFocusModes;
    private ICameraEvents mICameraEvents;
    private Extras mExtras;
    private FocusAreaAPI1 mFocusAreaAPI1;

    public CameraModesAPI1(Camera camera, Extras extras, ICameraEvents iCameraEvents) {
        mCamera = camera;
        mExtras = extras;
        Camera.Parameters parameters = mCamera.getParameters();
        mICameraEvents = iCameraEvents;
        if (parameters != null) {
            mFlashModes = new Camera1APIFlashModes(parameters);
            mFocusModes = new Camera1APIFocusModes(parameters);
            mFocusAreaAPI1 = new FocusAreaAPI1(mCamera);
        }
    }

    /**
     * Stop is forwarded only if the helpers were built at construction.
     */
    public void onStop() {
        if (mFocusAreaAPI1 != null) {
            mFocusAreaAPI1.onStop();
        }
    }

    public void setFlashMode() {
        CameraModes.Flash flashMode;
        // Any direction other than Back, including Any, uses the front setting.
        if (mExtras.getDirection() == CameraModes.Direction.Back) {
            flashMode = mExtras.getFlashModeBack();
        } else {
            flashMode = mExtras.getFlashModeFront();
        }
        // Without flash support the listener is told Off and no parameter is written.
        if (mFlashModes == null || !mFlashModes.isModes()) {
            if (mICameraEvents != null) {
                mICameraEvents.onChangeFlashMode(CameraModes.Flash.Off);
            }
            return;
        }
        mFlashModes.setFlashMode(flashMode);
        setFlashModeInCameraParameters();
    }

    public void setFlashModeNext() {
        if (mFlashModes != null && mFlashModes.isModes()) {
            mFlashModes.setNext();
            setFlashModeInCameraParameters();
        }
    }

    public String getFlashModeName() {
        // Returns None when the flash helper was never built.
        return mFlashModes == null ? "None" : mFlashModes.getFlashModeName();
    }

    public CameraModes.Focus getFocusMode() {
        return mFocusModes.getFocusMode();
    }

    private void setFlashModeInCameraParameters() {
        if (mCamera == null || mCamera.getParameters() == null) {
            return;
        }
        if (mFlashModes == null || !mFlashModes.isModes()) {
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(mFlashModes.getFlashModeMapped());
        mCamera.setParameters(parameters);
        // The listener is told only after setParameters has returned.
        if (mICameraEvents != null) {
            mICameraEvents.onChangeFlashMode(mFlashModes.getFlashMode());
        }
    }

    public void setFocusMode() {
        CameraModes.Focus focusMode;
        // As with flash, any direction other than Back reads the front setting.
        if (mExtras.getDirection() == CameraModes.Direction.Back) {
            focusMode = mExtras.getFocusModeBack();
        } else {
            focusMode = mExtras.getFocusModeFront();
        }
        setFocusMode(focusMode);
    }

    public void setFocusMode(CameraModes.Focus focusMode) {
        if (mFocusModes == null || !mFocusModes.isModes()) {
            return;
        }
        // The helper stores the mode, but it is written only if the camera lists it as supported;
        // otherwise the camera keeps its current mode.
        mFocusModes.setFocusMode(focusMode);
        safeSetFocusModeInCameraParameters();
    }

    public void setFocus(float x, float y, boolean isFront, boolean isPortrait, int degree, ResolutionModel resolution) {
        // When the focus-area helper allows it for the current modes, the current focus mode is
        // reapplied before the area is set.
        if (mFocusAreaAPI1.isAllowed(mFocusModes)) {
            safeSetFocusModeInCameraParameters();
            mFocusAreaAPI1.setFocusArea(x, y, isFront, isPortrait, degree, resolution);
        }
    }

    private void safeSetFocusModeInCameraParameters() {
        // Any Throwable from reading or writing parameters is logged rather than thrown to the
        // caller.
        try {
            if (mCamera == null || mCamera.getParameters() == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            String focusMode = mFocusModes.getFocusModeName();
            List<String> supportedFocusMode = parameters.getSupportedFocusModes();
            if (supportedFocusMode.contains(focusMode)) {
                parameters.setFocusMode(focusMode);
                mCamera.setParameters(parameters);
            }
        } catch (Throwable e) {
            Console.exception(this.getClass(), e);
        }
    }

    public void setFocusPicture() {
        // Only the helper's selection changes; the camera parameters change when
        // safeSetFocusModeInCameraParameters next runs, for example through setFocus.
        mFocusModes.setFocusPicture();
    }

    public void setFocusVideo() {
        // As with setFocusPicture, only the helper's selection changes.
        mFocusModes.setFocusVideo();
    }
}
