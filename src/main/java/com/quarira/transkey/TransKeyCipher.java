/*
 * Runs the Bouncy Castle SEED engine over keypad data one 16-byte block at a time, each block on
 * its own with no padding, and turns a cipher-with-key string back into the typed characters.
 * getDecryptCipherDataEx splits that string into its embedded key and its blocks, then maps each
 * block's stored (type, index) through charTable; decryptSecureData wraps the result in a String.
 * encryptData and decryptData use secureKey, so it must be set or generated first.
 */
package com.quarira.transkey;

import com.quarira.transkey.ui.BaseActivity;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;

/**
 * The keypad cipher: SEED (KeypadView.DEFAULT_CIPHER_ALGORITHM) on 16-byte blocks under a 16-byte
 * secure key. Each entered key is one block: byte 0 keypad type + 1, byte 1 key code + 1, the rest
 * random; dummy padding blocks start with two zero bytes.
 * <p>
 * The cipher-with-key string the keypad returns is a marker, the secure key in hex (32 digits) and
 * the cipher blocks in hex (32 digits each); the marker is what stands before them.
 */
public class TransKeyCipher
{
  public static final int BLOCK_SIZE = 16;
  public static final int SECURE_KEY_LENGTH = 16;

  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private final String cipherName;
  private byte[] secureKey = null;

  public TransKeyCipher(String cipherName)
  {
    this.cipherName = cipherName;
  }

  public byte[] getSecureKey()
  {
    return secureKey;
  }

  public void setSecureKey(byte[] key)
  {
    secureKey = key;
  }

  public void generateSecureKey()
  {
    secureKey = new byte[SECURE_KEY_LENGTH];
    new SecureRandom().nextBytes(secureKey);
  }

  public byte[] encryptData(byte[] data, int length)
  {
    return process(true, secureKey, data, length);
  }

  public byte[] decryptData(byte[] data, int length)
  {
    return process(false, secureKey, data, length);
  }

  private static byte[] process(boolean encrypt, byte[] key, byte[] data, int length)
  {
    SEEDEngine engine = new SEEDEngine();
    // Reads exactly 16 key bytes; a null or shorter key throws here.
    engine.init(encrypt, new KeyParameter(key, 0, SECURE_KEY_LENGTH));
    byte[] out = new byte[length];
    // Whole blocks only: for length 40 the loop processes offsets 0 and 16, and bytes 32 to 39 of
    // the result stay zero.
    for (int offset = 0; offset + BLOCK_SIZE <= length; offset += BLOCK_SIZE) {
      engine.processBlock(data, offset, out, offset);
    }
    return out;
  }

  /**
   * Decrypts a cipher-with-key string into the characters entered, written to the start of
   * <code>plain</code> (as many as fit).
   *
   * @return false when the string is not a cipher-with-key string
   */
  public boolean getDecryptCipherDataEx(String cipherWithKey, byte[] plain)
  {
    if (cipherWithKey == null || cipherWithKey.length() < 2 * SECURE_KEY_LENGTH) {
      return false;
    }
    // The marker length is the remainder: a 2-character marker, 32 key digits and two 32-digit
    // blocks make 98 characters, and 98 % 32 = 2, so the key starts at index 2.
    int start = cipherWithKey.length() % (2 * BLOCK_SIZE);
    byte[] key = Utils.hexToByteArray(cipherWithKey.substring(start, start + 2 * SECURE_KEY_LENGTH));
    String blocksHex = cipherWithKey.substring(start + 2 * SECURE_KEY_LENGTH);
    byte[] blocks = blocksHex.length() > 0 ? Utils.hexToByteArray(blocksHex) : new byte[0];
    // Decrypts with the key carried in the string, not secureKey, so any instance can decode it.
    byte[] decrypted = process(false, key, blocks, blocks.length);

    int count = 0;
    for (int offset = 0; offset < decrypted.length && count < plain.length; offset += BLOCK_SIZE)
    {
      // Both bytes were stored one higher, so a padding block's zeros give -1, which charTable
      // rejects.
      int table = decrypted[offset] - 1;
      int index = decrypted[offset + 1] - 1;
      int[] chars = charTable(table);
      if (chars == null || index < 0 || index >= chars.length) {
        continue; // dummy padding block
      }
      // count moves only on a real key, so padding blocks leave no gaps in plain.
      plain[count++] = (byte)DEC_WORD(chars[index]);
    }
    return true;
  }

  /** The characters entered, from a cipher-with-key string; null when it is not one. */
  public static String decryptSecureData(String cipherWithKey)
  {
    if (cipherWithKey == null) {
      return null;
    }
    // One slot per 32 digits, key included, so the 98-character example gives 3 slots for 2 blocks
    // and one slot stays zero as a terminator.
    byte[] plain = new byte[cipherWithKey.length() / (2 * BLOCK_SIZE)];
    if (!new TransKeyCipher("").getDecryptCipherDataEx(cipherWithKey, plain)) {
      return null;
    }
    int length = 0;
    // Stops at the first zero byte, dropping the unused slots.
    while (length < plain.length && plain[length] != 0) {
      length++;
    }
    return new String(plain, 0, length);
  }

  /**
   * Types outside 4 to 9 give null, which marks a padding block.
   */
  static int[] charTable(int keypadType)
  {
    switch (keypadType)
    {
      case 4:
        return BaseActivity.STRING_TABLE4;
      case 5:
        return BaseActivity.STRING_TABLE5;
      case 6:
        return BaseActivity.STRING_TABLE6;
      case 7:
        return BaseActivity.STRING_TABLE7;
      case 8:
        return BaseActivity.STRING_TABLE8;
      case 9:
        return BaseActivity.STRING_TABLE9;
      default:
        return null;
    }
  }

  /** Upper case hex of the bytes ("" for none). */
  public static String asHexString(byte[] bytes)
  {
    if (bytes == null) {
      return "";
    }
    char[] out = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++)
    {
      // Masking after the shift handles negative bytes: 0xAB gives A, then B.
      out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
      out[2 * i + 1] = HEX[bytes[i] & 0xF];
    }
    return new String(out);
  }

  /** A character of the keypad tables; the tables hold it as it is. */
  public static int DEC_WORD(int word)
  {
    return word;
  }
}
