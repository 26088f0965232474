/*
 * Reacts to update broadcasts while the app is online and no download is in progress. An
 * "actionStart" intent makes the main menu act as if its update item was selected, then dismisses
 * the notification. Any other action starts an UpdateCheckTask.
 */
package com.brinotro.caferesane;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brinotro.model2.AppState;

public class UpdateReceiver extends BroadcastReceiver 
{
	public NotificationManager notificationManager;
	public int notificationId = 112234; 
	Notification notification;
	NotificationCompat.Builder notificationBuilder;
	public static int unreadCount = 0;
	public static String lastText = "";
	
	public static void cancelNotification(Context context, int notifyId) 
	{
	    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancel(notifyId);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Both flags are static state set outside this class. AppState.active is set by the
		// connectivity check in RegisterViewActivity.
		if (!AppState.active || MainMenuViewActivity.isDownloading)
			return;
		
		if (intent.getAction().equals("actionStart"))
		{
			// Relies on the main menu's static context holding a MainMenuViewActivity. Otherwise
			// this cast throws.
			MainMenuViewActivity ac = (MainMenuViewActivity)MainMenuViewActivity.appContext;
			
			ac.onOptionsItemSelected(ac.updateItem);

			try
			{
				// Uses this instance's notificationId, so it cancels only the notification posted
				// under that id.
				cancelNotification(context, notificationId);
			}catch (Exception e)
			{
				Log.e("er", "can not remove notification:)");
			}
		}else
		{
			if (!MainMenuViewActivity.isDownloading)
				new UpdateCheckTask(this, context).execute(new String[]{""});
		}
	}
}
