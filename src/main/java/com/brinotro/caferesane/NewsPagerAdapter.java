/*
 * Supplies one page per entry of the activity's static newsItems array to a ViewPager. Each page
 * inflates an image layout. Unavailable items get the placeholder drawable; available ones go to
 * the shared image loader with a listener that toggles that page's progress bar. The inflated view
 * itself is the page key, so isViewFromObject compares by equality and destroyItem removes that
 * view. Saving and restoring state do nothing.
 */
package com.brinotro.caferesane;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.a.a.b.listener.LoadingListenerAdapter;
import com.brinotro.model2.AppState;

final class NewsPagerAdapter extends PagerAdapter {
	
	final NewsPaperViewActivity activity;
	private LayoutInflater inflater;
	
	NewsPagerAdapter(NewsPaperViewActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public final void finishUpdate(View container) {
	}
	
	@Override
	public final int getCount() {
		// A null array counts as zero pages instead of throwing.
		return NewsPaperViewActivity.newsItems == null ? 0 : NewsPaperViewActivity.newsItems.length;
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		try {
			View imageLayout = inflater.inflate(R.layout.fragment_news_pager, container, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.newspaperFragmentImageView);
			ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.newspaperPagerProgressBar);
			if (!NewsPaperViewActivity.newsItems[position].available) {
				imageView.setImageResource(R.drawable.erm);
			} else {
				// The image URL is the image prefix followed by the item's image path. The listener toggles
				// this page's progress bar.
				AppState.imageLoader.displayImage(AppState.imageKeyPrefix
						+ NewsPaperViewActivity.newsItems[position].getPhoto(), imageView, activity.imageOptions,
						new LoadingListenerAdapter(new NewsImageLoadListener(this, progressBar)));
			}
			((ViewPager) container).addView(imageLayout, 0);
			// The returned view becomes the key that isViewFromObject later matches against the
			// pager's children.
			return imageLayout;
		} catch (Exception e) {
			Log.e("er", "error on inflating layout:)");
		}
		// If inflating or looking up views throws, the error is logged and the container itself is
		// returned as the key.
		return container;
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
		return null;
	}
	
	@Override
	public final void startUpdate(View container) {
	}
	
}
