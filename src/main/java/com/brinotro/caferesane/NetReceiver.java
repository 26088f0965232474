/*
 * Updates the shared connection state in AppState when a network broadcast arrives. It sets
 * AppState.active from the broadcast's no-connectivity extra, then assigns AppState.status four
 * times in a row: Wi-Fi availability, mobile availability, Wi-Fi connection, mobile connection.
 * Each assignment replaces the one before it.
 */
package com.brinotro.caferesane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brinotro.model2.AppState;
import com.brinotro.model2.ResultCode;

public class NetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("OOOOOOOOOO", "Inside Broadcast Receiver");
		Log.i("OOOOOOOOOO", "IIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII");
		// The extra defaults to false, so a broadcast that lacks it marks the network as active.
		boolean noConnectionValue = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		AppState.active = !noConnectionValue;

		ConnectivityManager conAndWiFi = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ninfoWiFi = conAndWiFi
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo nMobileNetwork = conAndWiFi
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		Log.i("OOOOOOOOOO", AppState.active + "");

		// This value is replaced by the checks below within the same call.
		if (AppState.active)
			AppState.status = ResultCode.CONNECTED;
		else
			AppState.status = ResultCode.DISCONNECTED;

		if (ninfoWiFi.isAvailable()) {
			AppState.status = ResultCode.WIFI_AVAILABLE;
		} else
			AppState.status = ResultCode.WIFI_NOTAVAILABLE;

		// A device without a mobile radio has no mobile network info.
		if (nMobileNetwork != null && nMobileNetwork.isAvailable()) {
			AppState.status = ResultCode._3G_AVAILABLE;
		} else
			AppState.status = ResultCode._3G_NOTAVAILABLE;

		if (ninfoWiFi.isConnected()) {
			AppState.status = ResultCode.WIFI_CONNECTED;
		} else
			AppState.status = ResultCode.WIFI_DISCONNECTED;

		// This check runs last, so it decides the stored status. For example, with Wi-Fi connected
		// and no mobile radio, status ends as _3G_DISCONNECTED.
		if (nMobileNetwork != null && nMobileNetwork.isConnected()) {
			AppState.status = ResultCode._3G_CONNECTED;
		} else
			AppState.status = ResultCode._3G_DISCONNECTED;

	}

}
