/*
 * Toggles one pager page's progress bar around its image load. On failure, it maps the FailReason
 * to a short English message, shows it as a toast on the adapter's activity, and hides the bar.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.a.a.b.listener.FailReason;
import com.a.a.b.listener.SimpleLoadingListener;

final class NewsImageLoadListener extends SimpleLoadingListener {
	
	final NewsPagerAdapter adapter;
	private final ProgressBar view;
	
	NewsImageLoadListener(NewsPagerAdapter adapter, ProgressBar view) {
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public final void onLoadingStarted() {
		// The bar belongs to the single page this listener was created for, so each page shows and
		// hides only its own indicator.
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onLoadingFailed(FailReason failReason) {
		String message = null;
		switch (failReason) {
			case IO_ERROR:
				message = "Input/Output error";
				break;
			case OUT_OF_MEMORY:
				message = "Out Of Memory error";
				break;
			case UNSUPPORTED_URI_SCHEME:
				message = "Unsupported URI scheme";
				break;
			case NETWORK_DENIED:
				message = "Downloads are denied";
				break;
			case UNKNOWN:
				message = "Unknown error";
				break;
		}
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
		view.setVisibility(View.GONE);
	}
	
	@Override
	public final void onLoadingComplete() {
		view.setVisibility(View.GONE);
	}
	
}
