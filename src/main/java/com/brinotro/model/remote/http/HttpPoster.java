/*
 * Sends a message to a server URL as an encrypted form post and returns the decrypted reply.
 * sendData does nothing unless AppState.active is set. It encrypts the message with AesUrlCipher,
 * posts it, and on status 200 decrypts the response body with the same cipher instance. Any other
 * status, an inactive state, or any exception thrown while encrypting, sending or decrypting
 * yields null.
 */
package com.brinotro.model.remote.http;

import com.brinotro.model2.AppState;
import com.brinotro.model.crypto.AesUrlCipher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * This is the model that handle the networking process to send data to server and get the response.
 */
public final class HttpPoster {
	public final String sendData(String URL, String message) {
		if (AppState.active) {
			try {
				final AesUrlCipher crypto = new AesUrlCipher();
				final String encryptedMessage = crypto.encrypt(message);
				final HttpClient httpClient = new DefaultHttpClient();
				final HttpPost httpPost = new HttpPost(URL);
				final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The Base64 ciphertext goes into the single form field "data" that NameValue
				// names. UrlEncodedFormEntity then form-encodes it again for the request body.
				nameValuePairs.add(new NameValue(this, encryptedMessage));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				final HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					return crypto.decrypt(EntityUtils.toString(httpResponse.getEntity()));
				}
			}
			catch (Exception ignored) {
			}
		}
		return null;
	}
}
