package com.brinotro.caferesane;

final class MainMenuRefreshRunnable implements Runnable {
	
	final MainMenuViewActivity activity;
	
	MainMenuRefreshRunnable(MainMenuViewActivity mainMenuViewActivity) {
		this.activity = mainMenuViewActivity;
	}
	
	@Override
	public void run() {
		// Posted 5 s after the first back press, so a later press counts as a first press again.
		MainMenuViewActivity.clearExitPending(activity);
	}
	
}
