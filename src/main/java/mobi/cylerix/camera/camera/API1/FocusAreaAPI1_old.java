/*
 * Earlier variant of tap-to-meter for Camera API1. It reads the preview size from the camera
 * parameters and maps the tap point through the inverse of the camera-to-preview matrix. It builds
 * one 100x100 metering area in the camera's -1000..1000 space, applies it and starts autofocus.
 * Nothing is applied when the camera reports no metering areas.
 */
package mobi.cylerix.camera.camera.API1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;

import mobi.cylerix.photoweather.util.Console;

public class FocusAreaAPI1_old {
    private Camera.Parameters mCameraParameters;
    private Camera mCamera;
    /**
     * Both matrices are recomputed on every tap from the current preview size, facing and
     * orientation.
     */
    private Matrix camera_to_preview_matrix = new Matrix();
    private Matrix preview_to_camera_matrix = new Matrix();

    private int mDisplayOrientation;
    private int mCameraPreviewWidtht;
    private int mCameraPreviewHeight;
    private boolean mIsFrontFacing;

    public FocusAreaAPI1_old(Camera camera)
    {
        mCamera = camera;
    }

    /**
     * setStartParameters must run first because it loads mCameraParameters and the preview size
     * that getAreas depends on. The current focus mode is only logged.
     */
    public void setFocusArea(float x, float y, boolean isFrontFacing, int displayOrientation)
    {
        setStartParameters(isFrontFacing, displayOrientation);

        final String saved_focus_mode = mCameraParameters.getFocusMode();
        Console.info(getClass(), "FOCUS: mode: "+saved_focus_mode);

        // A maximum of zero means metering areas are unsupported, so the method only logs.
        if( mCameraParameters.getMaxNumMeteringAreas() != 0 )
        {
            mCameraParameters.setMeteringAreas(getAreas(x, y));
            mCamera.setParameters(mCameraParameters);

            mCamera.autoFocus(new Camera.AutoFocusCallback()
            {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }
        else
        {
            Console.info(getClass(), "FOCUS: nie wspiera setMeteringAreas :(");
        }
    }

    private void setStartParameters(boolean isFrontFacing, int displayOrientation)
    {
        mCameraParameters = mCamera.getParameters();
        mIsFrontFacing = isFrontFacing;
        mDisplayOrientation = displayOrientation;
        mCameraPreviewWidtht = mCameraParameters.getPreviewSize().width;
        mCameraPreviewHeight = mCameraParameters.getPreviewSize().height;
        // Cancels any running autofocus pass before new areas are set.
        mCamera.cancelAutoFocus();
    }

    private ArrayList<Camera.Area> getAreas(float x, float y)
    {
        // The tap is mapped as a point, not a box, and the box is built afterwards in camera
        // units.
        float [] coords = new float[]{x, y};
        calculatePreviewToCameraMatrix(mCameraPreviewWidtht, mCameraPreviewHeight, mIsFrontFacing, mDisplayOrientation);

        preview_to_camera_matrix.mapPoints(coords);
        float focus_x = coords[0];
        float focus_y = coords[1];

        // Half-size in camera units, so the area is 100 units wide, which is 1/20 of the 2000-unit
        // span.
        int focus_size = 50;
        Rect rect = new Rect();
        rect.left = (int) focus_x - focus_size;
        rect.right = (int) focus_x + focus_size;
        rect.top = (int) focus_y - focus_size;
        rect.bottom = (int) focus_y + focus_size;
        // Shifts the box back inside -1000..1000 while keeping its 100-unit size. For example,
        // focus_x=-980 gives left -1030, which becomes left -1000 and right -900.
        if( rect.left < -1000 )
        {
            rect.left = -1000;
            rect.right = rect.left + 2*focus_size;
        }
        else if( rect.right > 1000 )
        {
            rect.right = 1000;
            rect.left = rect.right - 2*focus_size;
        }
        if( rect.top < -1000 )
        {
            rect.top = -1000;
            rect.bottom = rect.top + 2*focus_size;
        }
        else if( rect.bottom > 1000 )
        {
            rect.bottom = 1000;
            rect.top = rect.bottom - 2*focus_size;
        }

        ArrayList<Camera.Area> areas = new ArrayList<>();
        // Weight 1000 is the largest weight Camera.Area accepts.
        Camera.Area camera_area = new Camera.Area(rect, 1000);

        areas.add(camera_area);

        return areas;
    }

    /**
     * Mirror for the front camera, rotate, scale 2000 units to the preview size, and center.
     * Camera (0,0) therefore lands at the middle of the preview.
     */
    private void calculateCameraToPreviewMatrix(int previewWidth, int previewHeight, boolean isFrontFacing, int displayOrientation)
    {
        camera_to_preview_matrix.reset();
        camera_to_preview_matrix.setScale(isFrontFacing ? -1 : 1, 1);
        camera_to_preview_matrix.postRotate(displayOrientation);
        camera_to_preview_matrix.postScale(previewWidth / 2000.f, previewHeight / 2000.f);
        camera_to_preview_matrix.postTranslate(previewWidth / 2.f, previewHeight / 2.f);
    }

    private void calculatePreviewToCameraMatrix(int previewWidth, int previewHeight, boolean isFrontFacing, int displayOrientation)
    {
        calculateCameraToPreviewMatrix(previewWidth, previewHeight, isFrontFacing, displayOrientation);

        // Matrix.invert leaves the target untouched when it fails, for example with a zero preview
        // size, so the previous mapping stays in use.
        if( !camera_to_preview_matrix.invert(preview_to_camera_matrix) )
        {
            Console.info(getClass(), "FOCUS: calculatePreviewToCameraMatrix failed to invert matrix!?");
        }
    }
}
