/*
 * Declares an empty utility class with no fields or methods.
 */
package com.evsario.corelib.net.util;

public class NetUtil {
}
