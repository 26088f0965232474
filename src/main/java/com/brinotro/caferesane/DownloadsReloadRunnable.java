package com.brinotro.caferesane;

/**
 * Posted to reload the downloads pages; does the same refresh as the refresh runnable.
 */
final class DownloadsReloadRunnable implements Runnable {

	final DownloadsNewsViewActivity activity;
	
	DownloadsReloadRunnable(DownloadsNewsViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		DownloadsNewsViewActivity.refreshPages(activity);
	}

}
