package com.brinotro.caferesane;

final class MainMenuRefreshRunnable implements Runnable {
	
	final MainMenuViewActivity activity;
	
	MainMenuRefreshRunnable(MainMenuViewActivity mainMenuViewActivity) {
		this.activity = mainMenuViewActivity;
	}
	
	@Override
	public void run() {
		// Posted as a Runnable so the reload runs later on the thread that handles it, not inside
		// the caller.
		MainMenuViewActivity.reloadNewspapers(activity);
	}
	
}
