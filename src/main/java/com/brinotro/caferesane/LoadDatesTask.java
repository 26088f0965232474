/*
 * Fetches more dates for the date chooser on a background thread. It asks the server for dates
 * after the last one held in AppState.dates and turns the parser's ResultCode into OK or NOK.
 */
package com.brinotro.caferesane;

import android.os.AsyncTask;

import com.brinotro.model.parser.DateListFetcher;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.AppState;
import com.brinotro.model2.RequestType;
import com.brinotro.model2.ResultCode;

final class LoadDatesTask extends AsyncTask {

	final DateChooserDialog dialog;
	/**
	 * The size is captured when the task is created, before the fetch, so onPostExecute can tell
	 * whether dates were added.
	 */
	int previousCount = AppState.dates.size();

	public LoadDatesTask(DateChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String res = (String) result;
		// requesting is cleared only if the list grew, for example from 20 to 30 entries. If it
		// did not grow, the flag stays set and the dialog makes no further requests.
		if (previousCount < AppState.dates.size())
			dialog.requesting = false;
		if (res.equals("OK"))
			dialog.adapter.notifyDataSetChanged();
		dialog.loading = false;
	}

	@Override
	protected final void onPreExecute() {
		dialog.loading = true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ResultCode result;

		if (AppState.active) {
			DateListFetcher datesHandler = new DateListFetcher();
			String url = dialog.getContext().getString(R.string.base_url);
			// The body is the GET_DATES name followed by the last date, with each escaped slash
			// turned into a plain slash. AppState.dates must be non-empty, because the index used
			// is size - 1.
			String json = RemoteService.post(url, RequestType.GET_DATES
					.toString()
					+ AppState.dates
							.get(AppState.dates.size() - 1)
							.replace("\\/", "/"));
			result = (ResultCode) datesHandler.parse(json);
		} else
			result = ResultCode.ER_NET_OFF;

		// Being offline and any parser result other than SUCCESS both come out as NOK.
		return (result == ResultCode.SUCCESS) ? "OK" : "NOK";
	}
}
