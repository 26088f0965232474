/*
 * Runs the registration request in the background and then updates the register screen.
 * onPreExecute animates the view flipper to its next page. doInBackground stores
 * submitRegistration's ResultCode in registerResult and returns "OK" or "NOK". onPostExecute hides
 * the progress bar and shows either the success text with the start-menu button, or an error text
 * chosen from registerResult with the retry and no-thanks buttons.
 */
package com.brinotro.caferesane;

import android.os.AsyncTask;
import android.view.View;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.ResultCode;

final class RegisterTask extends AsyncTask<Object, Object, String> {
	
	final RegisterViewActivity activity;
	
	RegisterTask(RegisterViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final String doInBackground(Object... params) {
		// The full code is kept on the activity because onPostExecute needs more than the tag to
		// choose the error text.
		activity.registerResult = activity.submitRegistration();
		String queryResultTag = null;
		if (activity.registerResult == ResultCode.SUCCESS) {
			queryResultTag = "OK";
		} else {
			queryResultTag = "NOK";
		}
		return queryResultTag;
	}
	
	@Override
	protected final void onPostExecute(String result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.separatorView.setVisibility(View.VISIBLE);
		if (result.equals("OK")) {
			activity.loginErrorView.setText(TextFormatter.format(activity.getString(R.string.register_success)));
			activity.loginErrorView.setVisibility(View.VISIBLE);
			activity.startMenuButton.setVisibility(View.VISIBLE);
			activity.retryButton.setVisibility(View.INVISIBLE);
		} else {
			if (activity.registerResult == ResultCode.PASSWORD_NOT_SET) {
				activity.loginErrorView.setText(TextFormatter.format(activity.getString(R.string.register_pass_not_set)));
			} else if (activity.registerResult == ResultCode.EMAIL_EXIST) {
				activity.loginErrorView.setText(TextFormatter.format(activity.getString(R.string.register_email_exist)));
			} else if (activity.registerResult == ResultCode.EMAIL_INVALID) {
				activity.loginErrorView.setText(TextFormatter.format(activity.getString(R.string.register_invalid_email)));
			} else if (activity.registerResult == ResultCode.REGISTER_ERROR) {
				activity.loginErrorView.setText(TextFormatter.format(activity.getString(R.string.register_error)));
			} else {
				// Any code not listed above falls back to the net_error text.
				activity.loginErrorView.setText(TextFormatter.format(activity.getString(R.string.net_error)));
			}
			activity.loginErrorView.setVisibility(View.VISIBLE);
			activity.retryButton.setVisibility(View.VISIBLE);
			activity.noThanksButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		activity.flipper.setInAnimation(activity.pageInAnimation);
		activity.flipper.setOutAnimation(activity.pageOutAnimation);
		activity.flipper.showNext();
	}
	
}
