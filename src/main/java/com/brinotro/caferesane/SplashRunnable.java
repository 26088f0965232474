/*
 * Posted task that moves the splash screen on by calling the activity's openNextScreen.
 */
package com.brinotro.caferesane;

final class SplashRunnable implements Runnable {

	final SplashViewActivity activity;

	SplashRunnable(SplashViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.openNextScreen();
	}

}
