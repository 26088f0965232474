// A small stand-in for the SlidingMenu library, written from the app's calls.
package com.slidingmenu.lib;

/** Told when a menu has closed. */
public interface m {
	void a();
}
