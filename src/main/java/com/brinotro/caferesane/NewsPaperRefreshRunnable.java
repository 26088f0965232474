package com.brinotro.caferesane;

/**
 * Runs the same hideOverlay call as NewsPaperHideRunnable.
 */
final class NewsPaperRefreshRunnable implements Runnable {
	
	final NewsPaperViewActivity activity;
	
	NewsPaperRefreshRunnable(NewsPaperViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.hideOverlay();
	}
	
}
