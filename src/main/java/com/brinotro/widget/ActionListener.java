/*
 * Declares a callback with one method that takes no arguments and returns nothing.
 */
package com.brinotro.widget;

public interface ActionListener
{
	void onAction();
}
