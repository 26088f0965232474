/*
 * Declares a callback with one method, onRefresh, that takes no arguments and returns nothing.
 */
package com.brinotro.widget;

public interface RefreshListener
{
	void onRefresh();
}
