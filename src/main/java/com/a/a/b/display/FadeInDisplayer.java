/*
 * Puts the bitmap into the ImageView, then fades it from fully transparent to opaque over 300 ms
 * on a decelerating curve, and returns the same bitmap.
 */
package com.a.a.b.display;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class FadeInDisplayer implements BitmapDisplayer {
    private final int durationMillis = 300;

    @Override
    public final Bitmap display( Bitmap bitmap, ImageView imageview ) {
        // The bitmap is set before the animation starts, so the fade acts on the new image.
        imageview.setImageBitmap( bitmap );
        AlphaAnimation alphaanimation = new AlphaAnimation( 0.0F, 1.0F );
        alphaanimation.setDuration( durationMillis );
        alphaanimation.setInterpolator( new DecelerateInterpolator() );
        imageview.startAnimation( alphaanimation );
        return bitmap;
    }
}
