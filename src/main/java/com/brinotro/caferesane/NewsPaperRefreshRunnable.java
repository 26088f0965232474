package com.brinotro.caferesane;

/**
 * Runs the same enableGestures call as NewsPaperHideRunnable.
 */
final class NewsPaperRefreshRunnable implements Runnable {
	
	final NewsPaperViewActivity activity;
	
	NewsPaperRefreshRunnable(NewsPaperViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.enableGestures();
	}
	
}
