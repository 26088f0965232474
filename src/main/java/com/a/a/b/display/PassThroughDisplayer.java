/*
 * Returns the bitmap untouched and never writes to the ImageView, so the bitmap is never shown
 * here.
 */
package com.a.a.b.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class PassThroughDisplayer implements BitmapDisplayer {
    @Override
    public final Bitmap display( Bitmap bitmap, ImageView imageview ) {
        return bitmap;
    }
}
