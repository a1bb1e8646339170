/*
 * Identity decoding: whatever string reference is passed, including null, is returned as is.
 */
package com.quarira.transkey;

/**
 * Second lookup of a hidden keypad string. The hidden text can't be had here, so the value comes back
 * as given.
 */
public class StringDecoder2
{
  public static String decode(String value)
  {
    return value;
  }
}
