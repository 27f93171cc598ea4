package com.dorrario.android.kcscout.datalibrary.util;

/**
 * Decodes the Base64 image text carried in the alert feeds.
 */
public class Base64 {

	/**
	 * Decodes standard Base64 text. Line breaks and other characters outside the alphabet are
	 * skipped. Throws IllegalArgumentException for malformed input and NullPointerException for
	 * null.
	 */
	public static byte[] decode(String encoded) {
		return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
	}

	/**
	 * Static methods only, so it cannot be instantiated.
	 */
	private Base64() {}
}
