/*
 * Declares an empty public class with no fields or methods.
 */
package com.evsario.corelib.net.packet;

public class PacketParser {

}
