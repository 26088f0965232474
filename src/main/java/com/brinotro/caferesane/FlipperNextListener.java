/*
 * Click handler that applies the dialog's stored in and out animations to its ViewFlipper and then
 * advances it one child with showNext.
 */
package com.brinotro.caferesane;

import android.view.View;

final class FlipperNextListener implements View.OnClickListener
{
	final WarningFlipDialog dialog;
	
	FlipperNextListener(WarningFlipDialog flipDialog)
	{
		dialog = flipDialog;
	}

	public final void onClick(View v) {
		dialog.flipper.setInAnimation(dialog.inAnimation);
		dialog.flipper.setOutAnimation(dialog.outAnimation);
		dialog.flipper.showNext();
	}

}
