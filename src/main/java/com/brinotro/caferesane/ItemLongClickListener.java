/*
 * Starts an action mode on the main menu activity for a long-pressed list item and keeps it on the
 * activity, so a later refresh can finish it.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MainMenuViewActivity activity;
	
	
	ItemLongClickListener (
			final MainMenuViewActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public final boolean onItemLongClick (
			final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		// The row id is narrowed from long to int for ActionModeCallback, and returning true marks
		// the long press as consumed.
		this.activity.actionMode = this.activity.startActionMode (new ActionModeCallback (this.activity, (int) id));
		return (true);
	}
	
}
