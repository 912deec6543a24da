/*
 * Creates transformed copies of camera bitmaps. It rotates by the given degree, mirrors
 * front-camera images and can crop to a square, all in a single Bitmap.createBitmap call with a
 * matrix. The public overloads unpack a TransformationModel into the private worker.
 * mTranslatePosition chooses where the square crop starts. Two private helpers convert between
 * encoded bytes and bitmaps.
 */
package mobi.cylerix.camera.camera.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import mobi.cylerix.camera.model.TransformationModel;
import mobi.cylerix.camera.tools.Console;

public class Photo extends PhotoVideoOrientation
{
    private final int TOP = 0;
    private final int CENTER = 1;
    private final int BOTTOM = 2;

    /**
     * Only CENTER is assigned in this class, so getX and getY always take the CENTER branch.
     */
    private int mTranslatePosition = CENTER;

    public Bitmap transformBitmap(Bitmap bitmap, TransformationModel transformationModel)
    {
        return transformBitmap(bitmap,
                transformationModel.getDegree(),
                transformationModel.is1To1(),
                transformationModel.isFront(),
                false);
    }

    public Bitmap transformBitmap(Bitmap bitmap, TransformationModel transformationModel, boolean isDoubleFlip)
    {
        return transformBitmap(bitmap,
                transformationModel.getDegree(),
                transformationModel.is1To1(),
                transformationModel.isFront(),
                isDoubleFlip);
    }

    /**
     * The matrix stays null when there is no rotation and no mirroring, so createBitmap just
     * copies the region. Filtering is enabled only when rotating a front-camera image. The crop
     * offsets use the source dimensions because createBitmap cuts the region before applying the
     * matrix.
     */
    private Bitmap transformBitmap(Bitmap bitmap, int degree, boolean is1To1, boolean isFrontCamera, boolean isDoubleFlip)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        boolean isRotated = degree != 0;

        boolean isFiltered = isRotated && isFrontCamera;

        Matrix matrix = (isRotated || isFrontCamera) ? new Matrix() : null;

        if (isRotated)
            matrix.postRotate(degree);

        if (isFrontCamera)
        {
            matrix.postScale(-1, 1);

            // A second horizontal flip cancels the first, so a front image is left unmirrored when
            // isDoubleFlip is true.
            if (isDoubleFlip)
                matrix.postScale(-1, 1);
        }

        if (is1To1)
        {
            // The square side is the shorter edge. For 4000x3000, getX gives 2000-1500=500, so
            // columns 500..3500 are kept.
            if (bitmap.getWidth() >= bitmap.getHeight())
                return Bitmap.createBitmap(
                        bitmap,
                        getX(bitmap.getWidth(), bitmap.getHeight()),
                        0,
                        bitmap.getHeight(),
                        bitmap.getHeight(),
                        matrix,
                        isFiltered);
            else
                return Bitmap.createBitmap(
                        bitmap,
                        0,
                        getY(bitmap.getWidth(), bitmap.getHeight()),
                        bitmap.getWidth(),
                        bitmap.getWidth(),
                        matrix,
                        isFiltered);
        }
        else
            return Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    width,
                    height,
                    matrix,
                    isFiltered);
    }


    /**
     * Example for 3000x4000: CENTER gives 2000-1500=500 and BOTTOM gives 0. Any other position
     * gives (4000-3000)/2=500.
     */
    private int getY(int width, int height)
    {
        switch (mTranslatePosition)
        {
            case CENTER:
                return (height / 2) - (width / 2);
            case BOTTOM:
                return 0;
        }
        return (height - width) / 2;
    }

    private int getX(int width, int height)
    {
        switch (mTranslatePosition)
        {
            case CENTER:
                return (width / 2) - (height / 2);
            case BOTTOM:
                return 0;
        }
        return (width - height) / 2;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. An inSampleSize of 2 decodes
     * at half width and half height. decodeStream returns null when the data cannot be decoded.
     */
    private Bitmap bytesToBitmap(byte[] data, int inSampleSize)
    {
        ByteArrayInputStream inputByteArray = new ByteArrayInputStream(data);

        BufferedInputStream inputBuffer = new BufferedInputStream(inputByteArray);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = inSampleSize;

        Bitmap bitmap = BitmapFactory.decodeStream(inputBuffer, null, options);

        try
        {
            inputBuffer.close();
            inputByteArray.close();
        }
        catch (IOException e)
        {
            Console.exception(getClass(), e);
        }

        return bitmap;
    }

    private byte[] bitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 100 favors detail over size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        byte[] data = outputStream.toByteArray();

        try
        {
            outputStream.close();
        }
        catch (IOException e)
        {
            Console.exception(getClass(), e);
        }

        return data;
    }
}
