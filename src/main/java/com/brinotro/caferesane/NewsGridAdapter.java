/*
 * Grid adapter over AppState.favorites, where the position is also the item id. A favourite that
 * already has a bitmap is shown at once. One without a bitmap shows the placeholder while the
 * shared image loader fetches its photo, and ImageLoadListener then stores the bitmap on the
 * newspaper. Later binds reuse that bitmap.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.a.b.listener.LoadingListenerAdapter;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

final class NewsGridAdapter extends BaseAdapter {

		final MainMenuViewActivity activity;
		Context context;

		public NewsGridAdapter(MainMenuViewActivity activity, Context c) {
			super();
			this.activity = activity;
			context = c;
		}

		@Override
		public int getCount() {
			return AppState.favorites.size();
		}

		@Override
		public Object getItem(int position) {
			return AppState.favorites.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				View row;
				final NewsTileHolder holder;
				// A fresh row is inflated with its holder in the tag, and a recycled row takes its
				// holder back from the tag.
				if (convertView == null) {
					row = LayoutInflater.from(context).inflate(
							R.layout.news_tile, null);
					holder = new NewsTileHolder(activity, row);
					row.setTag(holder);
				} else {
					holder = (NewsTileHolder) convertView
							.getTag();
					row = convertView;
				}

				final Newspaper n = AppState.favorites.get(position);
				// The loader key is the shared prefix followed by the photo name.
				String imgPath = AppState.imageKeyPrefix + n.getPhoto();
				Bitmap imgBitmap = null;
				if (n.getBitmap() == null) {
					// The placeholder is shown first, so a recycled tile does not keep the image
					// of another favourite while loading.
					holder.image.setImageBitmap(activity.colBackground);
					try {
						AppState.imageLoader.displayImage(imgPath,
								holder.image,
								new LoadingListenerAdapter(new ImageLoadListener(this, holder, n)));
					} catch (Exception e) {
						// If the loader call throws, for example when the loader has not been
						// created, the tile keeps the placeholder.
						Log.e("er",
								"Error in main Screen Imageloader:)&&&&&&&&");
						holder.image.setImageBitmap(activity.colBackground);
					}
				} else {
					imgBitmap = n.getBitmap();
					holder.image.setImageBitmap(imgBitmap);
				}
				// If an exception is thrown before this assignment, the outer catch logs it and
				// the incoming convertView is returned unchanged.
				convertView = row;

			} catch (Exception e) {
				Log.e("er", "error in grid of Main menu:)");
			}
			return convertView;
		}
	}
