/*
 * Opens DownloadsNewsViewActivity when a download row is tapped.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadsViewActivity activity;
	
	DownloadItemClickListener(DownloadsViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long id) {
		Intent dIntent = new Intent(activity,
				DownloadsNewsViewActivity.class);
		// The row id, cast to int, is sent rather than the position argument. The two match only
		// when the adapter uses positions as ids.
		dIntent.putExtra("downloadIndex", (int) id);
		activity.startActivity(dIntent);
	}

}
