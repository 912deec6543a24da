/*
 * Chooses a picture size from the camera's supported sizes by aspect ratio against the preview
 * resolution, then writes that size, JPEG format and quality 100 into the given Camera.Parameters.
 * The constructor runs selection before writing; getResolution exposes the chosen size, which is
 * null when parameters were absent or no size was listed. Nothing here applies the parameters to
 * the camera.
 */
package mobi.cylerix.cameraGL.main.api1;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.List;

import mobi.cylerix.cameraGL.tools.Resolution;

public class Photo {

    private Camera mCamera;

    private Resolution mResolutionPreview;

    private Resolution mResolutionPhoto;

    private Camera.Parameters mCameraParameters;

    public Photo(Camera camera, Resolution resolutionPreview, Camera.Parameters cameraParameters) {
        mCamera = camera;
        mResolutionPreview = resolutionPreview;
        mCameraParameters = cameraParameters;
        setSize();
        setParameters();
    }

    public Resolution getResolution() {
        return mResolutionPhoto;
    }

    private void setSize() {
        if (mCameraParameters == null) {
            return;
        }
        mResolutionPhoto = getResolutionPhoto();
    }

    private void setParameters() {
        // The camera is only checked, not used; without it the parameters are left unchanged.
        if (mCameraParameters == null || mResolutionPhoto == null || mCamera == null) {
            return;
        }
        mCameraParameters.setPictureSize(mResolutionPhoto.getWidth(), mResolutionPhoto.getHeight());
        mCameraParameters.setPictureFormat(ImageFormat.JPEG);
        mCameraParameters.setJpegQuality(100);
    }

    private Resolution getResolutionPhoto() {
        List<Camera.Size> pictureSizes = mCameraParameters.getSupportedPictureSizes();
        Camera.Size sizeSelected = null;
        float diffBestSize = Float.MAX_VALUE;
        // The preview is compared as height over width against each picture's width over height;
        // e.g. preview 1080x1920 gives 1.778, so 3840x2160 (diff 0) beats 4000x3000 (diff 0.444).
        float preview = (float) mResolutionPreview.getHeight() / mResolutionPreview.getWidth();
        for (Camera.Size size : pictureSizes) {
            float pic = (float) size.width / size.height;
            float diff = Math.abs(preview - pic);
            // Strict less-than keeps the first size on ties; sizeSelected stays null only for an
            // empty list.
            if (diff < diffBestSize) {
                diffBestSize = diff;
                sizeSelected = size;
            }
        }

        // try equal resolution
        if (sizeSelected == null) {
            for (Camera.Size size : pictureSizes) {
                if (size.width == mResolutionPreview.getHeight() && size.height == mResolutionPreview.getWidth()) {
                    Resolution resolution = new Resolution(mResolutionPreview.getHeight(), mResolutionPreview.getWidth());
                }
            }
        }


        return sizeSelected != null ? new Resolution(sizeSelected.width, sizeSelected.height) : null;
    }

}
