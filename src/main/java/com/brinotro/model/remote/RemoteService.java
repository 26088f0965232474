package com.brinotro.model.remote;

import com.brinotro.model.remote.http.HttpPoster;

/**
 * This is the model that make connection to server and send the message.
 */
public final class RemoteService {
	/**
	 * Sends the encrypted message and returns the decrypted reply, or null on any failure.
	 */
	public static String post(String URL, String message) {
		return new HttpPoster().sendData(URL, message);
	}
}
