package com.brinotro.caferesane;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.listener.FailReason;
import com.brinotro.graphics.ThumbnailFrame;
import com.brinotro.model.loader.CacheDirProvider;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

import java.io.File;

final class ImageLoadListener implements com.a.a.b.listener.LoadingListener {

	final NewsGridAdapter adapter;

	/**
	 * The tile holder to update its progress bar and image
	 */
	private final NewsTileHolder holder;
	/**
	 * The newspaper whose image is loaded
	 */
	private final Newspaper item;

	/**
	 * Constructs an image listener to listen to newspaper image downloads
	 * 
	 * @param holder
	 *            the holder with a progress bar and a image view
	 * @param item
	 *            the newspaper
	 */
	ImageLoadListener(NewsGridAdapter adapter,
			NewsTileHolder holder, Newspaper item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onLoadingStarted() {
		holder.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(FailReason r) {
		holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete() {
		holder.progressBar.setVisibility(View.GONE);
		File cacheDir = CacheDirProvider.getCacheDirectory(adapter.context);
		String imgPath = cacheDir.getAbsolutePath() + "/"
				+ adapter.context.getString(R.string.today_folder) + "/";
		// The cached file name is the hashCode of the full image URL, the same string
		// NewsGridAdapter gives the loader.
		imgPath += (AppState.imageKeyPrefix + item.getPhoto()).hashCode();
		// The framed thumbnail is kept on the newspaper so later getView calls skip the loader.
		Bitmap imgBitmap = new ThumbnailFrame(adapter.context)
				.createFramedThumbFromFile(imgPath,
						MainMenuViewActivity.screenSize.x,
						MainMenuViewActivity.screenSize.y);
		item.setBitmap(imgBitmap);
		holder.image.setImageBitmap(imgBitmap);
		MainMenuViewActivity.favoritesAdapter.notifyDataSetChanged();
		System.gc();
	}

	@Override
	public void onLoadingCancelled() {
		holder.progressBar.setVisibility(View.GONE);
	}

}
