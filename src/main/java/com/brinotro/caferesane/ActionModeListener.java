/*
 * Closes the main menu's open action mode on a refresh callback, after queuing a short vibration
 * through ActionModeVibrator.
 */
package com.brinotro.caferesane;

import android.os.Handler;

import com.brinotro.widget.RefreshListener;

final class ActionModeListener implements RefreshListener
{
	final MainMenuViewActivity activity;
	
	
	ActionModeListener (
			final MainMenuViewActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public final void onRefresh ()
	{
		new Handler ().postDelayed (new ActionModeVibrator (this), 50);
		// actionMode is set only by a long press, so it can still be null here.
		if (this.activity.actionMode != null)
		{
			this.activity.actionMode.finish ();
		}
		this.activity.f ().b (2);
	}
	
}
