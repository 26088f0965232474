/*
 * Puts the bitmap straight into the ImageView with no animation and returns the same bitmap to the
 * caller.
 */
package com.a.a.b.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class ImageViewDisplayer implements BitmapDisplayer {
    @Override
    public final Bitmap display( Bitmap bitmap, ImageView imageview ) {
        imageview.setImageBitmap( bitmap );
        return bitmap;
    }
}
