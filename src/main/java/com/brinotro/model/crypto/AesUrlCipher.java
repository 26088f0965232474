/*
 * Encrypts and decrypts text exchanged as Base64 strings, using AES in ECB mode without cipher
 * padding, so the class frames and pads the text itself. encrypt URL-encodes the text, prefixes
 * its length and a '|', pads it with '\0' to whole 16-byte blocks and Base64-encodes the result.
 * decrypt reverses each step, using the length to drop the padding. Both methods build their key
 * from the same key field.
 */
package com.brinotro.model.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is the model that is used to encrypt and decrypt message between server and client.
 */
public final class AesUrlCipher {
	private String key = "12345678901234567890123456789012";
	private static String padWithZeros(String input) {
		// URL-encoded text is ASCII, so its char count equals its byte count and padding by chars
		// yields whole AES blocks. For example, "5|a%20b" is 7 chars and gains 9 zeros to reach
		// 16.
		final int reminder = input.length() % 16;
		if (reminder != 0) {
			for (int i = 0, size = 16 - reminder; i < size; i++) {
				input += '\0';
			}
		}
		return input;
	}
	private static String urlEncode(String input) {
		String encodedString = null;
		try {
			// The replacements turn spaces into %20 and asterisks into %2A, and leave tildes
			// literal, instead of URLEncoder's form-style output. The method returns null if
			// encoding throws.
			encodedString = URLEncoder.encode(input, "utf-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		}
		catch (UnsupportedEncodingException ignored) {
		}
		return encodedString;
	}
	private static String urlDecode(String input) {
		String decodedString = null;
		try {
			decodedString = URLDecoder.decode(input, "utf-8");
		}
		catch (UnsupportedEncodingException ignored) {
		}
		return decodedString;
	}
	public final String encrypt(String input) {
		byte[] encrypted = null;
		String encoded = urlEncode(input);
		final byte[] raw = key.getBytes();
		final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		try {
			// The prefix counts only the encoded text, so decrypt can cut exactly that text out of
			// the trailing zeros.
			encoded = Integer.toString(encoded.length()) + '|' + encoded;
			final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal((padWithZeros(encoded).getBytes()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return new String(Base64.encode(encrypted, 0));
	}
	public final String decrypt(String encrypted_text) {
		byte[] decrypted = null;
		final byte[] encrypted = Base64.decode(encrypted_text.getBytes(), 0);
		final byte[] raw = key.getBytes();
		final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		try {
			final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			decrypted = cipher.doFinal(encrypted);
		}
		catch (Exception ignored) {
		}
		String output = new String(decrypted);
		int index = output.indexOf('|');
		// URLEncoder escapes any '|' in the body, so the first '|' is always the separator. The
		// substring then keeps exactly length chars after it.
		final int length = Integer.valueOf(output.substring(0, index));
		output = output.substring(index + 1, index + length + 1);
		output = urlDecode(output);
		return output;
	}
}
