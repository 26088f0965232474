/*
 * Listener for the confirmation dialog's negative button; it does nothing, so the click only
 * closes the dialog.
 */
package com.brinotro.caferesane;

import android.content.DialogInterface;

final class CancelClickListener implements
		DialogInterface.OnClickListener {

	final ConfirmDialogFragment dialog;

	CancelClickListener(ConfirmDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
