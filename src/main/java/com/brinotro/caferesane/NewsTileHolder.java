/*
 * Holds the image view and progress bar of one news tile, found once when the tile is inflated.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class NewsTileHolder {

		final MainMenuViewActivity activity;
		ImageView image;
		ProgressBar progressBar;

		public NewsTileHolder(MainMenuViewActivity activity, View base) {
			this.activity = activity;
			image = (ImageView) base.findViewById(R.id.newsTileImageView);
			progressBar = (ProgressBar) base
					.findViewById(R.id.newsTileProgressBar);
		}
	}
