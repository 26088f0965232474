/*
 * Click handler that applies the dialog's shared in and out animations to its ViewFlipper, then
 * moves it to the next child.
 */
package com.brinotro.caferesane;

import android.view.View;

final class FlipperAdvanceListener implements View.OnClickListener
{
	final WarningFlipDialog dialog;
	
	FlipperAdvanceListener(WarningFlipDialog flipDialog)
	{
		dialog = flipDialog;
	}

	public final void onClick(View v) {
		dialog.flipper.setInAnimation(dialog.inAnimation);
		dialog.flipper.setOutAnimation(dialog.outAnimation);
		dialog.flipper.showNext();
	}

}
