/*
 * Handles the negative button of the delete confirmation dialog by calling the activity's static
 * negative-click handler, so no activity instance is needed.
 */
package com.brinotro.caferesane;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
  final ConfirmDeleteDialogFragment fragment;

  CancelDeleteListener(ConfirmDeleteDialogFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which) {
    fragment.getActivity();
    DownloadsViewActivity.onNegativeClick();
  }
}
