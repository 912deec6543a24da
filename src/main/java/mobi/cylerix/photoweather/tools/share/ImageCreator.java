/*
 * Renders a shareable image by fetching a bitmap sized to the crop, cutting the crop out,
 * optionally applying a photo filter, drawing an overlay on top and compressing the result to a
 * file. If the underlying bitmap cannot be obtained or memory runs out, it halves the crop's
 * dimensions and calls itself again. The caller's crop Rectangle is therefore changed in place
 * across attempts. Stage messages go to the IShareCreator that is passed in, and split timings go
 * to a TimingLoggerKt that is reset on each call.
 */
package mobi.cylerix.photoweather.tools.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;


import java.io.FileOutputStream;
import java.io.IOException;

import mobi.cylerix.commonandroid.util.TimingLoggerKt;
import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider;
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProvider;

public class ImageCreator {
    private static final String TAG = "ImageCreator";

    private TimingLoggerKt logger;

    private Context context;
    /**
     * Index into the application's photo filter list; 0 means no filter.
     */
    private int mGfxFilterId;

    public ImageCreator(Context context) {
        logger = new TimingLoggerKt();
        this.context = context;
    }

    public void setGfxFilterId(int gfxFilterId) {
        mGfxFilterId = gfxFilterId;
    }

    /**
     * Returns true only when a bitmap with a positive width and height was written to fileName.
     * The crop argument is changed in place by fitInside and by halving. IShareCreator is called
     * without a null check, so it must be non-null.
     */
    public boolean createBitmapToShareAndSaveIntoFile(UnderBitmapToShareProvider underBitmapToShareProvider,
                                                      OverBitmapToShareProvider overBitmapToShareProvider,
                                                      final Rectangle crop,
                                                      final Bitmap.CompressFormat type,
                                                      final int quality,
                                                      final String fileName,
                                                      final IShareCreator IShareCreator) throws IOException {
        System.out.println("createBitmapToShareAndSaveIntoFile " + crop);
        logger.reset(TAG, "createBitmapToShareAndSaveIntoFile");

        boolean isValid;

        try {
            IShareCreator.onProcess(context.getString(R.string.preparing_photo));
            Bitmap bitmapToShare;

            // A square source is requested whose side is the larger crop dimension; an 800x600
            // crop asks for 800x800.
            int size = (int)Math.max(crop.width, crop.height);
            bitmapToShare = underBitmapToShareProvider.getBitmap( size,  size);
            if (bitmapToShare != null) {
                Rectangle bitmapBounds = new Rectangle(0, 0, bitmapToShare.getWidth(), bitmapToShare.getHeight());
                // The crop is adjusted against the bitmap's bounds with fitInside before the
                // region is cut out with createBitmap.
                crop.fitInside(bitmapBounds);

                Bitmap croppedBitmap = Bitmap.createBitmap(bitmapToShare, (int) crop.x, (int) crop.y,
                        (int) crop.width, (int) crop.height);

                bitmapToShare = getFilteredBitmap(croppedBitmap);
            }

            // When no source bitmap is available, the crop is halved in each dimension and the
            // method retries until either side is 1 or less. For example, 800x600 goes to 400x300,
            // then 200x150, and so on, and the method finally returns false.
            if (bitmapToShare == null) {
                if (crop.width > 1.0f && crop.height > 1.0f) {
                    crop.width /= 2.0f;
                    crop.height /= 2.0f;
                    isValid = createBitmapToShareAndSaveIntoFile(underBitmapToShareProvider, overBitmapToShareProvider, crop, type, quality, fileName, IShareCreator);
                } else {
                    isValid = false;
                }
            } else {
                // Prepare Photo
                logger.addSplit("Preparing photo...");
                IShareCreator.onProcess(context.getString(R.string.preparing_overlay));
                // The overlay is requested at the size of the cropped, filtered photo and drawn at
                // its top-left corner.
                Bitmap overlay = overBitmapToShareProvider.getBitmap(bitmapToShare.getWidth(), bitmapToShare.getHeight());

                // Prepare Overlay
                logger.addSplit("Preparing overlay...");
                IShareCreator.onProcess(context.getString(R.string.merging_photo_with_overlay));
                // Canvas needs a mutable bitmap, so an immutable result is first copied as
                // ARGB_8888.
                if (!bitmapToShare.isMutable()) {
                    bitmapToShare = bitmapToShare.copy(Bitmap.Config.ARGB_8888, true);
                }
                Canvas canvas = new Canvas(bitmapToShare);
                canvas.drawBitmap(overlay, 0, 0, null);

                if (bitmapToShare.getWidth() > 0 && bitmapToShare.getHeight() > 0) {
                    // Put into Canvas
                    logger.addSplit("Merging photo with overlay...");
                    IShareCreator.onProcess(context.getString(R.string.saving_photo));
                    // try-with-resources closes the stream even if compress throws; an IOException
                    // propagates out of the method.
                    try (FileOutputStream outputStream = new FileOutputStream(fileName)) {
                        bitmapToShare.compress(type, quality, outputStream);
                    }
                    logger.addSplit("Saving photo...");

                    isValid = true;
                } else {
                    isValid = false;
                }
            }
        } catch (OutOfMemoryError e) {
            System.out.println("OutOfMemoryError createBitmapToShareAndSaveIntoFile " + crop);
            e.printStackTrace();

            crop.width /= 2.0f;
            crop.height /= 2.0f;
            isValid = createBitmapToShareAndSaveIntoFile(underBitmapToShareProvider, overBitmapToShareProvider, crop, type, quality, fileName, IShareCreator);
        }

        return isValid;
    }

    /**
     * Returns the source unchanged when mGfxFilterId is 0. Otherwise it looks up that index in the
     * application's filter list and returns the filter's transform. The application context must
     * be a WeatherShotApplication for the cast to succeed.
     */
    private Bitmap getFilteredBitmap(Bitmap srcBitmap) {
        Bitmap dstBitmap = srcBitmap;
        if (mGfxFilterId != 0) {
            WeatherShotApplication application = ((WeatherShotApplication) context.getApplicationContext());
            dstBitmap = application.getPhotoFilterRepository().getPhotoFilterList()
                    .get(mGfxFilterId).transform(srcBitmap);
        }
        return dstBitmap;
    }

}
