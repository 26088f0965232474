package com.brinotro.graphics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;

/**
 * Grid sizes derived from the screen: column counts and the favourites thumbnail size.
 */
public final class ScreenMetrics {

	private ScreenMetrics() {
	}

	/**
	 * Size of one favourites thumbnail: the display width shared by getSpanCount columns, and a
	 * page height of 4:3 to that width.
	 */
	public static Point getThumbSize(Context context) {
		// Example: a display 1080 px wide in portrait gives 360 x 480.
		int width = context.getResources().getDisplayMetrics().widthPixels / getSpanCount(context);
		// Keeps the size positive; Bitmap.createBitmap rejects a width of 0.
		width = Math.max(width, 1);
		// Multiplying before dividing makes 100 give 133, where dividing first would give 132.
		return new Point(width, width * 4 / 3);
	}

	/** Columns of the favourites grid: 3 in portrait, 5 in landscape. */
	public static int getSpanCount(Context context) {
		return isLandscape(context) ? 5 : 3;
	}

	/** Columns of the downloads grid, whose cells also carry a title: 2 in portrait, 3 in landscape. */
	public static int getSmallSpan(Context context) {
		return isLandscape(context) ? 3 : 2;
	}

	private static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}
}
