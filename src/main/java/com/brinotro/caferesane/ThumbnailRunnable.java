/*
 * Decodes one cover image from the activity's folder, sized to the row's thumbnail view. It stores
 * the bitmap on the Newspaper so later binds reuse it, then shows it in the row.
 */
package com.brinotro.caferesane;

import com.brinotro.model2.Newspaper;
import com.brinotro.graphics.BitmapDecoder;

final class ThumbnailRunnable implements Runnable {
  final DownloadsAdapter adapter;

  private final int position;
  private final String cacheKey;
  private final DownloadViewHolder holder;

  ThumbnailRunnable(DownloadsAdapter adapter, int position, String cacheKey,
      DownloadViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.cacheKey = cacheKey;
    this.holder = holder;
  }

  /**
   * The file name is the folder path followed by the decimal String.hashCode of the cache key, so
   * it can contain a minus sign.
   */
  public final void run() {
    ((Newspaper) DownloadsViewActivity.downloads.get(position)).setBitmap(
        BitmapDecoder.decodeSampled(
            new StringBuilder().append(adapter.activity.folderPath).append(cacheKey.hashCode())
                .toString(), holder.frontCover.getWidth(), holder.frontCover.getHeight()));
    holder.frontCover.setImageBitmap(
        ((Newspaper) DownloadsViewActivity.downloads.get(position)).getBitmap());
  }
}
