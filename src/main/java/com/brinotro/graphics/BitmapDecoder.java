package com.brinotro.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes image files at a reduced size, so large page images fit small views.
 */
public final class BitmapDecoder {

	private BitmapDecoder() {
	}

	/**
	 * Decodes path with the largest power-of-two sample size that still keeps the image at least
	 * reqW x reqH. A size of 0 (a view not laid out yet) does not limit that side; with both 0 the
	 * file is decoded at full size. Returns null when the file is missing or does not decode.
	 */
	public static Bitmap decodeSampled(String path, int reqW, int reqH) {
		if (path == null || !new File(path).isFile())
			return null;

		// First pass: read only the image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Non-positive bounds mean the file is not a decodable image. It is rejected before the
		// full decode.
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;

		int sample = 1;
		if (reqW > 0 || reqH > 0) {
			// Example: a 2000x1500 image for 300x200 stops at sample 4 (500x375), because sample 8
			// would give 250 wide, which is under 300.
			while ((reqW <= 0 || options.outWidth / (sample * 2) >= reqW)
					&& (reqH <= 0 || options.outHeight / (sample * 2) >= reqH))
				sample *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
