/*
 * Feeds the download list from the static DownloadsViewActivity.downloads list, binding each
 * Newspaper's title, text, logo and cover into a recycled row. Logos go through the activity's
 * resource loader. Covers are decoded by a posted ThumbnailRunnable and kept on the Newspaper, and
 * the activity's deletedFlags list marks positions whose decode is already queued.
 */
package com.brinotro.caferesane;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Newspaper;

final class DownloadsAdapter extends BaseAdapter {
  private Context context;

  final DownloadsViewActivity activity;

  public DownloadsAdapter(DownloadsViewActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  public final int getCount() {
    return DownloadsViewActivity.downloads.size();
  }

  public final Object getItem(int position) {
    return (Newspaper) DownloadsViewActivity.downloads.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View view, ViewGroup parent) {
    DownloadViewHolder holder;
    // A null view means there is no row to recycle, so one is inflated and its holder stored as
    // the tag, which the else branch reads back.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.download_view_row, null);
      holder = new DownloadViewHolder(activity, view);
      view.setTag(holder);
    } else {
      holder = (DownloadViewHolder) view.getTag();
    }

    Newspaper newspaper = (Newspaper) DownloadsViewActivity.downloads.get(position);

    holder.senderName.setText(TextFormatter.format(new StringBuilder()
        .append(newspaper.getTitle()).toString()));
    holder.videoTitle.setText(TextFormatter.format(newspaper.getText()));
    // Both image keys are the shared AppState prefix plus a name from the Newspaper; the logo is
    // passed to the loader with R.drawable.erm as its default.
    String senderImage = new StringBuilder().append(AppState.imageKeyPrefix)
        .append(newspaper.getLogo()).toString();
    activity.resourceLoader.display(senderImage, R.drawable.erm, holder.senderImage);
    String cacheKey = new StringBuilder().append(AppState.imageKeyPrefix)
        .append(newspaper.getPhoto()).toString();

    // Decode the cover thumbnail only once per row; the flag marks a pending request
    if (((Newspaper) DownloadsViewActivity.downloads.get(position)).getBitmap() != null) {
      holder.frontCover
          .setImageBitmap(((Newspaper) DownloadsViewActivity.downloads.get(position)).getBitmap());
    } else if (((Byte) activity.deletedFlags.get(position)).byteValue() == 0) {
      activity.deletedFlags.set(position, (byte) 1);
      // A Handler built without arguments uses the calling thread's looper, so the decode runs
      // later on that thread rather than inside this bind.
      Handler uiThreadHandler = new Handler();
      uiThreadHandler.post(new ThumbnailRunnable(this, position, cacheKey, holder));
    }

    return view;
  }
}
