/*
 * Keeps a preference's summary in step with its new value and always accepts the change.
 */
package com.brinotro.caferesane;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;

final class PreferenceSummaryListener implements
		Preference.OnPreferenceChangeListener {

	@Override
	public final boolean onPreferenceChange(
			final Preference preference, final Object value) {
		final String stringValue = value.toString();

		if (preference instanceof ListPreference) {

			final ListPreference listPreference = (ListPreference) preference;
			// A list preference shows the label of the entry for the value. A value not in the
			// list gives index -1 and clears the summary.
			final int index = listPreference.findIndexOfValue(stringValue);

			preference.setSummary(index >= 0 ? listPreference.getEntries()[index]
					: null);

		} else if (preference instanceof RingtonePreference) {

			// An empty ringtone value means silent. Otherwise the summary is the ringtone's title,
			// or it is cleared when the URI resolves to no ringtone.
			if (TextUtils.isEmpty(stringValue))
				preference.setSummary(R.string.pref_ringtone_silent);
			else {

				final Ringtone ringtone = RingtoneManager.getRingtone(
						preference.getContext(), Uri.parse(stringValue));

				if (ringtone == null)
					preference.setSummary(null);
				else {
					final String name = ringtone.getTitle(preference
							.getContext());
					preference.setSummary(name);
				}
			}
		} else
			preference.setSummary(stringValue);

		// Returning true lets the new value be stored.
		return true;
	}
}
