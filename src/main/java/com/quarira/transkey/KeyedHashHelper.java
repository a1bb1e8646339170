/*
 * Tags UTF-8 text with HMAC-SHA256 under the first bytes of the key; any failure, such as an empty
 * or null key, yields an empty array instead of an exception.
 */
package com.quarira.transkey;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 of a text under the keypad's secure key: the integrity tag put before the cipher data. */
public class KeyedHashHelper
{
  /**
   * @param text      the text (UTF-8)
   * @param key       the secure key
   * @param keyLength how many bytes of the key are used
   * @return the 32-byte tag, or an empty array if the key can't be used
   */
  public static byte[] hash(String text, byte[] key, int keyLength)
  {
    try
    {
      Mac mac = Mac.getInstance("HmacSHA256");
      // Capping at key.length means keyLength 32 with a 16-byte key uses all 16 bytes.
      mac.init(new SecretKeySpec(key, 0, Math.min(keyLength, key.length), "HmacSHA256"));
      return mac.doFinal(text.getBytes("UTF-8"));
    }
    catch (Exception e)
    {
      return new byte[0];
    }
  }
}
