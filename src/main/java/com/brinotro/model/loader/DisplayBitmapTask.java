/*
 * Sets the bitmap from a finished load on the request's view. When downloadBitmap returned null,
 * meaning both the disk file and the download gave nothing, it sets the R.drawable.erm image
 * instead.
 */
package com.brinotro.model.loader;

import android.graphics.Bitmap;

import com.brinotro.caferesane.R;

/**
 * Used to display bitmap in the UI thread
 */
final class DisplayBitmapTask implements Runnable {

    final DirectoryLoader loader;
    Bitmap bitmap;
    ImageRequest request;
    
    public DisplayBitmapTask(DirectoryLoader loader, Bitmap bitmap, ImageRequest request) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.request = request;
    }

    @Override
    public void run() {
    	if ( this.bitmap != null)
    		this.request.imageView.setImageBitmap(bitmap);
    	else
    		this.request.imageView.setImageResource(R.drawable.erm);
    }
}
