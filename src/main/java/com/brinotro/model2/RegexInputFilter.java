/*
 * Rejects an edit if the text it would produce cannot match the regex, but still allows prefixes
 * that could grow into a match.
 */
package com.brinotro.model2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexInputFilter implements InputFilter {
	private Pattern pattern;

	public RegexInputFilter(String regex) {
		pattern = Pattern.compile(regex);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Builds the would-be text from the part of dest before dstart, the inserted source slice
		// and the part of dest from dend on.
		String newVal = new StringBuilder()
				.append(dest.subSequence(0, dstart).toString())
				.append(source.subSequence(start, end))
				.append(dest.subSequence(dend, dest.length()).toString())
				.toString();
		Matcher matcher = pattern.matcher(newVal);
		// hitEnd accepts partial input: with \d{3}, "12" does not match but reaches the end, so it
		// is kept. Returning null keeps the edit, and "" discards it.
		if (matcher.matches() || matcher.hitEnd())
			return null;
		else
			return "";
	}
}
