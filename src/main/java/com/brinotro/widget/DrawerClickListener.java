/*
 * A click handler bound to one MultiDirectionSlidingDrawer that reads its locked and expanded
 * fields directly to choose between close and open.
 */
package com.brinotro.widget;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener
{
	final MultiDirectionSlidingDrawer drawer;

	DrawerClickListener(MultiDirectionSlidingDrawer drawer)
	{
		this.drawer = drawer;
	}

	@Override
	public final void onClick(View v)
	{
		// Toggle the drawer unless it is locked
		if(!drawer.locked)
		{
			if(drawer.expanded)
				drawer.close();
			else
				drawer.open();
		}
	}
}
