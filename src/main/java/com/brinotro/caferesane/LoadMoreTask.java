/*
 * Fetches more dates in the background when the date list is scrolled to its end. doInBackground
 * calls requestDates, and onPostExecute refreshes the date list on success.
 */
package com.brinotro.caferesane;

import android.os.AsyncTask;

import com.brinotro.model2.AppState;
import com.brinotro.model2.ResultCode;

final class LoadMoreTask extends AsyncTask<String, Void, String> {

		final MainMenuViewActivity activity;
		int initialCount = 0;

		public LoadMoreTask(MainMenuViewActivity context) {
			this.activity = context;
			// The count is taken on the UI thread when the task is created, so the post-execute
			// check can tell whether any dates arrived.
			initialCount = AppState.dates.size();
		}

		@Override
		protected String doInBackground(String... params) {
			ResultCode result = null;
			result = MainMenuViewActivity.requestDates(activity);
			if (result == ResultCode.SUCCESS) {
				return "OK";
			} else {
				return "NOK";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// loadingMore is cleared only when the list grew. For example, with 10 dates before
			// and 10 after, it stays true and the scroll listener starts no more loads.
			if (initialCount < AppState.dates.size()) {
				MainMenuViewActivity.loadingMore = false;
			}
			if (result.equals("OK")) {
				activity.dateAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}
