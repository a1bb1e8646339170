/*
 * Builds random keys by drawing each character independently and uniformly from a fixed set of
 * printable ASCII symbols with SecureRandom; the no-argument form yields 16 characters.
 */
package com.selsaren.util;

import java.security.SecureRandom;

public class MIIdKetGenHelper {

	private final static String CANDIDATE_CHAR="`1234567890-=\\~!@#$%^&*()_+|qwertyuiop[]asdfghjkl'zxcvbnm,./QWERTYUIOP{}ASDFGHJKL:\"ZXCVBNM<>?;";
	private final static int CANDIDATE_LENGTH=CANDIDATE_CHAR.length();
	
	public static String makeIdKey() {
		return makeIdKey(16);
	}
	
	public static String makeIdKey(int size) {
		StringBuffer sb = new StringBuffer();
		SecureRandom sr = new SecureRandom();
		
		// A size of zero or less skips the loop and returns an empty string.
		for (int x=0; x<size; x++) {
			sb.append(CANDIDATE_CHAR.charAt(sr.nextInt(CANDIDATE_LENGTH)));
		}
		return sb.toString();
	}
	
}
