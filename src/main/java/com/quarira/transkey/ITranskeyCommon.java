/*
 * Static helpers that the keypad screens share. imageName turns a keypad type and key code into a
 * key image name, using TransKeyCipher's character tables and a prefix array, either KeypadView's
 * or KeypadViewDialog's. getContextToken makes a random session token. getRandomSeed joins the
 * saved dummy key positions into one string.
 */
package com.quarira.transkey;

import android.content.Context;

import java.security.SecureRandom;
import java.util.List;

/** What the keypad screens share: the image names of keys and the tokens put in the result. */
public interface ITranskeyCommon
{
  /** The image name of a key of a keypad view (KeypadView's images). */
  static String getKeyName(int keypadType, int keyCode)
  {
    return imageName(KeypadView.keyImagePrefixes, keypadType, keyCode);
  }

  /** The image name of a key of the dialog keypad (KeypadViewDialog's images). */
  static String getKeyImageName(int keypadType, int keyCode)
  {
    return imageName(KeypadViewDialog.KEY_IMAGE_NAMES, keypadType, keyCode);
  }

  /**
   * Lower and upper case letters by their place in the alphabet, digits and the digit row of the
   * symbols by the key index, other symbols by their index less the digit row, other keys (space,
   * function keys) by the special prefix and their code.
   */
  static String imageName(String[] prefixes, int keypadType, int keyCode)
  {
    int[] table = TransKeyCipher.charTable(keypadType);
    // The space key is always named through keypad type 5's table at index 36, whatever keypad it
    // came from.
    if (keyCode == KeypadView.KEY_CODE_SPACE) {
      keypadType = 5;
      keyCode = 36;
      table = TransKeyCipher.charTable(5);
    }
    // Function keys carry negative codes, so they, codes outside the table, and types with no
    // table all take the special prefix with the raw code.
    if (table == null || keyCode < 0 || keyCode >= table.length) {
      return prefixes[KeypadView.PREFIX_SPECIAL] + keyCode;
    }
    char keyChar = (char)TransKeyCipher.DEC_WORD(table[keyCode]);
    if (Character.isLowerCase(keyChar)) {
      // Letters are named by their place in the alphabet, not by key index: a key whose entry
      // decodes to 'c' or 'C' is numbered 2 under the lower or upper prefix.
      return prefixes[KeypadView.PREFIX_LOWER] + (keyChar - 'a');
    }
    if (Character.isUpperCase(keyChar)) {
      return prefixes[KeypadView.PREFIX_UPPER] + (keyChar - 'A');
    }
    if (Character.isDigit(keyChar)) {
      // Digits keep their key index; keypad type 4 takes the number-pad prefix, and every other
      // type takes the digit prefix.
      return prefixes[keypadType == 4 ? KeypadView.PREFIX_NUM_PAD : KeypadView.PREFIX_DIGIT] + keyCode;
    }
    if (Character.isWhitespace(keyChar)) {
      return prefixes[KeypadView.PREFIX_SPECIAL] + KeypadView.KEY_CODE_SPACE;
    }
    // Other characters at indexes 10 to 20 share the digit-row prefix. From index 21 up, the index
    // drops by 11, so index 25 becomes symbol 14, while indexes below 10 keep their own number.
    if (keyCode >= 10 && keyCode < 21) {
      return prefixes[KeypadView.PREFIX_DIGIT] + keyCode;
    }
    return prefixes[KeypadView.PREFIX_SYMBOL] + (keyCode >= 21 ? keyCode - 11 : keyCode);
  }

  /** A fresh random token (hex) that ties a result to this keypad session. */
  static String getContextToken(Context context)
  {
    byte[] token = new byte[16];
    // 16 fresh bytes from SecureRandom, so each call gives a new token.
    new SecureRandom().nextBytes(token);
    return TransKeyCipher.asHexString(token);
  }

  /**
   * The dummy key places of the keypads last shown (text, symbol and number pads, as KeypadView
   * saved them), two hex digits each: with it the arrangement the user saw can be checked.
   */
  static String getRandomSeed(Context context)
  {
    StringBuilder seed = new StringBuilder();
    appendIndexes(seed, Utils.loadDummyTextIndexList(context));
    appendIndexes(seed, Utils.loadDummySymbolIndexList(context));
    appendIndexes(seed, Utils.loadDummyNumberIndexList(context));
    return seed.toString();
  }

  static void appendIndexes(StringBuilder seed, List<Integer> indexes)
  {
    for (Integer index : indexes) {
      seed.append(TransKeyCipher.asHexString(new byte[] { (byte)index.intValue() }));
    }
  }
}
