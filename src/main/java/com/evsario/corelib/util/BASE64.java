/*
 * Turns a string's UTF-8 bytes into Base64 text, either line-wrapped or on one line, as chosen
 * when the encoder is built.
 */
package com.evsario.corelib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text encoder for the login id, log text and account password hash sent to the servers.
 */
public class BASE64 {
	boolean lineWrap;

	/**
	 * @param lineWrap true to break the output into 76-character lines, false for one line
	 */
	public BASE64(boolean lineWrap) {
		this.lineWrap = lineWrap;
	}

	/**
	 * @return the Base64 form of the UTF-8 bytes of str; "" for null
	 */
	public String encode(String str) {
		if (str == null)
			return "";
		// Android's DEFAULT flag inserts line breaks and ends with a newline; NO_WRAP gives one
		// unbroken line.
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8),
				lineWrap ? Base64.DEFAULT : Base64.NO_WRAP);
	}
}
