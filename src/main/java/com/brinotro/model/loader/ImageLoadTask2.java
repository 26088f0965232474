/*
 * Background job for one ImageRequest. It skips all work if the view was given another URL
 * meanwhile. Otherwise it gets the bitmap through downloadBitmap and stores it in MemoryCache,
 * even when it is null. If the view still wants this URL afterwards, it posts a DisplayBitmapTask
 * through the view's Context, which must be an Activity.
 */
package com.brinotro.model.loader;

import android.app.Activity;
import android.graphics.Bitmap;

final class ImageLoadTask2 implements Runnable {

    final DirectoryLoader loader;
    private ImageRequest request;
    
    ImageLoadTask2(DirectoryLoader loader, ImageRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
    	if (!this.loader.isViewReused(request)){
            Bitmap bmp = this.loader.downloadBitmap(this.request.url);
	        this.loader.memoryCache.put(this.request.url, bmp);
            if (!this.loader.isViewReused(request)) {
                DisplayBitmapTask displayBmp = new DisplayBitmapTask(loader, bmp, request);
                // send the task to the UI thread so Android does not complain
                ((Activity) this.request.imageView.getContext()).runOnUiThread(displayBmp);
            }
    	}
    }
}
