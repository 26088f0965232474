package com.brinotro.caferesane;

import android.widget.AbsListView;

import com.brinotro.data.AppState;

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
		// Loading only continues while AppState.hasMore is set. The loadingMore flag keeps
		// repeated scroll callbacks at the list end from starting more than one LoadMoreTask at a
		// time.
		if (AppState.hasMore) {
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& !MainMenuViewActivity.loadingMore) {
				MainMenuViewActivity.loadingMore = true;
				new LoadMoreTask(activity).execute();
			}
		}
	}

}
