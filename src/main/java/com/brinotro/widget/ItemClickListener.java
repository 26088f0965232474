/*
 * Forwards an ItemView click to its ItemSelectedListener with that row's position, so setListener
 * must have been called beforehand.
 */
package com.brinotro.widget;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
	final ItemView itemView;

	ItemClickListener(ItemView itemView)
	{
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v)
	{
		itemView.listener.onItemSelected(itemView.position);
	}
}
