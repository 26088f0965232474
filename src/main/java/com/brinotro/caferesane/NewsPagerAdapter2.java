/*
 * Pager adapter with one page per entry of DownloadsViewActivity.downloads, each page showing the
 * newspaper's photo loaded through the activity's loader. instantiateItem adds a page to the pager
 * and destroyItem removes it. The page view itself is the key object, which isViewFromObject
 * compares by equality. Nothing is saved or restored across state changes.
 */
package com.brinotro.caferesane;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

final class NewsPagerAdapter2 extends PagerAdapter {
	
	final DownloadsNewsViewActivity activity;
	
	private LayoutInflater inflater;

	NewsPagerAdapter2(DownloadsNewsViewActivity activity) {
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) object);
		System.gc();
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		// The count follows the static downloads list, so changes to that list reach the pager
		// only after notifyDataSetChanged.
		return DownloadsViewActivity.downloads.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		// On failure the container itself is returned
		View itemView = container;
		// If inflation or image loading throws, the error is logged, no page is added, and the
		// container itself is returned as the key. The page becomes the key only after it has been
		// added.
		try {
			View pageView = inflater.inflate(R.layout.fragment_news_pager,
					container, false);

			ImageView imageView = (ImageView) pageView
					.findViewById(R.id.newspaperFragmentImageView);

			Newspaper news = (Newspaper) DownloadsViewActivity.downloads
					.get(position);

			// The photo key is AppState.imageKeyPrefix followed by the photo name, passed together
			// with R.drawable.col.
			activity.loader.display(AppState.imageKeyPrefix + news.getPhoto(), R.drawable.col, imageView);

			((ViewPager) container).addView(pageView, 0);
			itemView = pageView;
		} catch (Exception e) {
			Log.e("er", "error on inflating layout:)");
		}

		return itemView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// A null state means the pager keeps nothing from this adapter across a restore.
		Bundle state = null;
		return state;
	}

	@Override
	public final void startUpdate(View container) {
	}

}
