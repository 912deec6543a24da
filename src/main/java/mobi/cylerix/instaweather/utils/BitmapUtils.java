/*
 * Decodes pictures in two passes: the first reads only the width and height, and the second
 * decodes at a power-of-two sample size chosen so that the longest side is at most maxSize.
 * getMaxBitmapSize picks that maxSize from the heap limit.
 */
package mobi.cylerix.instaweather.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding pictures no larger than a maximum side, to keep within memory.
 */
public class BitmapUtils
{
	/**
	 * Longest side allowed for a decoded picture: 2048 pixels, 1024 on a small heap.
	 */
	public static int getMaxBitmapSize()
	{
		// 64L * 1024 * 1024 is 64 MiB; the L keeps the product a long to compare with maxMemory.
		return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024 ? 1024 : 2048;
	}

	public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		// Doubles while half the current size still covers both required sides. For 4000x3000 with
		// 1000x750 required, it goes 1 to 2 to 4; at 8 the width 500 is below 1000, so the result
		// is 4.
		while(width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight)
			inSampleSize *= 2;
		return inSampleSize;
	}

	private static BitmapFactory.Options options(BitmapFactory.Options bounds, int maxSize)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		options.inSampleSize = 1;
		// For a longest side of 4000 and maxSize 2048: 4000/1 > 2048 gives 2, and 4000/2 = 2000
		// stops the loop, so the picture decodes at about 2000x1500. An unknown size (-1 from a
		// failed bounds pass) leaves it at 1.
		while(longest / options.inSampleSize > maxSize)
			options.inSampleSize *= 2;
		return options;
	}

	public static Bitmap getBitmapFromByteArray(byte[] data, int maxSize)
	{
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		return BitmapFactory.decodeByteArray(data, 0, data.length, options(bounds, maxSize));
	}

	public static Bitmap getBitmapFromUri(ContentResolver resolver, Uri uri, int maxSize)
	{
		try
		{
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options(bounds, maxSize));
			in.close();
			return bitmap;
		} catch(IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
