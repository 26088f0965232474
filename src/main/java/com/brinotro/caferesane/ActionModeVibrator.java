/*
 * Vibrates for 50 ms through the activity's vibrator, reached via the ActionModeListener that
 * posts it.
 */
package com.brinotro.caferesane;

final class ActionModeVibrator implements Runnable
{
	final ActionModeListener listener;
	
	
	ActionModeVibrator (
			final ActionModeListener listener)
	{
		this.listener = listener;
	}
	
	
	@Override
	public final void run ()
	{
		this.listener.activity.vibrator.vibrate (50);
	}
	
}
