/*
 * Decodes the image passed in the activity's launching intent into an RGB_565 bitmap at a
 * requested size. When the image came from a file path or content URI, it then corrects the
 * bitmap's orientation from EXIF data. getImageSource picks the source from intent extras, and
 * getBitmap decodes that source through the library decoder. getBitmap then reads the same extra
 * again to build the orientation transformation. A new decoder is created on each call, and the
 * only state kept is the activity.
 */
package mobi.cylerix.photoweather.data.repository;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.examples.imageloaderlibrary.decoder.ImageDecoder;
import com.examples.imageloaderlibrary.decoder.ImageDecoderImpl;
import com.examples.imageloaderlibrary.imagesource.BitmapImageSource;
import com.examples.imageloaderlibrary.imagesource.ByteArrayImageSource;
import com.examples.imageloaderlibrary.imagesource.ContentResolverImageSource;
import com.examples.imageloaderlibrary.imagesource.FileImageSource;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.process.ExifOrientationTransformation;
import com.examples.imageloaderlibrary.util.ImageSize;

import java.io.IOException;

import mobi.cylerix.photoweather.R;

public class UnderBitmapToShareProviderImpl implements UnderBitmapToShareProvider {

    private final Activity activity;

    public UnderBitmapToShareProviderImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getBitmap(int x, int y) throws IOException {
        ImageDecoder imageDecoder = new ImageDecoderImpl();
        ImageSource imageSource = getImageSource();
        ImageSize imageSize = new ImageSize(x, y);
        // RGB_565 stores 2 bytes per pixel with no alpha channel, half the memory of ARGB_8888.
        Bitmap bitmap = imageDecoder.decode(imageSource, imageSize, Bitmap.Config.RGB_565);

        // Bitmap and byte-array sources skip the orientation step. For file and URI sources, the
        // path or URI is read again from the intent because the transformation is built from it,
        // not from the source object.
        if (imageSource instanceof FileImageSource) {
            String path = activity.getIntent().getStringExtra(
                    activity.getString(R.string.image_path));
            ExifOrientationTransformation exifOrientationTransformation =
                    new ExifOrientationTransformation(path);
            bitmap = exifOrientationTransformation.transform(bitmap);
        } else if (imageSource instanceof ContentResolverImageSource) {
            Uri uri = activity.getIntent().getParcelableExtra(
                    activity.getString(R.string.image_uri));
            ExifOrientationTransformation exifOrientationTransformation =
                    new ExifOrientationTransformation(activity, uri);
            bitmap = exifOrientationTransformation.transform(bitmap);
        }

        return bitmap;
    }

    /**
     * Extras are checked in a fixed order: bitmap, file path, content URI, cropped byte array.
     * Each later non-null extra replaces the earlier choice, so an intent with both a path and a
     * byte array yields a ByteArrayImageSource. With none present, the method returns null.
     */
    private ImageSource getImageSource() {
        Intent intent = activity.getIntent();
        ImageSource imageSource;

        Bitmap bitmap = intent.getParcelableExtra(activity.getString(R.string.image_bytes));
        if (bitmap != null) {
            imageSource = new BitmapImageSource(bitmap, "image_bytes");
        } else {
            imageSource = null;
        }

        String path = intent.getStringExtra(activity.getString(R.string.image_path));
        if (path != null) {
            imageSource = new FileImageSource(path);
        }

        Uri imageUri = intent.getParcelableExtra(activity.getString(R.string.image_uri));
        if (imageUri != null) {
            imageSource = new ContentResolverImageSource(activity.getContentResolver(), imageUri);
        }

        byte[] byteArray = intent.getByteArrayExtra(
                activity.getString(R.string.cropped_bitmap_byte_array));
        if (byteArray != null) {
            imageSource = new ByteArrayImageSource(byteArray);
        }

        return imageSource;
    }

}
