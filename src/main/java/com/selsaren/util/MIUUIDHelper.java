/*
 * Wraps UUID.randomUUID to give a random version-4 UUID as a string.
 */
package com.selsaren.util;

import java.util.UUID;

public class MIUUIDHelper {

	/**
	 * A new random UUID in its 36-character text form, e.g. for the CT ID of a join.
	 */
	public static String makeUUID() {
		return UUID.randomUUID().toString();
	}
}
