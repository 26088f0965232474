/*
 * Receives the position that an ItemView was built with when that row is clicked.
 */
package com.brinotro.widget;

public interface ItemSelectedListener
{
	void onItemSelected(int position);
}
