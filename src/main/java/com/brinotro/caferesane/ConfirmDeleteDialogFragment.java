/*
 * Builds the yes/no alert shown before a download is deleted. The list position travels in the
 * fragment's arguments and is handed to the positive-button listener, which passes it on to the
 * activity.
 */
package com.brinotro.caferesane;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.brinotro.graphics.TextFormatter;

public final class ConfirmDeleteDialogFragment extends SherlockDialogFragment {
  public static ConfirmDeleteDialogFragment newInstance(int position) {
    ConfirmDeleteDialogFragment fragment = new ConfirmDeleteDialogFragment();
    Bundle args = new Bundle();
    // Kept in the arguments bundle rather than a field so the position survives when the framework
    // recreates the fragment.
    args.putInt("position", position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    int position = getArguments().getInt("position");

    // The title and both button labels pass through TextFormatter, like the other on-screen text.
    return new AlertDialog.Builder(getActivity())
        .setIcon(R.drawable.ic_dialog_alert_holo_light)
        .setTitle(TextFormatter.format(getString(R.string.sure_sentence)))
        .setPositiveButton(TextFormatter.format(getString(R.string.yes)),
            new ConfirmDeleteListener(this, position))
        .setNegativeButton(TextFormatter.format(getString(R.string.no)),
            new CancelDeleteListener(this)).create();
  }
}
