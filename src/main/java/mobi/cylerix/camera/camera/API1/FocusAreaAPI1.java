/*
 * Turns a tap on the preview into Camera API1 focus and metering areas and starts an autofocus
 * pass. isAllowed must run first: it stores the focus-mode helper, remembers the previous non-area
 * focus mode, switches the helper to Auto and reports whether metering areas are supported.
 * setFocusArea then reads the camera parameters and rebuilds the inverse preview matrix. It maps a
 * square around the tap into the camera's -1000..1000 space and pushes the areas back to the
 * camera. onStop writes the remembered focus mode back to the camera.
 */
package mobi.cylerix.camera.camera.API1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.modes.Camera1APIFocusModes;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.tools.Console;

public class FocusAreaAPI1
{

    private Camera.Parameters mCameraParameters;
    private Camera mCamera;
    private Camera1APIFocusModes mFocusModes;
    /**
     * Maps preview pixels to camera area coordinates; it is rebuilt by setMatrix on each tap and
     * is the identity until the first tap with a non-zero resolution.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Focus mode to restore in onStop; it is only replaced when the current mode is not Auto or
     * Macro, so repeated taps keep the original mode.
     */
    private CameraModes.Focus mFocusLast;
    private CameraModes.Focus mFocusCurrent;
    /**
     * Single-element lists reused across taps; only the Rect inside each Camera.Area is rewritten.
     */
    private List<Object> mMeteringArea;
    private List<Object> mFocusArea;

    private Handler mHandlerFocusLast;
    private int mDisplayOrientation;
    private boolean mIsFrontFacing;
    private boolean mIsPortait;
    private boolean mIsProcessing;

    public FocusAreaAPI1(Camera camera)
    {
        mCamera = camera;
    }

    /**
     * Returns false while a setFocusArea call is in progress. When metering areas are unsupported,
     * it puts the remembered mode back on the helper and forgets it, so onStop has nothing to
     * restore.
     */
    public boolean isAllowed(Camera1APIFocusModes cameraFocusModes)
    {
        if (mIsProcessing)
            return false;

        mFocusModes = cameraFocusModes;

        CameraModes.Focus focusMode = cameraFocusModes.getFocusMode();

        if (!isFocusAreaFocusMode(focusMode))
            mFocusLast = focusMode;

        cameraFocusModes.setFocusMode(CameraModes.Focus.Auto);
        mFocusCurrent = cameraFocusModes.getFocusMode();

        if (isMeteringAreas())
            return true;
        else
        {
            cameraFocusModes.setFocusMode(mFocusLast);
            mFocusLast = null;
            return false;
        }
    }

    /**
     * Clears pending messages with what 0 on the handler if one is set, then writes the remembered
     * focus mode to the camera.
     */
    public void onStop()
    {
        if (mHandlerFocusLast != null)
            mHandlerFocusLast.removeMessages(0);

        restoreLastCameraFocus(mFocusLast);
        mIsProcessing = false;
    }

    private boolean isFocusAreaFocusMode(CameraModes.Focus focus)
    {
        return focus == CameraModes.Focus.Macro || focus == CameraModes.Focus.Auto;
    }

    private boolean isMeteringAreas()
    {
        Camera.Parameters parameters = getCameraParameters();
        return parameters != null && parameters.getMaxNumMeteringAreas() > 0;
    }

    /**
     * Runs synchronously, so mIsProcessing is only true while this method executes. Focus areas
     * are set only when the current mode is Auto or Macro, but metering areas are always set.
     */
    public void setFocusArea(float x, float y, boolean isFrontFacing, boolean isPortait, int displayOrientation, ResolutionModel resolution)
    {
        mIsProcessing = true;

        if (mHandlerFocusLast != null) mHandlerFocusLast.removeMessages(0);

        initValues(isFrontFacing, isPortait, displayOrientation);

        // Stops any autofocus pass already running before new areas are applied.
        mCamera.cancelAutoFocus();

        setMatrix(resolution.getWidth(), resolution.getHeight());

        if (isFocusAreaFocusMode(mFocusCurrent))
        {
            initializeFocusAreas(100, 100, x, y, resolution.getWidth(), resolution.getHeight());
            mCameraParameters.setFocusAreas((List) mFocusArea);
        }

        initializeMeteringAreas(100, 100, x, y, resolution.getWidth(), resolution.getHeight());
        mCameraParameters.setMeteringAreas((List) mMeteringArea);

        // Autofocus is started only when the camera accepted the parameters; its result is
        // ignored.
        if (setCameraParameters(mCameraParameters))
        {
            mCamera.autoFocus(new Camera.AutoFocusCallback()
            {
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {

                }
            });
        }

        mIsProcessing = false;
    }

