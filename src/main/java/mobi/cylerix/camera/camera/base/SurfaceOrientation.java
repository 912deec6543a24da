/*
 * Computes a rotation value for a camera surface. getSurfaceRotation converts the display rotation
 * into a degree value, for example ROTATION_0 becomes 90. getSurfaceDegree looks that value up
 * together with the sensor orientation in a table chosen by camera facing and the isAndroidModel
 * flag. Pairs that have no entry return the rotation value unchanged.
 */
package mobi.cylerix.camera.camera.base;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class SurfaceOrientation
{
    /**
     * sensorOrientation is unboxed in each comparison, so a null throws NullPointerException.
     * Example for the back camera: ROTATION_0 gives rotation 90, and with sensor 0 the result is
     * 0. With sensor 90 no pair matches, so the result stays 90.
     */
    public int getSurfaceDegree(Context context, Integer sensorOrientation, boolean isFrontCamera, boolean isAndroidModel)
    {
        int rotation = getSurfaceRotation(context);
        int result;

        if (isFrontCamera)
        {
            // Separate table used for front cameras when isAndroidModel is true.
            if (isAndroidModel)
            {
                if (rotation == 90 && sensorOrientation == 90)
                    result = 270;
                else if (rotation == 180 && sensorOrientation == 0)
                    result = 90;
                else if (rotation == 0 && sensorOrientation == 0)
                    result = 270;
                else if (rotation == 270 && sensorOrientation == 90)
                    result = 90;
                else if (rotation == 270 && sensorOrientation == 270)
                    result = 270;
                else
                    result = rotation;
            }
            else
            {
                if (rotation == 0 && sensorOrientation == 90)
                    result = 180;
                else if (rotation == 90 && sensorOrientation == 0)
                    result = 0;
                else if (rotation == 270 && sensorOrientation == 0)
                    result = 180;
                else if (rotation == 180 && sensorOrientation == 90)
                    result = 0;
                else
                    result = rotation;
            }
        }
        else
        {
            // Back-camera table; only sensor orientation 0 has overrides.
            if (rotation == 180 && sensorOrientation == 0)
                result = 90;
            else if (rotation == 90 && sensorOrientation == 0)
                result = 0;
            else if (rotation == 270 && sensorOrientation == 0)
                result = 180;
            else if (rotation == 0 && sensorOrientation == 0)
                result = 270;
            else
                result = rotation;
        }

        return result;
    }

    /**
     * Each display rotation maps to a fixed degree value. An unexpected rotation falls back to 90,
     * the same as ROTATION_0.
     */
    public int getSurfaceRotation(Context context)
    {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        switch (display.getRotation())
        {
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }

        return 90;
    }
}
