package com.fensaro.vanguard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images that arrive as bytes (the equipment pictures) at a reduced size, so a large
 * picture does not take a full-size bitmap's memory.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Decodes data, sampled down by the largest power of two that keeps both sides at least
	 * reqWidth by reqHeight. Returns null when the bytes are not an image.
	 */
	public static Bitmap decodeSampledBitmapFromResource(byte[] data, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size.
		options.inJustDecodeBounds = true;
		// This pass returns no bitmap and only fills outWidth and outHeight.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		int inSampleSize = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			final int halfHeight = options.outHeight / 2;
			final int halfWidth = options.outWidth / 2;
			// For a 2000x1500 image and 500x500 asked, the halves are 1000x750. The size is 2
			// because 750 / 2 falls below 500, so the result is 1000x750.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		// This pass does the real decode at the chosen sample size.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
