package com.brinotro.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Builds the framed thumbnails of the favourites grid and decodes drawable bitmaps.
 */
public final class ThumbnailFrame {

	/** Colour of the thin frame around every thumbnail. */
	private static final int FRAME_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);

	private final Context context;

	public ThumbnailFrame(Context context) {
		this.context = context;
	}

	/** Decodes a drawable resource into a bitmap (null for a drawable that is not an image). */
	public Bitmap getDrawableBitmap(int drawableRes) {
		return BitmapFactory.decodeResource(context.getResources(), drawableRes);
	}

	/**
	 * Returns a w x h bitmap: a thin frame with source scaled into the space inside it. A null
	 * source gives the empty frame.
	 */
	public Bitmap createFramedBitmap(Bitmap source, int w, int h) {
		// Bitmap.createBitmap rejects zero or negative sizes, so each side is at least 1 pixel.
		w = Math.max(w, 1);
		h = Math.max(h, 1);
		Bitmap framed = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(framed);
		// The frame colour fills the whole bitmap; the image then covers everything but the
		// border.
		canvas.drawColor(FRAME_COLOR);

		// about 1dp, at least one pixel, and never more than a quarter of the smaller side
		int border = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
		// Example: density 3 gives 3 px. An 8x8 thumbnail caps the border at 2 px, which leaves
		// the image 4x4.
		border = Math.min(border, Math.min(w, h) / 4);
		if (source != null) {
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			// The null source rect draws the whole source. It is stretched to the inner rect, so
			// the aspect ratio follows w x h and not the source.
			canvas.drawBitmap(source, null, new Rect(border, border, w - border, h - border), paint);
		}
		return framed;
	}

	/**
	 * Decodes the cached image at path near w x h and frames it; null when the file does not
	 * decode.
	 */
	public Bitmap createFramedThumbFromFile(String path, int w, int h) {
		Bitmap source = BitmapDecoder.decodeSampled(path, w, h);
		if (source == null)
			return null;
		Bitmap framed = createFramedBitmap(source, w, h);
		// The sampled source is only needed for the draw. Recycling it frees its pixels at once;
		// the framed bitmap is a separate bitmap.
		source.recycle();
		return framed;
	}
}
