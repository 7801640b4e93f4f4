package com.fensaro.vanguard.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws the member's scan id as a barcode image for the home screen and the barcode screen.
 */
public class BarcodeUtils {

	private static final int WHITE = Color.WHITE;

	private static final int BLACK = Color.BLACK;

	/**
	 * Encodes contents in the given format into a black on white bitmap.
	 * <p>
	 * The size asked for is a minimum: a code that needs more modules than width comes out wider,
	 * so the image view scales it. Returns null for a null or empty text, or a text the format
	 * cannot hold (e.g. a character outside Code 128).
	 *
	 * @throws WriterException when the encoder fails on the text
	 */
	public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height)
			throws WriterException {
		if (contents == null || contents.length() == 0) {
			return null;
		}
		BitMatrix result;
		try {
			// The matrix may be larger than width by height when the code needs more modules.
			result = new MultiFormatWriter().encode(contents, format, width, height);
		} catch (IllegalArgumentException iae) {
			// Unsupported format or character.
			return null;
		}
		// The bitmap takes the matrix's size, not the requested one.
		int matrixWidth = result.getWidth();
		int matrixHeight = result.getHeight();
		// The pixels are stored one row after another: pixel (x, y) is at y * matrixWidth + x.
		int[] pixels = new int[matrixWidth * matrixHeight];
		for (int y = 0; y < matrixHeight; y++) {
			int offset = y * matrixWidth;
			for (int x = 0; x < matrixWidth; x++) {
				// A set module is drawn black and an unset one white.
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		// ARGB_8888 holds the black and white values exactly.
		Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
		return bitmap;
	}
}
