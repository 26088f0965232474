/*
 * Caches the views of one download list row, so the adapter looks them up once per inflated row
 * instead of on every bind.
 */
package com.brinotro.caferesane;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.graphics.ViewHelper;
import com.brinotro.widget.Thumbnail;

final class DownloadViewHolder {
  final DownloadsViewActivity activity;

  TextView senderName;
  TextView videoTitle;
  Thumbnail frontCover;
  ImageView senderImage;

  public DownloadViewHolder(DownloadsViewActivity activity, View row) {
    this.activity = activity;

    // Both text views share the typeface held statically in ViewHelper; the two image views need
    // none.
    Typeface typeface = ViewHelper.typeface;
    senderName = (TextView) row.findViewById(R.id.senderNameTextView);
    senderName.setTypeface(typeface);
    videoTitle = (TextView) row.findViewById(R.id.videoTitleTextView);
    videoTitle.setTypeface(typeface);
    frontCover = (Thumbnail) row.findViewById(R.id.frontCoverImageView);
    senderImage = (ImageView) row.findViewById(R.id.senderImageView);
  }
}
