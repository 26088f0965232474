package com.brinotro.model.remote.http;

import org.apache.http.NameValuePair;

/**
 * The "data" form field carrying the encrypted payload.
 */
final class NameValue implements NameValuePair {
	private final String payload;

	NameValue(HttpPoster poster, String payload) {
		this.payload = payload;
	}
	public final String getName() {
		return "data";
	}
	/**
	 * The Base64 ciphertext is form-encoded by UrlEncodedFormEntity, so '+', '/' and '=' survive
	 * transport.
	 */
	public final String getValue() {
		return payload;
	}
}
