/*
 * Vibrates for 50 ms through the activity's vibrator, reached via the PageChangeListener that
 * posts it.
 */
package com.brinotro.caferesane;

final class PageChangeVibrator implements Runnable
{
	final PageChangeListener listener;
	
	
	PageChangeVibrator (
			final PageChangeListener listener)
	{
		this.listener = listener;
	}
	
	
	@Override
	public final void run ()
	{
		this.listener.activity.vibrator.vibrate (50);
	}
	
}
