package com.brinotro.caferesane;

/**
 * Posted to let the downloads viewer accept gestures again, as DownloadsRefreshRunnable does.
 */
final class DownloadsReloadRunnable implements Runnable {

	final DownloadsNewsViewActivity activity;
	
	DownloadsReloadRunnable(DownloadsNewsViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		DownloadsNewsViewActivity.enableGestures(activity);
	}

}
