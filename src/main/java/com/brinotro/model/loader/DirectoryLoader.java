/*
 * Loads images by URL into ImageViews through two caches. display shows a bitmap already in
 * MemoryCache at once. Otherwise it shows the placeholder and submits an ImageLoadTask2 to a pool
 * of ten threads; that task calls downloadBitmap (disk file first, network second), stores the
 * result in memory and posts it to the view. imageViews holds the newest URL asked for each view,
 * so loads that have gone stale are dropped.
 */
package com.brinotro.model.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.brinotro.caferesane.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DirectoryLoader {

    private Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    public boolean enabled = true;
    int placeholderRes = R.drawable.ic_launcher;
	DiskCache diskCache;
	MemoryCache memoryCache = new MemoryCache();

	private Context context;
	ExecutorService executor;

	public DirectoryLoader(Context context2, String dirPath) {
		this.context = context2;
		this.diskCache = new DiskCache(dirPath);
		this.executor = Executors.newFixedThreadPool(10);
	}

	private static Bitmap decodeFile(File file) {
		try {
			FileInputStream stream = new FileInputStream(file);
			try {
				return BitmapFactory.decodeStream(stream);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Runs on pool threads. The disk file is tried first, and decodeFile gives null for a missing
	 * or undecodable file. Only then is the URL fetched into that file, with 30-second connect and
	 * read timeouts.
	 */
	Bitmap downloadBitmap(String url) {
		// try cache first
		File file = this.diskCache.getFile(url);
		Bitmap bitmap = decodeFile(file);

		if (bitmap == null) {
			// fresh download
			try {
                HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
	            conn.setConnectTimeout(30000);
	            conn.setReadTimeout(30000);
	            conn.setInstanceFollowRedirects(true);
	            InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(file);
				try {
					StreamUtils.copyStream(is, os);
				} finally {
					os.close();
					is.close();
				}

				// decode new file
				bitmap = decodeFile(file);
			} catch (Exception e) {
				// A partly written file would be read as the cached image next time.
				file.delete();
				Log.e("er", "can not download image:)");
			}
		}
		return bitmap;
	}

	public void display(String url, int placeholderRes, ImageView view) {

		this.placeholderRes = placeholderRes;

		// Recorded before the cache check, so any earlier pending load for this view sees the new
		// URL in isViewReused and drops its result.
		this.imageViews.put(view, url);
		Bitmap bitmap = this.memoryCache.get2(url);

		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			ImageRequest request = new ImageRequest(this, url, view);
			this.executor.submit(new ImageLoadTask2(this, request));
			view.setImageResource(placeholderRes);
		}
	}

	/**
	 * If a view is asked first for "a" and then for "b", the "a" request finds "b" here and
	 * reports the view as reused.
	 */
	final boolean isViewReused(ImageRequest request) {
		String currentUrl = (String) this.imageViews.get(request.imageView);
		if (currentUrl == null || !currentUrl.equals(request.url)) {
			return true;
		}
		return false;
	}
}
