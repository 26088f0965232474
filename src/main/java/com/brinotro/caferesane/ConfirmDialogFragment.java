/*
 * Confirmation dialog that asks whether to remove one favourite. Yes calls removeFavorite on the
 * host activity for that position, and No does nothing.
 */
package com.brinotro.caferesane;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.brinotro.graphics.TextFormatter;

public final class ConfirmDialogFragment extends SherlockDialogFragment {

	public static ConfirmDialogFragment newInstance(int position) {
		ConfirmDialogFragment dialog = new ConfirmDialogFragment();
		Bundle args = new Bundle();
		// The position is kept in the fragment's arguments rather than a field, because the
		// framework restores arguments when it recreates the fragment.
		args.putInt("position", position);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reads back the value stored by newInstance, so the fragment must be created through that
		// factory.
		int position = getArguments().getInt("position");

		return new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.ic_dialog_alert_holo_light)
				.setTitle(TextFormatter.format(getString(R.string.sure_sentence)))
				.setPositiveButton(TextFormatter.format(getString(R.string.yes)),
						new ConfirmClickListener(this, position))
				.setNegativeButton(TextFormatter.format(getString(R.string.no)),
						new CancelClickListener(this)).create();
	}
}
