package com.brinotro.caferesane;

import android.os.AsyncTask;

final class MainMenuInitTask extends AsyncTask<Object, Void, String> {

	final MainMenuViewActivity activity;

	MainMenuInitTask(MainMenuViewActivity mainMenuViewActivity) {
		this.activity = mainMenuViewActivity;
	}

	@Override
	protected String doInBackground(Object... params) {
		// Runs on the background thread. The sendingFavorites flag is true from onPreExecute until
		// onPostExecute on the UI thread.
		MainMenuViewActivity.sendFavorites();
		return "ok";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.sendingFavorites = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.sendingFavorites = true;
	}
}
