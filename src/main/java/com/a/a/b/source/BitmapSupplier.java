/*
 * A single method that returns a Bitmap.
 */
package com.a.a.b.source;

import android.graphics.Bitmap;

public interface BitmapSupplier
{
    Bitmap getBitmap();
}
