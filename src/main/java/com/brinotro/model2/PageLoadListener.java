/*
 * Connects one Newspaper to the image loader's callbacks. On failure it gives the paper a shared
 * fallback bitmap. On completion it reads the downloaded file from the disc cache, frames and
 * scales it to the screen's thumbnail size, and stores it. Both paths then refresh the favorites
 * adapter when one exists.
 */
package com.brinotro.model2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.a.a.b.listener.FailReason;
import com.a.a.b.listener.LoadingListener;
import com.brinotro.caferesane.MainMenuViewActivity;
import com.brinotro.caferesane.R;
import com.brinotro.graphics.ScreenMetrics;
import com.brinotro.graphics.ThumbnailFrame;
import com.brinotro.model.loader.CacheDirProvider;

final class PageLoadListener implements LoadingListener {
	final Newspaper newspaper;
	private final Context context;

	PageLoadListener(Newspaper newspaper, Context context) {
		this.newspaper = newspaper;
		this.context = context;
	}

	@Override
	public void onLoadingStarted() {
	}

	@Override
	public void onLoadingFailed(FailReason failReason) {
		newspaper.setBitmap(MainMenuViewActivity.erBackground);
		// The adapter may not exist yet when a load fails.
		if (MainMenuViewActivity.favoritesAdapter != null)
			MainMenuViewActivity.favoritesAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadingComplete() {
		// This must build the same directory as the disc cache set up in Newspaper.loadImage, or
		// the file lookup misses.
		String ExternalStorage = CacheDirProvider.getCacheDirectory(context)
				.getAbsolutePath();
		String name = context.getString(R.string.today_folder) + "/";
		// cached files are named by the hash code of the image url
		int key = (AppState.imageKeyPrefix + newspaper.getPhoto()).hashCode();

		Point size = ScreenMetrics.getThumbSize(MainMenuViewActivity.appContext);
		ThumbnailFrame thumbFrame = new ThumbnailFrame(MainMenuViewActivity.appContext);
		// The file name is the int key written as text, which can be negative, e.g. "-12345".
		Bitmap decodedBitmap = thumbFrame.createFramedThumbFromFile(ExternalStorage + "/" + name + key, size.x, size.y);

		newspaper.setBitmap(decodedBitmap);

		if (MainMenuViewActivity.favoritesAdapter != null)
			MainMenuViewActivity.favoritesAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadingCancelled() {
	}
}
