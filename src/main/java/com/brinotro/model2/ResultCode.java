/*
 * Lists the outcomes the app reports: network and JSON errors, Wi-Fi and 3G connectivity changes,
 * registration and login errors, and lookup results. Each constant carries a text that toString
 * returns, so printing or concatenating a code yields that text. AppState.status holds one of
 * these codes.
 */
package com.brinotro.model2;

public enum ResultCode {
	ER_NET_OFF("enet"), ER_JSON_PARSE("ejson"), ER_NULL_VALUE(
			"enull"), SUCCESS("success"), CONNECTED(
					"onReceive: Internet found."), DISCONNECTED(
							"onReceive: Internet not found!"), WIFI_AVAILABLE(
									"onReceive: Wifi is available."), WIFI_NOTAVAILABLE(
											"onReceive: Wifi is inavailable."), _3G_AVAILABLE(
													"onReceive: 3G is available."), _3G_NOTAVAILABLE(
															"onReceive: 3G is inavailable."), WIFI_CONNECTED(
																	"onReceive: Wifi is connected."), WIFI_DISCONNECTED(
																			"onReceive: Wifi is not connected."), _3G_CONNECTED(
																					"onReceive: 3G is connected."), _3G_DISCONNECTED(
																							"onReceive: 3G is not connected."), PASSWORD_NOT_SET(
																									"password not set"), EMAIL_INVALID(
																											"email invalid"), EMAIL_EXIST(
																													"email exist"), REGISTER_ERROR(
																															"false"), LOGIN_ERROR(
																																	"username or password is invalid."), FILE_EXIST(
																																			"file exist"), ER_DATABASE(
																																					"error on load data from Database."), NEWSPAPER_NOT_FOUND(
																																							"newspaper not found");

	/**
	 * Set once per constant at construction. Several constants share the prefix "onReceive: " used
	 * by the connectivity messages.
	 */
	private String text;

	private ResultCode(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
