// A small stand-in for the SlidingMenu library, written from the app's calls.
package com.slidingmenu.lib.app;

import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

/**
 * An ABS fragment activity with a SlidingMenu. Its content view must hold two views tagged "menu"
 * (the main menu) and "secondaryMenu" (the secondary menu), laid over the content.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	/** Creates the SlidingMenu from the content view's menus; later calls do nothing. */
	public void e() {
		if (slidingMenu != null)
			return;
		View root = getWindow().getDecorView();
		View menu = root.findViewWithTag("menu");
		View secondary = root.findViewWithTag("secondaryMenu");
		if (menu == null || secondary == null)
			throw new IllegalStateException(
					"the content view needs views tagged \"menu\" and \"secondaryMenu\"");
		slidingMenu = new SlidingMenu(menu, secondary);
	}

	public SlidingMenu f() {
		e();
		return slidingMenu;
	}

	/** Toggles the main menu. */
	public void g() {
		f().d();
	}
}
