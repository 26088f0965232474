/*
 * Runs the login request off the UI thread and updates the login screen from the outcome.
 * onPreExecute first flips the view flipper forward. doInBackground stores the ResultCode on the
 * activity and reduces it to "OK" or "NOK". onPostExecute, back on the UI thread, hides the
 * progress bar and then either saves the session and opens the loader, or shows the retry
 * controls.
 */
package com.brinotro.caferesane;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model2.AppState;
import com.brinotro.model2.ResultCode;

final class LoginTask extends AsyncTask
{
	final LoginViewActivity activity;
	
	
	LoginTask (
			final LoginViewActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	protected final Object doInBackground (
			final Object... params)
	{
		this.activity.result = this.activity.requestLogin ();
		if (this.activity.result == ResultCode.SUCCESS)
		{
			return ("OK");
		}
		else
		{
			return ("NOK");
		}
	}
	
	
	@Override
	protected final void onPostExecute (
			final Object result)
	{
		// The cast holds because doInBackground returns only one of two strings.
		final String res = (String) result;
		this.activity.progressBar.setVisibility (View.GONE);
		if (res.equals ("OK"))
		{
			final SharedPrefs stp = new SharedPrefs (this.activity);
			AppState.userEmail = this.activity.emailEditText.getText ().toString ();
			// The same email text goes into AppState and into shared preferences under "eml", and
			// "acas" is set to "1" before the loader starts.
			stp.putString ("eml", this.activity.emailEditText.getText ().toString ());
			stp.putString ("acas", "1");
			
			final Intent loaderIntent = new Intent (this.activity, LoaderViewActivity.class);
			this.activity.startActivity (loaderIntent);
			this.activity.overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
			// Finishing here takes the login screen off the back stack once the loader is open.
			this.activity.finish ();
		}
		else
		{
			// On failure the progress view stays flipped, and these four views are revealed on it.
			this.activity.separatorView.setVisibility (View.VISIBLE);
			this.activity.logTextView.setVisibility (View.VISIBLE);
			this.activity.retryButton.setVisibility (View.VISIBLE);
			this.activity.noThanksButton.setVisibility (View.VISIBLE);
		}
	}
	
	
	@Override
	protected final void onPreExecute ()
	{
		this.activity.viewFlipper.setInAnimation (this.activity.inAnimation);
		this.activity.viewFlipper.setOutAnimation (this.activity.outAnimation);
		this.activity.viewFlipper.showNext ();
	}
	
}
