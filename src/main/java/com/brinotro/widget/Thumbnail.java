package com.brinotro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Cover image of the downloads grid. The first cell measured fixes the size of every cell, so all
 * covers match while their images load; reset() forgets that size (a new grid or span).
 */
public class Thumbnail extends ImageView
{
	/** Size shared by all thumbnails, 0 until the first one is measured. */
	private static int sharedWidth;
	private static int sharedHeight;

	public Thumbnail(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Forgets the shared size; the next thumbnail measured sets it again. */
	public static void reset()
	{
		sharedWidth = 0;
		sharedHeight = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size is static and shared by every Thumbnail in the process. reset() must run when
		// the span changes.
		if (sharedWidth == 0)
		{
			int width = getMeasuredWidth();
			// A width of 0 (not laid out yet) leaves the size unset for the next measure.
			if (width > 0)
			{
				// Without an image yet the height is taken as a 4:3 page to the width
				int height = getMeasuredHeight();
				sharedWidth = width;
				// Example: a 360 px cell measured without an image height becomes 360 x 480.
				sharedHeight = height > 0 ? height : width * 4 / 3;
			}
		}
		// Every later cell is forced to the first size, whatever its image.
		if (sharedWidth > 0)
			setMeasuredDimension(sharedWidth, sharedHeight);
	}
}
