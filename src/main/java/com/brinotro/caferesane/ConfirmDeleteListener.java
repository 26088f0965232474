/*
 * Handles the positive button of the delete confirmation by asking the host activity to delete the
 * download at the captured list position.
 */
package com.brinotro.caferesane;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
  final ConfirmDeleteDialogFragment fragment;

  private final int position;

  ConfirmDeleteListener(ConfirmDeleteDialogFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  /**
   * The host must be a DownloadsViewActivity, or this cast throws.
   */
  public final void onClick(DialogInterface dialog, int which) {
    ((DownloadsViewActivity) fragment.getActivity()).deleteDownload(position);
  }
}
