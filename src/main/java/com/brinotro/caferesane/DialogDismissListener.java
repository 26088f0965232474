/*
 * Dismisses the WarningFlipDialog it was built with whenever the view it listens to is clicked.
 */
package com.brinotro.caferesane;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	final WarningFlipDialog dialog;
	
	DialogDismissListener (
			final WarningFlipDialog dialog)
	{
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onClick (
			final View v)
	{
		this.dialog.dismiss ();
	}
	
}
