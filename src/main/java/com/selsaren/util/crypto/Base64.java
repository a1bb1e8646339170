/*
 * Encodes with the basic alphabet and no line breaks, but decodes with the MIME decoder, which
 * skips any character outside the alphabet.
 */
package com.selsaren.util.crypto;

/**
 * Base64 text for the cipher bytes that MEncDec sends and receives.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Line breaks and other white space in the text are skipped.
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
