/*
 * Static helpers for hex and byte-array conversion, dp/pixel conversion by screen density, copying
 * a byte range, and storing keypad settings in SharedPreferences. These settings are one boolean
 * flag and three integer index lists, for numbers, symbols and text. Each load/save pair for a
 * list goes through readIntArrayPrefs and saveIntListPrefs, which store the list as one delimited
 * string. Preference file names, keys and the delimiter are all produced at run time by decode
 * calls on numbered constants.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.SharedPreferences;

import com.stealien.const_;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Utils
{
  public static String byteArrayToHex(byte[] bytes)
  {
    // A null or empty array yields null rather than an empty string, the same convention
    // hexToByteArray uses in the other direction.
    if ((bytes == null) || (bytes.length == 0)) {
      return null;
    }
    // Capacity is sized for two hex characters per input byte.
    StringBuffer buffer = new StringBuffer(bytes.length * 2);
    for (int i = 0;; i++)
    {
      if (i >= bytes.length) {
        return buffer.toString();
      }
      // Masking with 0xFF turns a negative byte into its unsigned value, so -1 becomes 255 and
      // gives the hex digits ff.
      String hex = new StringBuilder(ListPreparer.decode(const_.S3(7031))).append(Integer.toHexString(0xFF & bytes[i])).toString();
      // only the last two characters are kept for each byte
      buffer.append(hex.substring(-2 + hex.length()));
    }
  }

  public static float convertDpToPixel(float dp, Context context)
  {
    // Android's baseline density is 160 dpi, so a 320 dpi screen gives a factor of 2 and 10dp
    // becomes 20px; dividing by a float keeps fractional ratios such as 240/160 = 1.5.
    return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
  }

  public static float convertPixelsToDp(float pixels, Context context)
  {
    // Inverse of convertDpToPixel: on a 480 dpi screen (factor 3), 30px becomes 10dp.
    return pixels / (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
  }

  /**
   * Copies source[from, to), with to exclusive, into a new array of to - from bytes: from 32 and
   * to 64 gives 32 bytes; to < from makes a negative array size and throws.
   */
  public static byte[] copyOfRange(byte[] source, int from, int to)
  {
    int length = to - from;
    byte[] result = new byte[length];
    System.arraycopy(source, from, result, 0, length);
    return result;
  }

  public static boolean getReArrangeKeypad(Context context)
  {
    // The flag defaults to true both when no value is stored and when getBoolean throws, for
    // example because the stored value is not a boolean.
    boolean enabled = true;
    SharedPreferences prefs = context.getSharedPreferences(ListPreparer.decode(const_.S3(7032)), 0);
    try
    {
      enabled = prefs.getBoolean(StringDecoder.decode(""), enabled);
      return enabled;
    }
    catch (Exception e)
    {
      return enabled;
    }
  }

  public static byte[] hexToByteArray(String hex)
  {
    if ((hex == null) || (hex.length() == 0)) {
      return null;
    }
    // Integer division drops an odd trailing character, so "abc" yields one byte from "ab". Each
    // pair is parsed in base 16, and values above 0x7F wrap to negative bytes when cast.
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0;; i++)
    {
      if (i >= bytes.length) {
        return bytes;
      }
      int offset = i * 2;
      // A non-hex pair makes parseInt throw NumberFormatException, which propagates to the caller.
      bytes[i] = ((byte)Integer.parseInt(hex.substring(offset, offset + 2), 16));
    }
  }

  public static ArrayList<Integer> loadDummyNumberIndexList(Context context)
  {
    ArrayList loaded = readIntArrayPrefs(StringDecoder.decode(const_.S3(7033)), context);
    ArrayList result = loaded;
    // Guarantees callers a non-null list; readIntArrayPrefs as shown returns a new list, which is
    // empty when nothing is stored.
    if (loaded == null) {
      result = new ArrayList();
    }
    return result;
  }

  public static ArrayList<Integer> loadDummySymbolIndexList(Context context)
  {
    ArrayList loaded = readIntArrayPrefs(StringDecoder.decode(const_.S3(7034)), context);
    ArrayList result = loaded;
    if (loaded == null) {
      result = new ArrayList();
    }
    return result;
  }

  public static ArrayList<Integer> loadDummyTextIndexList(Context context)
  {
    ArrayList loaded = readIntArrayPrefs(ListPreparer.decode(const_.S3(7035)), context);
    ArrayList result = loaded;
    if (loaded == null) {
      result = new ArrayList();
    }
    return result;
  }

  public static ArrayList<Integer> readIntArrayPrefs(String key, Context context)
  {
    // A missing key reads as "", which yields no tokens and therefore an empty list.
    String stored = context.getSharedPreferences(ListPreparer.decode(const_.S3(7036)), 0).getString(key, "");
    StringTokenizer tokenizer = new StringTokenizer(stored, StringDecoder.decode(const_.S3(7037)));
    ArrayList list = new ArrayList();
    // StringTokenizer skips empty tokens, so the trailing delimiter that saveIntListPrefs writes
    // after every value adds no element; a non-numeric token throws NumberFormatException.
    while (tokenizer.hasMoreTokens()) {
      list.add(Integer.valueOf(Integer.parseInt(tokenizer.nextToken())));
    }
    return list;
  }

  public static void saveDummyNumberIndexList(Context context, List<Integer> list)
  {
    saveIntListPrefs(StringDecoder.decode(const_.S3(7038)), context, list);
  }

  public static void saveDummySymbolIndexList(Context context, List<Integer> list)
  {
    saveIntListPrefs(ListPreparer.decode(const_.S3(7039)), context, list);
  }

  public static void saveDummyTextIndexList(Context context, List<Integer> list)
  {
    saveIntListPrefs(StringDecoder.decode(const_.S3(7040)), context, list);
  }

  public static void saveIntListPrefs(String key, Context context, List<Integer> list)
  {
    SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(const_.S3(7041)), 0);
    String joined = "";
    // Each value is followed by the delimiter, so [3, 7] becomes "3", delimiter, "7", delimiter;
    // an empty list stores "".
    for (Integer value : list) {
      joined = new StringBuilder(joined).append(value).append(ListPreparer.decode(const_.S3(7042))).toString();
    }
    prefs.edit();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, joined);
    // commit writes synchronously and returns whether it succeeded; that result is not checked
    // here.
    editor.commit();
  }

  public static void setReArrangeKeypad(Context context, boolean enabled)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(ListPreparer.decode(const_.S3(7043)), 0).edit();
    // Stores the flag that getReArrangeKeypad reads back, with true as the default when absent.
    editor.putBoolean(StringDecoder.decode(const_.S3(7044)), enabled);
    editor.commit();
  }
}
