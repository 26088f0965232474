/*
 * Checks for a newer app version on a background thread and, when one exists, posts a notification
 * and shows the main menu's update item. checkUpdate sends an UPDATE request and reads version,
 * file and size from the JSON reply. It returns the file link, or NOK when the reply is empty,
 * cannot be parsed or names the installed version. onPostExecute builds a NotificationCompat
 * notification on API 16 and up, or a legacy Notification below that. Either one opens
 * UpdateReceiver through a broadcast, and the link is stored on UpdateReceiver's static fields.
 */
package com.brinotro.caferesane;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.brinotro.graphics.TextFormatter;
import com.brinotro.graphics.ThumbnailFrame;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.RequestType;

import org.json.JSONObject;

@SuppressLint("NewApi")
final class UpdateCheckTask extends AsyncTask {

	final UpdateReceiver receiver;
	private Context context;
	/**
	 * Version taken from the reply and kept for the notification text built in onPostExecute.
	 */
	private String latestVersion;

	public UpdateCheckTask(UpdateReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	private String checkUpdate() {

		String url = context.getString(R.string.base_url);
		String v, link = null;

		// The request body is only the UPDATE request name.
		String response = RemoteService.post(url,
				RequestType.UPDATE.toString());

		if (response != null && response.length() > 0)
			try {
				JSONObject newInfo = new JSONObject(response);
				v = newInfo.getString("version");
				latestVersion = v;
				link = newInfo.getString("file");
				// size is parsed as an int into UpdateReceiver.unreadCount, even when the version
				// later matches. A non-numeric value throws and makes the result NOK.
				UpdateReceiver.unreadCount = Integer.parseInt(newInfo
						.getString("size"));
				String pkg = context.getPackageName();
				PackageInfo info = context.getPackageManager().getPackageInfo(
						pkg, 0);
				String thisVersion = info.versionName;
				// The installed versionName must match the reply's version exactly, as a string,
				// to count as current.
				if (thisVersion.equals(v))
					link = "NOK";
			} catch (Exception e) {
				// Any JSON, number or package lookup failure is reported as NOK.
				link = "NOK";
			}
		else
			link = "NOK";

		return link;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String aLink = (String) result;
		// NOK is the marker for no update; any other value is the download link.
		if (!aLink.equals("NOK")) {
			MainMenuViewActivity.updateAvailable = true;
			UpdateReceiver.lastText = aLink;

			receiver.notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notifyIntent = new Intent(context, UpdateReceiver.class);
			notifyIntent.setAction("actionStart");

			// Tapping the notification sends a broadcast with action actionStart to
			// UpdateReceiver, using request code 0 and no flags.
			PendingIntent appIntent = PendingIntent.getBroadcast(context, 0,
					notifyIntent, 0);

			// Both branches notify with receiver.notificationId, so a newer notice replaces an
			// older one.
			if (android.os.Build.VERSION.SDK_INT >= 16) {

				receiver.notificationBuilder = new NotificationCompat.Builder(context);

				ThumbnailFrame reduceIcon = new ThumbnailFrame(context);
				receiver.notificationBuilder.setLargeIcon(reduceIcon
						.getDrawableBitmap(R.drawable.ic_ntification_large));

				receiver.notificationBuilder
						.setContentTitle(context.getString(R.string.new_update))
						.setContentText(
								context.getString(R.string.version)
										+ " "
										+ TextFormatter.toPersianDigits(
												latestVersion))
						.setSmallIcon(R.drawable.ic_stat_update)
						.setDefaults(Notification.DEFAULT_ALL)
						.setOngoing(false).setContentIntent(appIntent);

				receiver.notificationManager.notify(
						receiver.notificationId,
						receiver.notificationBuilder.getNotification());

			} else if (android.os.Build.VERSION.SDK_INT < 16) {

				// Below API 16, the formatted title is used both as the ticker and as the title
				// given to setLatestEventInfo.
				String ticker = TextFormatter.format(context
						.getString(R.string.new_update));
				receiver.notification = new Notification(
						R.drawable.ic_stat_update, ticker,
						System.currentTimeMillis());
				String desc = TextFormatter.format(context
						.getString(R.string.version)
						+ " "
						+ TextFormatter.toPersianDigits(latestVersion));

				receiver.notification.defaults = Notification.DEFAULT_ALL;
				receiver.notification.setLatestEventInfo(context, ticker, desc,
						appIntent);

				receiver.notificationManager.notify(
						receiver.notificationId, receiver.notification);
			}

			((MainMenuViewActivity) MainMenuViewActivity.appContext).updateItem.setVisible(true);
		}
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return checkUpdate();
	}

}
