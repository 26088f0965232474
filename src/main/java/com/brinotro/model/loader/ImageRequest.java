/*
 * Holds the URL and target view of one load, checked against DirectoryLoader's view map before and
 * after loading.
 */
package com.brinotro.model.loader;

import android.widget.ImageView;

final class ImageRequest {

	public String url;
	public ImageView imageView;
	final DirectoryLoader loader;

	public ImageRequest(DirectoryLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
