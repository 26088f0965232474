/*
 * Starts an action mode for a long-pressed download row, passing the row id as the position to act
 * on and keeping the mode on the activity.
 */
package com.brinotro.caferesane;

import android.view.View;
import android.widget.AdapterView;

final class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DownloadsViewActivity activity;
	
	DownloadItemLongClickListener(DownloadsViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long id) {
		activity.actionMode = activity.startActionMode(new DownloadActionModeCallback(activity ,(int) id));
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}

}
