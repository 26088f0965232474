// A small stand-in for the SlidingMenu library, written from the app's calls.
package com.slidingmenu.lib;

import android.view.View;

/**
 * Two menus over the content, one shown at a time: the main menu and the secondary (categories)
 * menu. A menu is shown by making its view VISIBLE and hidden by making it GONE.
 */
public class SlidingMenu {

	private final View mainMenu;
	private final View secondaryMenu;
	/** The menu now shown, or null. */
	private View shown;

	/** 1: the menus open; 2: they do not. */
	private int touchMode = 1;

	private m closeListener;
	private o openListener;

	public SlidingMenu(View mainMenu, View secondaryMenu) {
		this.mainMenu = mainMenu;
		this.secondaryMenu = secondaryMenu;
		mainMenu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.GONE);
	}

	/** Setup without effect here. */
	public void k() {
	}

	/** Setup without effect here. */
	public void j() {
	}

	/** The shadow drawable (not drawn here). */
	public void c(int drawableRes) {
	}

	/** A 0..1 ratio (not drawn here). */
	public void a(float ratio) {
	}

	/** The menu mode (one mode here). */
	public void a(int mode) {
	}

	/** Touch mode: 1 lets the menus open, 2 keeps them from opening. */
	public void b(int touchMode) {
		this.touchMode = touchMode;
	}

	public void a(m listener) {
		closeListener = listener;
	}

	public void a(o listener) {
		openListener = listener;
	}

	/** Shows the content: closes the open menu, if any. */
	public void c() {
		hide();
	}

	/** Toggles the secondary (categories) menu. */
	public void e() {
		toggle(secondaryMenu);
	}

	/** Toggles the main menu (SlidingFragmentActivity.g()). */
	public void d() {
		toggle(mainMenu);
	}

	private void toggle(View menu) {
		if (shown == menu) {
			hide();
		} else if (touchMode != 2) {
			// the other menu closes first
			hide();
			menu.setVisibility(View.VISIBLE);
			shown = menu;
			if (openListener != null)
				openListener.b();
		}
	}

	private void hide() {
		if (shown == null)
			return;
		shown.setVisibility(View.GONE);
		shown = null;
		if (closeListener != null)
			closeListener.a();
	}
}