    /**
     * A null mode means nothing was remembered, so the camera is left alone. The mode is converted
     * to the platform name through the helper before being written.
     */
    private void restoreLastCameraFocus(CameraModes.Focus focus)
    {
        if (focus == null)
            return;

        Camera.Parameters parameters = getCameraParameters();

        if (parameters == null)
            return;

        mFocusModes.setFocusMode(focus);
        parameters.setFocusMode(mFocusModes.getFocusModeName());

        setCameraParameters(parameters);
    }

    private void initValues(boolean isFrontFacing, boolean isPortait, int displayOrientation)
    {
        mCameraParameters = mCamera.getParameters();
        mIsFrontFacing = isFrontFacing;
        mIsPortait = isPortait;
        mDisplayOrientation = displayOrientation;
    }

    private void initializeFocusAreas(int width, int height, float x, float y, int resolutionWidth, int resolutionHeight)
    {
        if (mFocusArea == null)
        {
            mFocusArea = new ArrayList<>();
            mFocusArea.add(new Camera.Area(new Rect(), 1));
        }

        // Focus box is 100x100 preview pixels (multiple 1f) before mapping.
        calculateTapArea(width, height, 1f, x, y, resolutionWidth, resolutionHeight, (((Camera.Area) mFocusArea.get(0)).rect));
    }

    private void initializeMeteringAreas(int width, int height, float x, float y, int resolutionWidth, int resolutionHeight)
    {
        if (mMeteringArea == null)
        {
            mMeteringArea = new ArrayList<>();
            mMeteringArea.add(new Camera.Area(new Rect(), 1));
        }

        // Metering box is 1.5 times the focus size, so 150x150 preview pixels before mapping.
        calculateTapArea(width, height, 1.5f, x, y, resolutionWidth, resolutionHeight, ((Camera.Area) mMeteringArea.get(0)).rect);
    }

    /**
     * Centers a box of the scaled size on the tap and shifts it to stay inside the preview. It
     * then maps it through mMatrix into camera coordinates and rounds it into rect. Example: a tap
     * at x=20 on a 1080-wide preview with a 150 box gives 20-75=-55, which is clamped to 0, so the
     * box spans 0..150 before mapping.
     */
    private void calculateTapArea(int focusWidth, int focusHeight, float areaMultiple, float x, float y, int resolutionWidth, int resolutionHeight, Rect rect)
    {
        int newWidth = (int) (areaMultiple * focusWidth);
        int newHeight = (int) (areaMultiple * focusHeight);

        float pointX = clamp(x - newWidth / 2f, 0f, resolutionWidth - newWidth);
        float pointY = clamp(y - newHeight / 2f, 0f, resolutionHeight - newHeight);

        RectF rectF = new RectF(pointX, pointY, pointX + newWidth, pointY + newHeight);

        mMatrix.mapRect(rectF);
        rectFToRect(rectF, rect);
    }

    /**
     * The max check comes first, so if the box is larger than the preview (max below zero) the
     * result is max.
     */
    private float clamp(float x, float min, float max)
    {
        if (x > max)
            return max;

        if (x < min)
            return min;

        return x;
    }

    /**
     * A zero dimension would give a non-invertible matrix, so the previous mapping is kept
     * instead.
     */
    private void setMatrix(int resolutionWidth, int resolutionHeight)
    {
        if (resolutionWidth == 0 || resolutionHeight == 0)
            return;

        Matrix matrix = new Matrix();

        prepareMatrix(matrix, mDisplayOrientation, resolutionWidth, resolutionHeight, mIsFrontFacing, mIsPortait);

        matrix.invert(mMatrix);
    }

    /**
     * Builds the camera-to-preview mapping: mirror for front cameras, rotate by the display
     * orientation, scale 2000 units to the preview size, then move the origin to the center. For
     * example, with no rotation on a 1000x500 preview, camera point (1000,1000) lands at
     * (1000,500) and (0,0) at the center (500,250).
     */
    private void prepareMatrix(Matrix matrix, int displayOrientation, int previewWidth, int previewHeight, boolean mirror, boolean isPortrait)
    {
        if (mirror)
            matrix.postScale(-1, 1);

        matrix.postRotate(displayOrientation);

        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
    }

    private void rectFToRect(RectF rectF, Rect rect)
    {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Returns null when there is no camera or getParameters throws a RuntimeException, which is
     * logged.
     */
    private Camera.Parameters getCameraParameters()
    {
        if (mCamera == null)
            return null;

        try
        {
            return mCamera.getParameters();
        }
        catch (RuntimeException re)
        {
            Console.exception(getClass(), re);
        }

        return null;
    }

    /**
     * Returns true only when setParameters completed without a RuntimeException; failures are
     * logged.
     */
    private boolean setCameraParameters(Camera.Parameters parameters)
    {
        if (mCamera == null)
            return false;

        try
        {
            mCamera.setParameters(parameters);
            return true;
        }
        catch (RuntimeException e)
        {
            Console.exception(getClass(), e);
        }

        return false;
    }
}
