/*
 * Listener for the confirmation dialog's positive button; it removes the favourite at the position
 * it was built with.
 */
package com.brinotro.caferesane;

import android.content.DialogInterface;

final class ConfirmClickListener implements
		DialogInterface.OnClickListener {

	final ConfirmDialogFragment dialog;
	
	private final int position;

	ConfirmClickListener(ConfirmDialogFragment dialog, int position) {
		this.dialog = dialog;
		this.position = position;
	}

	/**
	 * The host activity is cast to MainMenuViewActivity, so this dialog must only be shown from
	 * that activity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MainMenuViewActivity) this.dialog.getActivity())
				.removeFavorite(position);
	}
}
