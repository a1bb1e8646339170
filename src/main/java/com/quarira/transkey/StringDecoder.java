/*
 * decode is an identity function: the same reference, null included, comes back.
 */
package com.quarira.transkey;

/**
 * Lookup of a hidden keypad string. The hidden text can't be had here, so the value comes back as
 * given.
 */
public class StringDecoder
{
  public static String decode(String value)
  {
    return value;
  }
}
