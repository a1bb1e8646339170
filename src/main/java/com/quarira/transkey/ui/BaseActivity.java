/*
 * Builds each keypad character table once, when the class loads, from the char codes of a string,
 * so a key's index picks its character.
 */
package com.quarira.transkey.ui;

import android.app.Activity;

/**
 * Base of the keypad screens. Holds the character tables of the keypad types: a key's code is its
 * index in the table of its keypad, and the entered input keeps only (keypad type, index).
 * <p>
 * 4 number pad; 5 and 6 lower and upper case (digit row, three letter rows, then the space at index
 * 36 that the space key enters as (6, 37)); 7 and 8 the same characters in alphabetical order;
 * 9 symbols.
 */
public class BaseActivity extends Activity
{
  public static final int[] STRING_TABLE4 = table("1234567890");
  public static final int[] STRING_TABLE5 = table("1234567890qwertyuiopasdfghjklzxcvbnm ");
  public static final int[] STRING_TABLE6 = table("1234567890QWERTYUIOPASDFGHJKLZXCVBNM ");
  public static final int[] STRING_TABLE7 = table("1234567890abcdefghijklmnopqrstuvwxyz ");
  public static final int[] STRING_TABLE8 = table("1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ ");
  /**
   * 33 entries, with the space at index 32; the escaped backslash and double quote are one
   * character each.
   */
  public static final int[] STRING_TABLE9 = table("!@#$%^&*()`~-_=+[]{}\\|;:'\",.<>/? ");

  private static int[] table(String chars)
  {
    // Each int is the UTF-16 code of its char, which TransKeyCipher.DEC_WORD returns as is.
    int[] codes = new int[chars.length()];
    for (int i = 0; i < codes.length; i++) {
      codes[i] = chars.charAt(i);
    }
    return codes;
  }
}
