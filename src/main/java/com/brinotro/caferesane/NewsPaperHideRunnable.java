package com.brinotro.caferesane;

/**
 * Posted task that hides the activity's overlay.
 */
final class NewsPaperHideRunnable implements Runnable {
	
	final NewsPaperViewActivity activity;
	
	NewsPaperHideRunnable(NewsPaperViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.hideOverlay();
	}
	
}
