/*
 * Reads and writes string and boolean values in one private SharedPreferences file. A single
 * editor is created on the first write and reused, and each write is committed synchronously,
 * returning whether it succeeded.
 */
package com.brinotro.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key value storage backed by {@link SharedPreferences}.
 */
public final class SharedPrefs {
	private int mode = Context.MODE_PRIVATE;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SharedPrefs(Context context) {
		String name = "cr104prefs";
		preferences = context.getSharedPreferences(name, mode);
	}
	public final String getString(String fileName) {
		// A missing key yields the text "null", not a null reference. For such a key,
		// getStringArray returns a one-element array holding "null".
		return preferences.getString(fileName, "null");
	}
	public final boolean putString(String fileName, String value) {
		if (editor == null) editor = preferences.edit();
		editor.putString(fileName, value);
		return editor.commit();
	}
	public final boolean getBoolean(String fileName) {
		// A missing key reads as true, and putFalse is the only writer, so through this class a
		// flag can only move from true to false.
		return preferences.getBoolean(fileName, true);
	}
	public final boolean putFalse(String fileName) {
		if (editor == null) editor = preferences.edit();
		editor.putBoolean(fileName, false);
		return editor.commit();
	}
	public final String[] getStringArray(String fileName) {
		return getString(fileName).split(";");
	}
}
