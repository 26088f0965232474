/*
 * Closes the loader screen by finishing LoaderViewActivity when the view it listens to is clicked.
 */
package com.brinotro.caferesane;

import android.view.View;

final class LoaderCancelListener implements View.OnClickListener
{
	final LoaderViewActivity activity;
	
	
	LoaderCancelListener (
			final LoaderViewActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick (
			final View v)
	{
		this.activity.finish ();
	}
	
}
