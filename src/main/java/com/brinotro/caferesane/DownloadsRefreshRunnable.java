package com.brinotro.caferesane;

/**
 * Posted to refresh the pages of the downloads viewer.
 */
final class DownloadsRefreshRunnable implements Runnable {

	final DownloadsNewsViewActivity activity;
	
	DownloadsRefreshRunnable(DownloadsNewsViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		DownloadsNewsViewActivity.refreshPages(activity);
	}

}
