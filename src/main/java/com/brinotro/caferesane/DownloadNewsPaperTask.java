/*
 * Reloads the newspaper pages off the UI thread. The constructor records the pager's current page,
 * and onPreExecute shows a progress dialog. doInBackground calls the activity's fetchPhotos and
 * reduces its ResultCode to an "OK" or "NOK" tag. onPostExecute dismisses the dialog, then either
 * rebuilds the pager adapter and returns to the recorded page, or restores the date index and
 * shows a network-error toast.
 */
package com.brinotro.caferesane;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brinotro.model2.ResultCode;
import com.brinotro.graphics.TextFormatter;

final class DownloadNewsPaperTask extends AsyncTask<Object, Object, String> {
	
	final NewsPaperViewActivity activity;
    private int pageIndex;
	private ProgressDialog progressDialog;
	
	public DownloadNewsPaperTask(NewsPaperViewActivity activity) {
		this.activity = activity;
		// The page is captured at construction because the adapter is replaced on success, and the
		// same page must then be selected again.
		pageIndex = activity.pager.getCurrentItem();
	}
	
	@Override
	protected final String doInBackground(Object... params) {
		ResultCode result = activity.fetchPhotos();
		String queryResultTag = null;
		if (result == ResultCode.SUCCESS) {
			queryResultTag = "OK";
		} else {
			queryResultTag = "NOK";
		}
		return queryResultTag;
	}
	
	@Override
	protected final void onPostExecute(String result) {
		progressDialog.dismiss();
		if (result.equals("OK")) {
			activity.pager.removeAllViews();
			activity.pageListener = new NewsPagerAdapter(activity);
			activity.pager.setAdapter(activity.pageListener);
			activity.pager.setCurrentItem(pageIndex);
			activity.refreshLikeView(pageIndex);
		} else {
			// On failure, the static dateIndex goes back to loadedDateIndex.
			NewsPaperViewActivity.dateIndex = activity.loadedDateIndex;
			Toast.makeText(activity, TextFormatter.format(activity.getString(R.string.net_error)), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, TextFormatter.format(activity.getString(R.string.download)),
                TextFormatter.format(activity.getString(R.string.on_downloading_msg)), true);
	}
	
}
