/*
 * Runs the password request off the UI thread and switches the forget-password screen between its
 * progress and result states. onPreExecute flips to the next view and shows only the progress bar.
 * doInBackground reduces the activity's ResultCode to an "OK" or "NOK" string. onPostExecute hides
 * the progress bar and shows either the log and skip layout, or the network error with retry and
 * cancel buttons.
 */
package com.brinotro.caferesane;

import android.os.AsyncTask;
import android.view.View;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.model2.ResultCode;

final class ForgetPasswordTask extends AsyncTask<Object, Object, Object> {
  final ForgetViewActivity activity;

  ForgetPasswordTask(ForgetViewActivity activity) {
    this.activity = activity;
  }

  /**
   * Runs on a worker thread, so it only calls requestPassword and touches no views.
   */
  protected final Object doInBackground(Object... d) {
    ResultCode result = activity.requestPassword();
    String message;
    if (result == ResultCode.SUCCESS) {
      message = "OK";
    } else {
      message = "NOK";
    }
    return message;
  }

  protected final void onPostExecute(Object result) {
    String message = (String) result;
    activity.progressBar.setVisibility(View.GONE);
    if (message.equals("OK")) {
      activity.progressBar.setVisibility(View.GONE);
      activity.logView.setVisibility(View.VISIBLE);
      activity.separator.setVisibility(View.VISIBLE);
      activity.skipButtonLayout.setVisibility(View.VISIBLE);
      activity.retryButton.setVisibility(View.GONE);
      activity.cancelButton.setVisibility(View.GONE);
    } else {
      activity.progressBar.setVisibility(View.GONE);
      activity.logView.setVisibility(View.VISIBLE);
      activity.logView.setText(TextFormatter.format(activity.getString(R.string.net_error)));
      activity.separator.setVisibility(View.GONE);
      activity.skipButtonLayout.setVisibility(View.GONE);
      activity.retryButton.setVisibility(View.VISIBLE);
      activity.cancelButton.setVisibility(View.VISIBLE);
    }
  }

  protected final void onPreExecute() {
    activity.flipper.setInAnimation(activity.fadeInAnimation);
    activity.flipper.setOutAnimation(activity.fadeOutAnimation);
    activity.flipper.showNext();
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.logView.setVisibility(View.GONE);
    activity.separator.setVisibility(View.GONE);
    activity.skipButtonLayout.setVisibility(View.GONE);
    activity.retryButton.setVisibility(View.GONE);
    activity.cancelButton.setVisibility(View.GONE);
  }
}
