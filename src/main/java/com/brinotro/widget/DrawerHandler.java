/*
 * A message handler for a sliding drawer that calls the drawer's doAnimation for each MSG_ANIMATE
 * message and ignores any other message code.
 */
package com.brinotro.widget;

import android.os.Handler;
import android.os.Message;

final class DrawerHandler extends Handler
{
	final MultiDirectionSlidingDrawer drawer;

	DrawerHandler(MultiDirectionSlidingDrawer drawer)
	{
		this.drawer = drawer;
	}

	@Override
	public final void handleMessage(Message m)
	{
		switch (m.what)
		{
			case MultiDirectionSlidingDrawer.MSG_ANIMATE:
			{
				drawer.doAnimation();
			}
		}
	}
}
