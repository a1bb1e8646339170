/*
 * Static logging entry points, each gated by Global.debug, so nothing is built when debugging is
 * off. When it is on, each method wraps the message between a prefix unmasked with
 * Pbkdf2.xorString and a suffix decoded by RecycleUtils. It passes the result through
 * String.format and then orEmpty.
 */
package com.quarira.transkey.log;

import com.quarira.transkey.Global;
import com.quarira.transkey.RecycleUtils;
import com.quarira.transkey.crypto.Pbkdf2;
import com.stealien.const_;

public class Logger
{
  private static final Logger instance = new Logger();

  public static void debug(String tag, String message)
  {
    if (Global.debug) {
      // The message becomes part of the format string, so a % in it is read as a format specifier
      // and can throw IllegalFormatException.
      orEmpty(String.format(new StringBuilder(Pbkdf2.xorString(const_.S3(7051))).append(message).append(RecycleUtils.decode(const_.S3(7052))).toString()));
    }
  }

  public static void error(String tag, String message)
  {
    if (Global.debug) {
      orEmpty(String.format(new StringBuilder(Pbkdf2.xorString(const_.S3(7049))).append(message).append(RecycleUtils.decode(const_.S3(7050))).toString()));
    }
  }

  public static void info(String tag, String message)
  {
    if (Global.debug) {
      orEmpty(String.format(new StringBuilder(Pbkdf2.xorString(const_.S3(7045))).append(message).append(RecycleUtils.decode(const_.S3(7046))).toString()));
    }
  }

  /**
   * Maps null to "" so callers never receive null.
   */
  private static String orEmpty(String text)
  {
    if (text == null) {
      text = "";
    }
    return text;
  }

  public static void log(String tag, String message)
  {
    if (Global.debug) {
      orEmpty(String.format(new StringBuilder(Pbkdf2.xorString(const_.S3(7053))).append(message).append(RecycleUtils.decode(const_.S3(7054))).toString()));
    }
  }

  public static void warn(String tag, String message)
  {
    if (Global.debug) {
      orEmpty(String.format(new StringBuilder(Pbkdf2.xorString(const_.S3(7047))).append(message).append(RecycleUtils.decode(const_.S3(7048))).toString()));
    }
  }
}
