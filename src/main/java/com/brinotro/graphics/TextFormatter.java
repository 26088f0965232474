package com.brinotro.graphics;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * The app's text helper: joins Persian/Arabic letters into their presentation forms and turns
 * Latin digits into Persian ones.
 */
public final class TextFormatter {

	/**
	 * Letters only, logical order. LAMALEF_NEAR keeps the length: the alef of a lam-alef ligature
	 * becomes a space at its own index, so input and output line up one to one.
	 */
	private static final ArabicShaping SHAPER = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
			| ArabicShaping.TEXT_DIRECTION_LOGICAL | ArabicShaping.LAMALEF_NEAR);

	/**
	 * Persian letters ICU has no Presentation Forms-B for (it leaves them as they are), with their
	 * isolated, final, initial and medial forms from Presentation Forms-A. Jeh joins on one side only.
	 */
	private static final char[][] PERSIAN_FORMS = {
		{ '\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59' }, // peh
		{ '\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D' }, // tcheh
		{ '\u0698', '\uFB8A', '\uFB8B', '\uFB8A', '\uFB8B' }, // jeh
		{ '\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91' }, // keheh
		{ '\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95' }, // gaf
		{ '\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF' }, // farsi yeh
	};

	private TextFormatter() {
	}

	/**
	 * Shapes the Persian/Arabic letters of text into their joined forms. Text without Arabic
	 * letters (Latin text, "...") and null come back unchanged.
	 */
	public static String format(String text) {
		// The range check skips the ICU call for text that needs no shaping.
		if (text == null || !hasArabic(text))
			return text;

		String shaped;
		try {
			shaped = SHAPER.shape(text);
		} catch (ArabicShapingException e) {
			// On a shaping error the raw text is returned, and the caller's view still gets text.
			return text;
		}
		// The per-index pass below needs input and output to line up one to one. If the lengths
		// differ, ICU's result is used as it is.
		if (shaped.length() != text.length())
			return shaped;

		// The result can be shorter than text: one character less for each lam-alef ligature.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char in = text.charAt(i);
			char out = shaped.charAt(i);
			// The lookup and the joining checks both use the unshaped input, because ICU leaves
			// these letters unchanged.
			char[] forms = persianForms(in);
			if (forms != null) {
				// 0 isolated, 1 final, 2 initial, 3 medial
				int form = (joinsBefore(text, i) ? 1 : 0) + (joinsAfter(text, i) ? 2 : 0);
				// Example: a letter joined on both sides gives 1 + 2 = 3 (medial), which is stored
				// at forms[4].
				sb.append(forms[1 + form]);
			} else if (out == ' ' && in != ' ') {
				// the alef now drawn by the lam-alef ligature
				continue;
			} else {
				sb.append(out);
			}
		}
		return sb.toString();
	}

	/** Maps the Latin digits 0-9 to the Persian digits U+06F0-U+06F9; null stays null. */
	public static String toPersianDigits(String text) {
		if (text == null)
			return null;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Example: "15" becomes U+06F1 U+06F5. Other characters, Arabic-Indic digits included,
			// stay as they are.
			if (chars[i] >= '0' && chars[i] <= '9')
				chars[i] = (char) ('\u06F0' + (chars[i] - '0'));
		}
		return new String(chars);
	}

	private static boolean hasArabic(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Presentation forms lie outside this block. Text made only of already shaped letters
			// is therefore returned unchanged.
			if (c >= '\u0600' && c <= '\u06FF')
				return true;
		}
		return false;
	}

	private static char[] persianForms(char c) {
		for (char[] forms : PERSIAN_FORMS) {
			if (forms[0] == c)
				return forms;
		}
		return null;
	}

	/** Whether the letter before index i (skipping marks) connects to it. */
	private static boolean joinsBefore(String text, int i) {
		// In logical order the previous letter sits to the right, so it has to join on its left
		// side: dual, left or join-causing.
		int type = neighbour(text, i, -1);
		return type == UCharacter.JoiningType.DUAL_JOINING
				|| type == UCharacter.JoiningType.LEFT_JOINING
				|| type == UCharacter.JoiningType.JOIN_CAUSING;
	}

	/** Whether the letter at index i and the one after it (skipping marks) connect. */
	private static boolean joinsAfter(String text, int i) {
		// Only dual-joining letters connect forward. Right-joining jeh therefore never takes an
		// initial or medial form here.
		if (joiningType(text.charAt(i)) != UCharacter.JoiningType.DUAL_JOINING)
			return false;
		int type = neighbour(text, i, 1);
		// The next letter has to join on its right side to receive the connection.
		return type == UCharacter.JoiningType.DUAL_JOINING
				|| type == UCharacter.JoiningType.RIGHT_JOINING
				|| type == UCharacter.JoiningType.JOIN_CAUSING;
	}

	/** Joining type of the nearest letter before (step -1) or after (step 1) index i, skipping marks. */
	private static int neighbour(String text, int i, int step) {
		// The loop stops at either end of the string; an edge counts as non-joining.
		for (int j = i + step; j >= 0 && j < text.length(); j += step) {
			int type = joiningType(text.charAt(j));
			// Transparent marks are skipped so they do not break a join between two letters.
			if (type != UCharacter.JoiningType.TRANSPARENT)
				return type;
		}
		return UCharacter.JoiningType.NON_JOINING;
	}

	private static int joiningType(char c) {
		return UCharacter.getIntPropertyValue(c, UProperty.JOINING_TYPE);
	}
}
