package com.brinotro.caferesane;

import android.widget.AbsListView;

import com.brinotro.model2.AppState;

final class MainMenuScrollListener implements AbsListView.OnScrollListener {
	
	final MainMenuViewActivity activity;
	
	MainMenuScrollListener(MainMenuViewActivity mainMenuViewActivity) {
		this.activity = mainMenuViewActivity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loading only continues while the network is active. The loadingMore flag keeps
		// repeated scroll callbacks at the list end from starting more than one LoadMoreTask at a
		// time.
		if (AppState.active) {
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& !MainMenuViewActivity.loadingMore) {
				MainMenuViewActivity.loadingMore = true;
				new LoadMoreTask(activity).execute();
			}
		}
	}

}
