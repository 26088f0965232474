package com.brinotro.caferesane;

/**
 * Posted to let the downloads viewer accept gestures again.
 */
final class DownloadsRefreshRunnable implements Runnable {

	final DownloadsNewsViewActivity activity;
	
	DownloadsRefreshRunnable(DownloadsNewsViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		DownloadsNewsViewActivity.enableGestures(activity);
	}

}
