/*
 * Names each server request by a pipe-separated path string, which toString returns, so
 * concatenating a constant yields its path.
 */
package com.brinotro.model2;

public enum RequestType {
	GET_DIRECTORIES("json|getDir|"), GET_LIST(
			"json|getList|"), GET_DATES("json|getDate|"), REGISTER(
					"json|register|"), LOGIN("json|login|"), UPDATE(
							"json|apVersion"), LIKE("json|like|"), GET_NEWSPAPER(
									"json|newspaper|"), FORGET(
											"json|forget|"), GET_FAVORITES(
													"json|getFav|"), SET_FAVORITES(
													"json|setFav|"), GET_NEWSPAPER_PHOTO(
															"json|newspaperPhoto|");

	private String path;

	private RequestType(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return path;
	}
}
