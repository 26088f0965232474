/*
 * Builds the settings screen in one of two layouts. On devices older than Honeycomb, or on any
 * screen smaller than extra-large, onPostCreate stacks the general, notification and data-sync
 * preference files on one screen. Category titles separate them, and four preferences have their
 * summaries bound. Otherwise onBuildHeaders loads a header list and onIsMultiPane requests the
 * two-pane layout.
 */
package com.brinotro.caferesane;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import java.util.List;

public class SettingsViewActivity extends PreferenceActivity {

	private static OnPreferenceChangeListener changeListener = new PreferenceSummaryListener();

	/**
	 * After the listener is attached, it is called once by hand with the stored string value, or
	 * "" if none is stored. This way the summary is filled in before the user changes anything.
	 */
	private static void bindPreferenceSummary(Preference preference) {
		
		preference.setOnPreferenceChangeListener(changeListener);

		changeListener.onPreferenceChange(
				preference,
				PreferenceManager
						.getDefaultSharedPreferences(
								preference.getContext()).getString(preference.getKey(),
								""));
	}

	private static boolean isXLargeTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * True on any device below Honeycomb, and on any device whose screen is not extra-large.
	 */
	private static boolean isSimplePreferences(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onBuildHeaders(List<Header> target) {
		if (!isSimplePreferences(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	@Override
	public boolean onIsMultiPane() {
		// Given the definition of isSimplePreferences, this is true only for an extra-large screen
		// on Honeycomb or later.
		return isXLargeTablet(this) && !isSimplePreferences(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Each addPreferencesFromResource call appends to the same screen, so the order of the
		// calls sets the order shown. Each category must be added before the file it titles.
		if (isSimplePreferences(this)) {
			
			addPreferencesFromResource(R.xml.pref_general);

			PreferenceCategory fakeHeader = new PreferenceCategory(this);
			fakeHeader.setTitle(R.string.pref_header_notifications);
			getPreferenceScreen().addPreference(fakeHeader);
			addPreferencesFromResource(R.xml.pref_notification);
			
			fakeHeader = new PreferenceCategory(this);
			fakeHeader.setTitle(R.string.pref_header_data_sync);
			getPreferenceScreen().addPreference(fakeHeader);
			addPreferencesFromResource(R.xml.pref_data_sync);

			// These keys must exist in the loaded files. findPreference returns null for an
			// unknown key, and binding would then fail.
			bindPreferenceSummary(findPreference("example_text"));
			bindPreferenceSummary(findPreference("example_list"));
			bindPreferenceSummary(findPreference("notifications_new_message_ringtone"));
			bindPreferenceSummary(findPreference("sync_frequency"));
		}
	}
}
