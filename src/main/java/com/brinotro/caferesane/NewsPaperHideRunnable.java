package com.brinotro.caferesane;

/**
 * Posted task that lets the viewer accept gestures again.
 */
final class NewsPaperHideRunnable implements Runnable {
	
	final NewsPaperViewActivity activity;
	
	NewsPaperHideRunnable(NewsPaperViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.enableGestures();
	}
	
}
